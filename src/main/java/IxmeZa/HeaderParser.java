package IxmeZa;

import java.util.Vector;

/**
 * Parses an HTTP header string into headers and provides functionality to search them.
*/

class HeaderParser
{
    private String buffer = "";
    private Vector headers = new Vector(); // Vector<HttpHeader>

    /**
     * Returns true if the character is a space or a tab.
     */
    private static boolean isWhitespace(char c)
    {
        return (c == ' ' || c == '\t');
    }

    /**
     * Parse out just the name of the header.
     */
    static String getHeaderName(String header)
    {
        if (header == null || header.length() == 0 || isWhitespace(header.charAt(0))) return "";

        // First, look for the first colon.
        //
        int colon = header.indexOf(':');
        if (colon == -1) colon = header.length();

        return header.substring(0, colon);
    }

    /**
     * Parse out just the value of the header.
     */
    static String getHeaderValue(String header)
    {
        if (header == null) return "";
        if (header.length() == 0 || isWhitespace(header.charAt(0))) return header.substring(0);

        // First, search for the colon/space pair at the first colon.
        //
        int index = header.indexOf(':');
        if (index != -1 && header.startsWith(": ", index)) return header.substring(index + 2);

        // Second, search for the colon.
        //
        index = header.indexOf(':');
        if (index == -1) return "";

        // Return the value.
        //
        return header.substring(index + 1);
    }

    /**
     * Parse a header buffer into a list of headers.
     */
    public static void parseHeaders(Vector dest, String buffer)
    {
        dest.clear();
        if (buffer == null || buffer.length() == 0) return;

        // Process the headers.
        //
        for (int i = 0; i < buffer.length(); )
        {
            // Attempt to gather the entire header value.
            //
            String header = "";

            while (true)
            {
                if (i >= buffer.length()) break;

                // Get the next line from the data.
                //
                int index = buffer.indexOf("\r\n", i);

                // No delimiter?  Try appending the rest of the buffer.
                //
                if (index == -1)
                {
                    header += buffer.substring(i);
                    i = buffer.length();
                    break;
                }

                // Append the previous data.
                //
                header += buffer.substring(i, index);
                i = index + 2;

                // If the next line doesn't start with whitespace, then we're done.
                //
                if (i == buffer.length() || !isWhitespace(buffer.charAt(i)))
                {
                    break;
                }

                // Otherwise, the next line continues this header.
                //
                header += "\r\n";
            }

            // Bail if we didn't find a valid header.
            //
            if (header.length() == 0) continue;

            // Now we have the header; find the separation mark.
            //
            boolean quoted = false;
            int index;
            for (index = 0; index < header.length(); ++ index)
            {
                char c = header.charAt(index);
                if (c == '\"') quoted = !quoted;
                if (c == ':' && !quoted) break;
            }
            if (index >= header.length()) continue;

            String name  = header.substring(0, index ++).trim();
            while (index < header.length() && isWhitespace(header.charAt(index))) ++ index;
            String value = header.substring(index).trim();
            if (name.length() == 0)
            {
                // Previous header continuation? Append the value.
                //
                if (dest.isEmpty()) continue;
                HttpHeader last = (HttpHeader) dest.lastElement();
                last.appendValue(value);
            }
            else
            {
                // Insert the header.
                //
                dest.addElement(new HttpHeader(name, value));
            }
        }
    }

    /**
     * Find a header in the list of headers.
     */
    public static HttpHeader findHeader(Vector headers, String name)
    {
        if (headers == null) return null;
        for (int i = 0; i < headers.size(); ++ i)
        {
            // Find the header with the matching name.
            //
            HttpHeader header = (HttpHeader) headers.elementAt(i);
            if (header.matchesName(name)) return header;
        }

        return null;
    }

}
