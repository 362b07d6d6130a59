package IxmeZa;

import java.util.Locale;
import java.util.Vector;

/**
 * Encodes and decodes MIME header values using encoded words.
 *
 * The primary charset is used for reading, the secondary charset for
 * writing; both can be set together as "primary/secondary".
 */

class MimeEncoder extends ByteEncoder
{
    private static Vector   DEFAULT_CHARSETS = new Vector();
    static
    {
        DEFAULT_CHARSETS.addElement("");
        DEFAULT_CHARSETS.addElement("US-ASCII");
    }

    private Vector  charsetList  = new Vector();
    private String  primaryCharset;
    private String  secondaryCharset;
    private int     mode;

    /**
     * Constructs an encoder.  If unicode is true, the mode is chosen
     * from the default locale (Japanese selects ISO-2022-JP).
     */

    public MimeEncoder(boolean unicode)
    {
        if( unicode )
        {
            Locale defaultLocale = Locale.getDefault();
            if( defaultLocale.equals(Locale.JAPAN) ||
                defaultLocale.equals(Locale.JAPANESE) )
                 initMode(1);
            else initMode(0);
        }
    }

    /**
     * Constructs an encoder with the mode chosen from the default locale.
     */

    public MimeEncoder()
    {
        this(true);
    }

    /**
     * Changes the mode (out-of-range values select 0) and resets the
     * charsets and the list of known charsets.
     */

    void initMode(int mode)
    {
        this.mode = mode>=0 && mode<2 ? mode : 0;

        charsetList = new Vector();
        switch( this.mode )
        {
            case 0:
                     primaryCharset
                                  = secondaryCharset = null;
                     charsetList.addElement("");
                     charsetList.addElement("US-ASCII");
                     break;
            case 1:
                     primaryCharset
                                  = "";
                     secondaryCharset
                                  = "ISO-2022-JP";
                     charsetList.addElement("");
                     charsetList.addElement("US-ASCII");
                     charsetList.addElement("ISO-2022-JP");
                     break;
        }
    }

    int getMode()
        { return mode; }

    void reset()
        { initMode(mode); }

    String getCharset()
        { String rc = primaryCharset==null ? "" : primaryCharset;
          if( secondaryCharset!=null && secondaryCharset.length()>0 &&
              !rc.equals(secondaryCharset) )
          {
              if( rc.length()>0 )
                  rc += "/";
              rc += secondaryCharset;
          }
          return rc; }

    void setCharset(String charset)
    {
        if( charset==null )
             charset = "";
        int i = charset.indexOf('/');
        primaryCharset = i==-1 ? charset : charset.substring(0,i);
        secondaryCharset = i==-1 ? charset : charset.substring(i+1);
    }

    // reading

    String getPrimaryCharset()
        { return primaryCharset==null ? "" : primaryCharset; }

    void setPrimaryCharset(String primary)
        { primaryCharset = primary; }

    void setSecondaryCharset(String secondary)
        { secondaryCharset = secondary==null ? "" : secondary; }

    String getSecondaryCharset()
        { return secondaryCharset==null ? "" : secondaryCharset; }

    // writing

    private static String charsetForChar(char c)
    {
        if( (c & 0xff80)!=0 )
            return "UTF-8";

        return "";
    }

    /**
     * Encode string with multi-byte character support.
     *
     * @param text                      text to be encoded
     * @param margin                    size of text lines, including indent
     * @returns encoded header text
     */
    String encodeText(String text,int margin)
    {
        return encodeHeaderValue("",text,margin, "");
    }

    /**
     * Encode a header value after the given header, using the
     * secondary charset for non-ASCII text.
     *
     * @param header                    header name and ":"
     * @param value                     value to be appended to field
     * @param margin                    size of text lines, including indent
     * @returns encoded header text
     */
    String encodeLine(String header,String value,int margin)
    {
        return encodeHeaderValue(header,value,margin,
                                 secondaryCharset==null ? "" : secondaryCharset);
    }

