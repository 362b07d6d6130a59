package IxmeZa;

import java.util.Vector;

/**
 * Parse and compose mail headers.  Static class.
 */

class MailHeaders
{
    private String              text    = "";
    private Vector              headers = new Vector();
    
    private static boolean isWhitespace(char c)
    {
        return c==' ' || c=='\t';
    }
    
    /**
     * Parse all the fields from a header section into the given list,
     * which is cleared first.  Header fields may continue on multiple
     * lines (indented with spaces or tabs).  Field names and values are
     * trimmed; lines without a colon outside quotes are skipped, and a
     * field with an empty name is added to the previous field.
     */
    public static void parseHeaders(Vector headers,String text)
    {
        headers.clear();
        if( text!=null && text.length()!=0 )
        {
            int     start = 0;
            while( start < text.length() )
            {
                String  field = "";
                while( start < text.length() )
                {
                    int eol = text.indexOf("\r\n",start);
                    if( eol==-1 )
                    {
                        field += text.substring(start);
                        start = text.length();
                        break;
                    }

                    field += text.substring(start,eol);
                    start  = eol + 2;
                    if( start==text.length() || !isWhitespace(text.charAt(start)) )
                        break;

                    field += "\r\n";
                }

                if( field.length() == 0 )
                    continue;

                int i = 0;
                boolean quote = false;
                for( ; i<field.length(); ++i )
                {
                    char c = field.charAt(i);
                    if( c=='\"' )
                        quote = !quote;
                    if( c==':' && !quote )
                        break;
                }
                if( i >= field.length() )
                    continue;

                String name = field.substring(0,i++).trim();
                while( i < field.length() && isWhitespace(field.charAt(i)) )
                    i++;
                String value = field.substring(i).trim();

                if( name.length()==0 && !headers.isEmpty() )
                {
                    HeaderField lastField = (HeaderField)headers.lastElement();
                    lastField.appendValue(value);
                }

                else
                    headers.addElement(new HeaderField(name,value));
            }
        }
    }

    /**
     * Return the raw (unparsed) text for the given list of fields.
     *
     * @param fields                    list of mail header fields
     */
    public static String formatHeaders(Vector fields)
    {
        String  text = "";

        for( int i=0; i<fields.size(); ++i )
        {
            HeaderField field = (HeaderField)fields.elementAt(i);
            if( field.getName().length() > 0 )
                text += field.getName() + ":";
            text += " " + field.getValue() + "\r\n";
        }

        return text;
    }

    /**
     * Checks to see if a list of header fields contains a given field.
     *
     * @param fields                    list of mail header fields
     * @param name                      field name to look for in list
     */
    public static boolean containsHeader(Vector fields,String name)
    {
        for( int i=0; i<fields.size(); ++i )
            if( ((HeaderField)fields.elementAt(i)).hasName(name) )
                return true;
            
        return false;
    }

    /**
     * Finds a field with a given name in a list of header fields.
     *
     * @param fields                    list of mail header fields
     * @param name                      field name to look for in list
     * @returns found field, or null if not found.
     */
    public static HeaderField findHeader(Vector fields,String name)
    {
        if( fields==null )
            return null;

        for( int i=0; i<fields.size(); ++i )
        {
            HeaderField field = (HeaderField)fields.elementAt(i);
            if( field.hasName(name) )
                return field;
        }
        
        return null;
    }

    /**
     * Find the value for a given mail header field.
     *
     * @param fields                    list of mail header fields
     * @param name                      field name to look for in list
     * @returns value for found field, or "" if not found.
     */
    public static String getHeaderValue(Vector fields,String name)
    {
        HeaderField field = findHeader(fields,name);
        if( field != null )
            return field.getValue();

        return "";
    }

    /**
     * Unfold a field that contains multiple lines.  Each line break
     * that is followed by a space or tab, or that ends the text, is
     * removed; other line breaks are kept.
     *
     * @param text                      field, possibly spanning lines
     * @returns unfolded text
     */
    public static String unfoldHeaders(String text)
    {
        String  folded = "";

        int i=0;
        while( i < text.length() )
        {
            int eol = text.indexOf("\r\n",i);
            if( eol < 0 )
            {
                folded += text.substring(i);
                i       = text.length();
                continue;
            }

            folded += text.substring(i,eol);
            i       = eol + 2;
            if( i < text.length() && !isWhitespace(text.charAt(i)) )
                folded += "\r\n";
        }

        return folded;
    }
}
