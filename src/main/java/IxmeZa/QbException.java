/*
 * Unchecked exception carrying an integer error code with its message and cause. Constructors
 * given only a cause reuse that cause's code and message when it is a QbException. For any other
 * throwable they fall back to code 700 and a "System error: " message. The static helpers apply
 * the same extraction to any throwable.
 */
package IxmeZa;

/**
 * Runtime exception that carries an error code.
 */

public class QbException extends RuntimeException {
    
    public static String messageOf( Throwable source )
    {
        return source.getMessage();
    }
    
    /** The message of the throwable, or its class name when it has no message. */
    public static String describe( Throwable source )
    {
        String message = source.getMessage();
        return message != null ? message : source.getClass().getName();
    }

    public static int codeOf( Throwable source )
    {
        return extractCode( source );
    }

    private static int extractCode( Throwable source )
    {
        if ( source instanceof QbException ) {
            return ((QbException)source).getCode();
        }
        // Any throwable that is not a QbException, including null, maps to code 700.
        return 700;
    }    
    
    private static String extractMessage( Throwable source )
    {
        if ( source instanceof QbException ) {
            return ((QbException)source).getMessage();
        }
        return "System error: " + messageOf( source );
    }
    
    public QbException( Throwable ex, int code, String message ) {
        super( message, ex );
        errorCode = code;
    }

    public QbException( int code, String message ) {
        this( null, code, message );
    }

    /**
     * A message-only exception has code 0 and no cause.
     */
    public QbException( String message ) {
        this( 0, message );
    }
    
    public QbException( Throwable ex, String message ) {
        this( ex, extractCode( ex ), message );
    }
    
    public QbException( Throwable ex )
    {
    	this( ex, extractMessage( ex ) );
    }

    public int getCode() {
        return errorCode;
    }
    
    private int errorCode = 0;
}