    // Appends bytes; past the margin the line is folded at the last space
    // or tab.  Returns the new column.
    private static int appendBytes(ByteArrayBuilder b,byte[] append,int pos,int margin)
    {
        b.appendBytes(append);
        pos += append.length;

        if( pos > margin )
        {
            int n = Math.max(b.lastIndexOf(SPACE),
                             b.lastIndexOf(TAB));
            if( n==-1 )
                return pos;

            for( int i=n-1; i>0; --i )
            {
                byte c = b.byteAt(i);
                if( c==10 || c==13 )
                    return pos;
                if( c!=9 && c!=32 )
                    break;
            }

            byte[] part = b.copyFrom(n);
            b.truncate(n).appendBytes(CRLF).appendBytes(part);
            pos         = part.length;
        }

        return pos;
    }

    private static void appendEncodedWord(ByteArrayBuilder encoded,
                                           String           text,
                                           String           charset,
                                           String           prevCharset,
                                           int              margin)
    {
        int i = encoded.lastIndexOf(CRLF) + 2;
        if( i == 1 )
            i = 0;

        int n = encoded.getLength() - i;

        if( charset.equals("") || charset.equals("US-ASCII") )
        {
            // Unencoded text is written word by word so that lines
            // can be folded at spaces and tabs.

            StringBuffer word = new StringBuffer();
            for( i=0; i<text.length(); ++i )
            {
                char c = text.charAt(i);
                if( c==' ' || c=='\t' || c=='\r' || c=='\n' )
                {
                    n     = appendBytes(encoded,toAsciiBytes(word.toString()),n,margin);
                    word  = new StringBuffer(c + "");
                }

                else
                    word.append(c);
            }

            appendBytes(encoded,toAsciiBytes(word.toString()),n,margin);
            return;
        }

        // Otherwise encode with base64.

        ByteArrayBuilder b = new ByteArrayBuilder();
        Base64Coder      encBase64;
        encBase64 = new Base64Coder(null,new Object());
        encBase64.setEncoding(1);
        encBase64.setLineWrapping(false);
        i       = 0;

        // After unencoded text a leading space or tab is written as is;
        // after encoded text each encoded word starts with a space.

        if( prevCharset.equals("") )
        {
            char c = text.charAt(i);
            if( c==' ' || c=='\t' )
            {
                i++;
                n = appendBytes(encoded,new byte[] { (byte)c },n,margin);
            }
        }

        else
            b.setData(SPACE);

        byte[] encodedStart = toAsciiBytes("=?" + charset + "?B?");
        byte[] encodedEnd   = toAsciiBytes("?=");

        // Bytes of text that fit on a line together with the markers.

        int lineBytes   = (margin - 4 - (encodedStart.length + encodedEnd.length)) * 3 / 4;

        while( i < text.length() )
        {
            try
            {
                int room = lineBytes - n;
                if( room < 16 )
                {
                    // measure from the last fold point instead
                    int fold = Math.max(encoded.lastIndexOf(SPACE),
                                        encoded.lastIndexOf(TAB));
                    room = lineBytes - (encoded.getLength() - fold);
                }
                if( room < 16 )
                    room = lineBytes - 1;

                int unencodedSize = i + room*3/4/2;
                if( unencodedSize > text.length() )
                     unencodedSize = text.length();
                else unencodedSize -= 2;
                if( unencodedSize < text.length() && unencodedSize > i+1
                        && Character.isHighSurrogate(text.charAt(unencodedSize-1)) )
                    unencodedSize--;

                encBase64.setDecodedData(toCharsetBytes(text.substring(i,unencodedSize),charset));
                encBase64.encode();
                byte[]      encoded64 = encBase64.getEncodedData();

                b.appendBytes(encodedStart,0,encodedStart.length);
                b.appendBytes(encoded64,0,encoded64.length);
                b.appendBytes(encodedEnd,0,encodedEnd.length);

                if( unencodedSize < text.length() )
                     b.appendBytes(CRLF,0,CRLF.length);

                n       = appendBytes(encoded,b.toArray(),n,lineBytes);
                i           = unencodedSize;
                b.setData(SPACE);
            }

            catch( Exception e )
            {
                break;
            }
        }
    }

