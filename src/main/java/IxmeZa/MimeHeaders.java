package IxmeZa;

import java.util.Vector;

/**
 * This is a utility class for processing message and MIME bodypart headers.
 * It allows you to set raw header text and parse it into individual header
 * name-value pair objects.<p>
 *
 * Headers are detected in the raw text by a line containing ":". Multiline
 * headers are supported and are detected as a continued line starting with
 * a space or tab.
 */
class MimeHeaders {

    /**
     * Whitespace is defined as a space or tab character.
     */
    private static boolean isWhitespace( char c ) {
        return( c == ' ' || c == '\t' );
    }


    /** 
     * The raw text of the unparsed headers.
     */
    private String rawText = "";

    /** 
     * All the individual headers contained in a Vector.
     */
    private Vector headers = new Vector();


    /** 
     * This constructor creates an empty headers list.
     */
    MimeHeaders() {
    }


    /** 
     * This constructor sets the raw header text and invokes
     * the <b><a href="#parse--">parse</a></b> method.
     * 
     * @param rawText the raw headers to set
     */
    MimeHeaders(String rawText) {
        setRawText(rawText);
        parse();
    }


    /** 
     * Sets the raw header text.
     * 
     * @param rawText the raw MIME headers
     */
    public void setRawText(String rawText) {
        this.rawText = rawText;
    }


    /** 
     * Returns the number of headers present.
     * 
     * @return the header count
     */
    public int getCount() {
        return headers.size();
    }


    /**
     * Returns the name of a header in the list.
     * 
     * @param index index of the header
     * 
     * @return the header name
     */
    public String getName( int index ) {
        return( ( (HeaderEntry) headers.elementAt( index ) ).getName() );
    }


    /**
     * Returns the value of a header in the list.
     * 
     * @param index index of the header
     * 
     * @return the header value
     */
    public String getValue( int index ) {
        return( ( (HeaderEntry) headers.elementAt( index ) ).getValue() );
    }


    /**
     * Causes the headers represented by <b><a href="#rawText">rawText</a></b>
     * to be broken up into individual Header objects in the headers vector.
     */
    public void parse() {
        parseInto( this.headers, this.rawText );
    }


    /** 
     * Returns the name of a header. Everything before the first ':' is
     * returned, without the colon.
     * 
     * @param line the full header line to return the name of
     * 
     * @return the header name
     */
    static String extractName( String line ) {
        if( line == null || line.length() == 0
                || isWhitespace( line.charAt( 0 ) ) ) {
            return "";
        }

        // Extract the name of the header

        int i = line.indexOf( ':' );
        if( i == -1 ) {
            i = line.length();
        }

        return line.substring( 0, i );
    }


    /**
     * Returns the value of a header. Everything after the first ':'
     * is returned.
     * 
     * @param line the full header line to return the value of
     * 
     * @return the header value
     */
    static String extractValue( String line ) {
        if( line == null || line.length() == 0
                || isWhitespace( line.charAt( 0 ) ) ) {
            return line.substring( 0 );
        }

        int i = line.indexOf( ':' );
        if( i != -1 && line.startsWith( ": ", i ) ) {
            return line.substring( i + 2 );
        }

        i = line.indexOf( ':' );
        return( ( i == -1 ) ? "" : line.substring( i + 1 ) );

    }


    /** 
     * Parses the <kbd>text</kbd> parameter and puts the individual headers
     * found into the list vector.
     * 
     * @param list headers list to parse into
     * @param text the raw headers to parse
     */
    public static void parseInto( Vector list, String text ) {
        list.clear();
        if( text == null || text.length() == 0 ) {
            return;
        }

        int lastSep = 0;
        while( lastSep < text.length() ) {

            // Pull out one header, unfolding if necessary

            String line = "";
            while( lastSep < text.length() ) {
                int nextSep = text.indexOf( "\r\n", lastSep );
                if( nextSep == -1 ) {
                    line += text.substring( lastSep );
                    lastSep = text.length();
                    break;
                }
                else {
                    line += text.substring( lastSep, nextSep );
                    lastSep = nextSep + "\r\n".length();
                    if( lastSep == text.length()
                            || !isWhitespace( text.charAt( lastSep ) ) ) {
                        break;
                    }
                    else {
                        line += "\r\n";
                    }
                }
            }

            if( line.length() == 0 ) {
                continue;
            }

            // Seek to name and value

            int i = 0;
            boolean inQuote = false;
            while( i < line.length() ) {
                char c = line.charAt( i );
                if( c == '"' ) {
                    inQuote = !inQuote;
                }

                if( c == ':' && !inQuote ) {
                    break;
                }

                i++;
            }

            if( i >= line.length() ) {
                continue;
            }

            String name = line.substring( 0, i++ ).trim();
            while( i < line.length() && isWhitespace( line.charAt( i ) ) ) {
                i++;
            }

            String value = line.substring( i ).trim();

            if( name.length() == 0 && !list.isEmpty() ) {
                ( (HeaderEntry) list.lastElement() ).appendValue( value );
            }
            else {
                list.addElement( new HeaderEntry( name, value ) );
            }
        }
    }


    /**
     * Formats the list into a string of raw headers.
     * 
     * @param list list of header objects
     * 
     * @return raw headers
     */
    public static String format( Vector list ) {
        String temp = "";
        for( int i = 0; i < list.size(); i++ ) {
            HeaderEntry header = (HeaderEntry) list.elementAt( i );
            if( header.getName().length() > 0 ) {
                temp += header.getName() + ":";
            }

            temp += " " + header.getValue() + "\r\n";
        }
        return temp;
    }


    /**
     * Returns <kbd>true</kbd> if a header with the specified name is
     * present in the list.
     * 
     * @param headers list of header objects
     * @param name name of the header to check for
     * 
     * @return <kbd>true</kbd> if the header was found
     */
    public static boolean containsHeader( Vector headers, String name ) {
        for( int i = 0; i < headers.size(); i++ ) {
            if( ( (HeaderEntry) headers.elementAt( i ) ).hasName( name ) ) {
                return true;
            }
        }

        return false;
    }


    /**
     * Searches the list for a header with the provided name.
     * 
     * @param headers list of header objects
     * @param name name of the header to search for
     * 
     * @return the found header
     */
    public static HeaderEntry findHeader( Vector headers, String name ) {
        if( headers == null ) {
            return null;
        }

        for( int i = 0; i < headers.size(); i++ ) {
            HeaderEntry header = (HeaderEntry) headers.elementAt( i );
            if( header.hasName( name ) ) {
                return header;
            }
        }

        return null;
    }


    /**
     * Unfold given headers and return a new string with new
     * lines between each header line.
     * 
     * @param headers raw headers to unfold
     * 
     * @return unfolded headers
     */
    public static String unfold( String headers ) {
        String b = "";
        int start = 0;
        while( start < headers.length() ) {
            int pos = headers.indexOf( "\r\n", start );
            if( pos < 0 ) {
                b += headers.substring( start );
                start = headers.length();
                continue;
            }

            b += headers.substring( start, pos );
            start = pos + "\r\n".length();
            if( start < headers.length() ) {
                if( isWhitespace( headers.charAt( start ) ) ) {
                    continue;
                }

                b += "\r\n";
            }

        }

        return b;
    }

}
