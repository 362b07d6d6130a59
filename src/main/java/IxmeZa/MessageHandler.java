/*
 * Callback interface receiving leveled messages, coded messages, warnings and errors.
 */
package IxmeZa;

public interface MessageHandler
{
	void onMessage( int level, String message );
	
	void onMessageWithCode( String source, int code, String message );
	
	void onWarning( int code, String warning );
	
	void onError( int err, String message );
}