    private static String encodeHeaderValue(String header,
                                             String text,
                                             int    margin,
                                             String firstCharset)
    {
        ByteArrayBuilder encoded = new ByteArrayBuilder();
        encoded.appendString(header);

        String      word          = "",
                    quotedString  = "",
                    charset       = "",
                    prevCharset   = "",
                    c8Word        = "";

        for( int i=0; i<text.length(); ++i )
        {
            char c = text.charAt(i);
            if( c=='\r' || c=='\n' )
                 c = ' ';
            if( c==' ' || c=='\t' )
            {
                // A space or tab ends the current word; it starts the next one.

                quotedString += word;
                word      = c + "";
                c8Word    = "";
                continue;
            }

            // An unescaped quote flushes the pending text and is
            // written unencoded.

            if( c=='"' )
            {
                if( word.toString().endsWith("\\") )
                {
                    word += c;
                    continue;
                }

                String newWord = quotedString + word;
                if( newWord.length() > 0 )
                    appendEncodedWord(encoded,newWord.toString(),charset,prevCharset,margin);
                quotedString = "";
                appendEncodedWord(encoded,"\"","",charset,margin);
                prevCharset = charset = word = c8Word = "";
                continue;
            }

            String newCharset = charsetForChar(c);
            if( !newCharset.equals(c8Word) )
            {
                if( newCharset.equals(charset) )
                {
                    c8Word = newCharset;
                }

                // With a given charset, switch to it and write the
                // pending text in the current one.

                else if( !charset.equals(firstCharset) && firstCharset.length()>0 )
                {
                    if( quotedString.length() > 0 )
                        appendEncodedWord(encoded,quotedString.toString(),charset,prevCharset,margin);
                    quotedString = "";
                    prevCharset = charset;
                    charset      = c8Word = firstCharset;
                }

                // Without one, switch to the character's charset.

                else if( !newCharset.equals("") && firstCharset.length()==0 )
                {
                    if( quotedString.length() > 0 )
                        appendEncodedWord(encoded,quotedString.toString(),charset,prevCharset,margin);
                    quotedString = "";
                    prevCharset = charset;
                    charset      = c8Word = newCharset;
                }
            }
            
            word += c;
        }

        appendEncodedWord(encoded,
                           (quotedString + word).toString(),
                           charset,prevCharset,margin);
        return fromAsciiBytes(encoded.toArray());
    }

    /**
     * Decode a header value.  Encoded words (B or Q encoding) are
     * decoded in their charset, then ISO-2022-JP segments are decoded.
     *
     * @param text                      header field to be decoded
     * @returns decoded string
     */
    String decodeHeader(String text)
    {
        int  i = 0;
        String decoded = "";

        // Step 1: decode encoded words

        Base64Coder  decBase64 = new Base64Coder(null,new Object());
        while( true )
        {
            int start = text.indexOf("=?",i);
            if( start==-1 )
                break;
            start += 2;

            if( text.indexOf("?=",start)==-1 )
                break;

            int charsetEnd = text.indexOf('?',start);
            if( charsetEnd==-1 ) 
                break;

            String  charset = text.substring(start,charsetEnd);
            charsetEnd++;

            int encodingEnd = text.indexOf('?',charsetEnd);
            if( encodingEnd==-1 )
                break;

            String  encoding = text.substring(charsetEnd,encodingEnd);
            encodingEnd++;

            int wordEnd = text.indexOf("?=",encodingEnd);
            if( wordEnd==-1 )
                break;
            String unencoded = text.substring(i,start-2);
            decoded += (decoded.length()>0 && unencoded.trim().length()==0 ? ""
                                           : unencoded);

            i = wordEnd;
            String  word = text.substring(encodingEnd,i);

            try
            {
                int coding = encoding.equalsIgnoreCase("b") ? 1 : 2;

                // In Q encoding '_' stands for a space
                if( coding==2 )
                    word = word.replace('_',' ');

                decBase64.setEncodedData(toAsciiBytes(word));
                decBase64.setEncoding(coding);
                decBase64.decode(1);

                String decodedWord = fromCharsetBytes(decBase64.getDecodedData(),charset);

                decoded += decodedWord;
            }

            catch( Exception e )
            {
                decoded += text.substring(start-2,i+2);
            }

            i += 2;
        }

        // Append unencoded portion

        decoded += text.substring(i);

        // Step 2: decode ISO-2022-JP segments

        String result = "";
        i = 0;      
        while( true )
        {
            int start = decoded.indexOf("\033$@",i);
            if( start==-1 )
                 start = decoded.indexOf("\033$B",i);
            if( start==-1 )
                break;

            int end = decoded.indexOf("\033(B",start);
            if( end==-1 )
                 end = decoded.indexOf("\033(J",start);
            if( end==-1 )
                break;

            end += 3;

            // keep the text before the segment
            result += decoded.substring(i,start);

            try
            {
                result += fromCharsetBytes(toAsciiBytes(decoded.substring(start,end)),
                                                 "ISO-2022-JP");
            }

            catch( Exception e )
            {
            }

            i   = end;
        }
        if( i < decoded.length() )
            result += decoded.substring(i);
        return result.trim();
    }

    /**
     * Decode string in primaryCharset.
     *
     * @param data                      8-bit data to be decoded
     * @param offset                    postion to start at
     * @param length                    number of bytes to decode
     * @returns decoded string
     */
    String decodeBytes(byte[] data,int offset,int length)
        { return primaryCharset!=null && primaryCharset.length()>0 ?
                fromCharsetRange(data,offset,length,primaryCharset)
                : fromDefaultRange(data,offset,length); }

    /**
     * Decode string in primaryCharset.
     *
     * @param data                      8-bit data to be decoded
     */
    String decodeString(byte[] data)
        { return primaryCharset!=null && primaryCharset.length()>0 ?
                fromCharsetBytes(data,primaryCharset) : fromDefaultBytes(data); }

    /**
     * Encode string to secondaryCharset.
     *
     * @param text                      string to be encoded
     */
    byte[] encodeBytes(String text) throws ProviderException
        { return secondaryCharset!=null && secondaryCharset.length()>0 ?
                 toCharsetBytes(text,secondaryCharset)
                 : toDefaultBytes(text); }

    /**
     * Set the primary charset from the charset parameter of a
     * content type.
     *
     * @param content                   contentType field value
     */
    void parseCharset(String content)
    {
        int i = content.toLowerCase().indexOf("charset");
        if( i==-1 )
            return;
        i = content.indexOf('=',i);
        if( i==-1 )
            return;
        int n = content.indexOf(';',i+1);
        primaryCharset = n==-1 ? content.substring(i+1)
                                : content.substring(i+1,n);
        primaryCharset = primaryCharset.trim();
        if( primaryCharset.startsWith("\"") )
            primaryCharset = primaryCharset.substring(1);
        if( primaryCharset.endsWith("\"") )
            primaryCharset = primaryCharset.substring(0,primaryCharset.length()-1);
    }

    /**
     * Double each period that starts a line.
     *
     * @param text                      text to be dot-stuffed
     * @returns dot-stuffed text
     */

    static ByteArrayBuilder dotStuff(ByteArrayBuilder text)
    {
        int pos = 0;

        byte[] dot         = toAsciiBytes(".");
        byte[] loneDot     = toAsciiBytes("\n.");

        ByteArrayBuilder result = new ByteArrayBuilder();

        if( text.indexOf(dot)==0 )
        {
            result.appendBytes(dot).appendBytes(dot);
            pos = 1;
        }

        int end;
        while( (end=text.indexOfFrom(loneDot,pos)) >= 0 )
        {
            result.appendBytes(text.copyRange(pos,end)).appendBytes(loneDot).appendBytes(dot);
            pos   = end + 2;
        }

        return result.appendBytes(text.copyRange(pos,text.getLength()));
    }
}
