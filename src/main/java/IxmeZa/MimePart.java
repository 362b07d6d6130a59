/*
 * Holds one MIME part's headers and body, kept as separate properties (content type and its
 * parameters, disposition and its parameters, transfer encoding, content ID, name, file name,
 * boundary, charset). setHeaders and setRawHeaders fill these properties from parsed headers, and
 * buildHeaders turns them back into header entries whenever getHeaders finds its list empty. The
 * body comes from a byte array, a file path or an input stream. setFile and setContent each drop
 * the other's state, and when no type or encoding is set they fill them in from the file extension
 * or from a scan of the bytes. A part created unresolved with a MimePartSource is filled lazily:
 * getContent and getFile hand it to the source once, and the source is then dropped.
 */
package IxmeZa;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A MimePart represents the content and MIME headers of one part of a MIME
 * message.
 */
public class MimePart extends BaseRecord2 {

    /**
     * Transfer encodings; encodingIndex is a position in this array (0 7bit, 1 quoted-printable, 2
     * base64, 3 8bit, 4 binary), so the order must not change, and -1 means none of them.
     */
    private static final String[] ENCODINGS =
        {"7bit", "quoted-printable", "base64", "8bit", "binary"};

    /**
     * Characters that sanitizeFileName replaces with an underscore, besides every control
     * character from 0x00 to 0x1F.
     */
    private static final char[] FORBIDDEN_FILENAME_CHARS =
        { '\\', '/', '\"', ':', '?', '*', '<', '>', '|' };

    /**
     * Filename extension -> MIME content type and default encoding.
     */
    private static final Hashtable MIME_TYPES = new Hashtable();
    static {
        // Each value is a two-element array of content type and default encoding. applyFileName
        // looks keys up in lower case, so keys must stay lower case. Most entries use base64
        // (index 2); the text types, bmp and gif use quoted-printable (index 1).
        ArrayUtils.put(MIME_TYPES,  "avi", new String[]{"video/avi", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "bmp", new String[]{"image/bmp", ENCODINGS[1]});
        ArrayUtils.put(MIME_TYPES,  "com", new String[]{"application/octet-stream", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "css", new String[]{"text/css", ENCODINGS[1]});
        ArrayUtils.put(MIME_TYPES,  "doc", new String[]{"application/msword", ENCODINGS[2]});    // MS Word
        ArrayUtils.put(MIME_TYPES,  "exe", new String[]{"application/octet-stream", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "gif", new String[]{"image/gif", ENCODINGS[1]});
        ArrayUtils.put(MIME_TYPES,  "htm", new String[]{"text/html", ENCODINGS[1]});
        ArrayUtils.put(MIME_TYPES, "html", new String[]{"text/html", ENCODINGS[1]});
        ArrayUtils.put(MIME_TYPES,  "jpg", new String[]{"image/jpeg", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES, "jpeg", new String[]{"image/jpeg", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "mid", new String[]{"audio/midi", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES, "midi", new String[]{"audio/midi", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES, "mjpg", new String[]{"video/x-motion-jpeg", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "mov", new String[]{"video/quicktime", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "mp2", new String[]{"audio/mpeg", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "mp3", new String[]{"audio/mpeg", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES, "mpeg", new String[]{"video/mpeg", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "mpg", new String[]{"video/mpeg", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "pdf", new String[]{"application/pdf", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "png", new String[]{"image/png", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "ppt", new String[]{"application/mspowerpoint", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "sgm", new String[]{"text/sgml", ENCODINGS[1]});
        ArrayUtils.put(MIME_TYPES, "sgml", new String[]{"text/sgml", ENCODINGS[1]});
        ArrayUtils.put(MIME_TYPES,  "swf", new String[]{"application/x-shockwave-flash", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "tar", new String[]{"application/x-tar", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "tif", new String[]{"image/tiff", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES, "tiff", new String[]{"image/tiff", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "txt", new String[]{"text/plain", ENCODINGS[1]});
        ArrayUtils.put(MIME_TYPES,  "wav", new String[]{"audio/wav", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "wma", new String[]{"audio/x-ms-wma", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "wmv", new String[]{"video/x-ms-wmv", ENCODINGS[2]});
        ArrayUtils.put(MIME_TYPES,  "xml", new String[]{"text/xml", ENCODINGS[1]});
        ArrayUtils.put(MIME_TYPES,  "zip", new String[]{"application/x-compressed", ENCODINGS[2]});
    }

    /**
     * Header entries returned by getHeaders; when this list is empty, getHeaders rebuilds it from
     * the properties below.
     */
    protected Vector headers = new Vector();         // MimeHeader
    /**
     * Headers that setHeaders keeps out of headers (MIME-Version unless keepMIME); buildHeaders
     * appends them after the generated ones.
     */
    protected Vector extraHeaders = new Vector();    // MimeHeader
    protected String contentType = "";
    /**
     * Content-Type parameters other than name and boundary, joined with "; ". A charset parameter
     * is kept here and also copied into charset.
     */
    protected String contentTypeParams = "";
    protected String contentId = "";
    protected String disposition = "";
    /**
     * Content-Disposition parameters other than filename and name, joined with "; ".
     */
    protected String dispositionParams = "";
    protected String encoding = "";
    protected String fileName = "";
    protected String name = "";
    /**
     * Path of a file holding the body; empty when the body is in content or in inputStream.
     */
    protected String file = "";
    protected String boundary = "";
    protected String charset = "";
    protected InputStream inputStream = null;
    protected OutputStream outputStream = null;
    /**
     * Body bytes; setContent stores EMPTY_BYTES in place of null.
     */
    public byte[] content = EMPTY_BYTES;
    /**
     * Index into ENCODINGS, or -1; setEncoding and setEncodingIndex set it together with encoding.
     */
    public int encodingIndex = -1;
    /**
     * False until the source has filled this part; while it is false, getSize reports size instead
     * of looking at the body.
     */
    protected boolean resolved = true;
    private MimePartSource source = null;

    /**
     * getSize returns size while the part is unresolved; resolveSource then resets offset to 0 and
     * size to content.length.
     */
    public long offset = -1;
    public long size = -1;

    private boolean deferred = false;

    public MimePart(String file) {
        setFile(file);
    }
    public MimePart(InputStream inputStream)
    {
        setInputStream(inputStream);
    }
    /**
     * An empty encoding is skipped, so setInputStream then falls back to base64.
     */
    public MimePart(InputStream inputStream, String encoding)
    {
        if (encoding.length() > 0) {
            setEncoding(encoding);
        }
        setInputStream(inputStream);
    }
    public MimePart(byte[] content) {
        // Passes -1, so the encoding starts out empty.
        this("", -1, content);
    }
    public MimePart(String contentType, byte[] content) {
        this(contentType, -1, content);
    }
    /**
     * The type is set to text/plain before the header text is parsed, so a Content-Type header in
     * that text replaces it. setEncodingIndex runs after parsing, so -1 empties any
     * Content-Transfer-Encoding taken from the headers. setContent then derives an encoding only
     * if the type has also ended up empty.
     */
    public MimePart(String contentType, int encoding, byte[] content) {
        setContentType("text/plain");
        setRawHeaders(contentType);
        setEncodingIndex(encoding);
        setContent(content);
    }
    public MimePart() {
        this(true, null);
    }
    /**
     * With a source, the encoding and charset start from the source's defaults; an unresolved part
     * gets its body later through resolveSource.
     */
    public MimePart(boolean resolved, MimePartSource source)
    {
        this.resolved = resolved;
        this.source = source;
        if (source != null) {
            setEncodingIndex(source.getDefaultEncodingIndex());
            charset = source.getDefaultCharset();
        }
    }

    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }

    public String getBoundary()
    {
        return boundary;
    }
    public void setBoundary(String boundary)
    {
        // Null is stored as empty, so that buildContentTypeParams can test the length.
        this.boundary = boundary != null ? boundary : "";
    }

    public void setDisposition(String disposition)
    {
        // Splits "attachment; filename=a.txt" at the first semicolon into "attachment" and the
        // parameter text. A value with no semicolon, or one at position 0, is stored whole, and
        // the old parameters are kept.
        int sep = disposition.indexOf(";");
        if (sep > 0) {
            this.disposition = disposition.substring(0,sep);
            setDispositionParams(disposition.substring(sep + 1));
        } else {
            this.disposition = disposition;
        }
    }
    public String getDisposition()
    {
        return disposition;
    }

    public void setDispositionParams(String dispositionParams)
    {
        // The parameter text is rebuilt from scratch, but fileName and name change only when their
        // parameter is present, so old values survive a call without them.
        this.dispositionParams = "";

        Vector nameValues = HeaderParam.parse(dispositionParams);
        for (int i = 0; i < nameValues.size(); i++) {
            HeaderParam nameValue = (HeaderParam)nameValues.elementAt(i);
            if (nameValue.isNamed("filename")) {
                // The file name is unfolded first and only then sanitized, and only if the source
                // requires sanitizing.
                fileName = MimeHeaders.unfold(nameValue.getValue());
                fileName = sanitizeIfRequired(fileName);
            } else if (nameValue.isNamed("name")) {
                this.name = MimeHeaders.unfold(nameValue.getValue());
            } else {
                if (this.dispositionParams.length() > 0) {
                    this.dispositionParams += "; ";
                }
                this.dispositionParams += nameValue.toString();
            }
        }
    }
    // File names from the source may be unsafe; sanitize them when the source asks for it
    private String sanitizeIfRequired(String fileName) {
        // Without a source, names are kept as given.
        if (source != null && source.sanitizesFileNames()) {
            return sanitizeFileName(fileName);
        }
        return fileName;
    }
    // -- for sanitizing file name characters containing in attachments
    public static String sanitizeFileName(String fileName) {
        // Replaces characters in place, so the length is kept: "a:b?.txt" becomes "a_b_.txt", and
        // a tab (0x09) also becomes an underscore.
        StringBuffer buf = new StringBuffer(fileName);
        for (int ii = 0; ii < buf.length(); ii++) {
            char cc = buf.charAt(ii);
            boolean forbidden = (cc >= 0x00 && cc <= 0x1F);
            if (!forbidden) {
                for (int jj = 0; jj < FORBIDDEN_FILENAME_CHARS.length; jj++) {
                    if (FORBIDDEN_FILENAME_CHARS[jj] == cc) {
                        forbidden = true;
                        break;
                    }
                }
            }
            if (forbidden)
                buf.setCharAt(ii, '_');
        }
        return buf.toString();
    }
    public String getDispositionHeader()
    {
        // Returns only the parameter text, without the disposition value; buildHeaders puts the
        // value in front itself.
        return buildDispositionParams();
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }
    public String getContentId()
    {
        return contentId;
    }

    public void setContentType(String contentType)
    {
        // Splits at the first semicolon as setDisposition does: "text/plain; charset=utf-8" sets
        // the type "text/plain" and passes "charset=utf-8" on. Text with no semicolon keeps the
        // old parameters and charset.
        int sep = contentType.indexOf(";");
        if (sep > 0) {
            this.contentType = contentType.substring(0,sep);
            setContentTypeParams(contentType.substring(sep + 1));
        } else {
            this.contentType = contentType;
        }
    }
    public String getContentType()
    {
        return contentType;
    }
    public String getContentTypeHeader()
    {
        // Returns only the parameters; buildHeaders adds the type in front.
        return buildContentTypeParams();
    }

    public void setContentTypeParams(String contentTypeParams)
    {
        // charset is cleared together with the parameters, so it stays empty unless a charset
        // parameter is present. boundary and name keep their old values when they are absent.
        this.contentTypeParams = "";
        this.charset = "";

        Vector nameValues = HeaderParam.parse(contentTypeParams);
        for (int i = 0; i < nameValues.size(); i++) {
            HeaderParam nameValue = (HeaderParam)nameValues.elementAt(i);
            if (nameValue.isNamed("name")) {
                this.name = MimeHeaders.unfold(nameValue.getValue());
            } else if (nameValue.isNamed("boundary")) {
                // The boundary is stored as parsed and re-emitted by buildContentTypeParams,
                // quoted unless the source asks for it unquoted.
                this.boundary = nameValue.getValue();
            } else {
                if (this.contentTypeParams.length() > 0) {
                    this.contentTypeParams += "; ";
                }
                this.contentTypeParams += nameValue.toString();
                // charset is both kept among the parameters and copied out, so the rebuilt header
                // carries it once.
                if (nameValue.isNamed("charset")) {
                    this.charset = nameValue.getValue();
                }
            }
        }
    }

    public void setEncodingIndex(int encodingIndex)
    {
        this.encodingIndex = encodingIndex;
        // Out-of-range indexes such as -1 or 5 give an empty encoding, while the index itself is
        // stored as given.
        this.encoding = (0 <= encodingIndex && encodingIndex < ENCODINGS.length) ?
            ENCODINGS[encodingIndex] : "";
    }
    public int getEncodingIndex()
    {
        return this.encodingIndex;
    }

    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
        // An unknown name such as "x-uuencode" is kept as text with index -1; otherwise the first
        // match in ENCODINGS sets the index.
        this.encodingIndex = -1;
        for (int i = 0; i < ENCODINGS.length; i++) {
            if (ByteUtils.equalsIgnoreCase(ENCODINGS[i], encoding)) {
                this.encodingIndex = i;
                break;
            }
        }
    }
    public String getEncoding()
    {
        return encoding;
    }

    public void setFileName(String fileName)
    {
        applyFileName(fileName);
    }
    private void applyFileName(String fileName)
    {
        this.fileName = fileName;

        // Derive MIME type from file extension
        int dot = fileName.lastIndexOf('.');
        // A type is derived only when none is set. "Report.PDF" gives the extension "pdf", and
        // with it application/pdf and base64. "data.xyz" gives application/octet-stream and leaves
        // the encoding unchanged. A name without a dot leaves the type empty.
        if (this.contentType.length() == 0 && dot > -1) {
            try {
                String ext = fileName.substring(dot + 1).toLowerCase();
                String[] typeCoding; // type[0/1] -> MIME type and [Default] Encoding
                if ((typeCoding = (String[])ArrayUtils.get(MIME_TYPES,ext)) != null) {
                    // known extension
                    setContentType(typeCoding[0]);
                    setEncoding(typeCoding[1]);
                } else {
                    // unknown extension
                    setContentType("application/octet-stream");
                }
            } catch (Exception e) { }
        }
        // Disposition parameters are cleared on every call, even when the type was already set.
        this.dispositionParams = "";
    }
    public String getFileName()
    {
        return fileName;
    }

    public void setName(String name)
    {
        this.name = name;
    }
    public String getName2()
    {
        return name;
    }

    public void setHeaders(Vector headers)
    {
        setHeaders(headers, true);
    }
    public void setHeaders(Vector headers, boolean update)
    {
        setHeaders(headers, update, false);
    }
    /**
     * Both lists are emptied first, so each call replaces the whole header set. With update false,
     * the Content-* headers are stored without touching the properties. MIME-Version goes to
     * extraHeaders unless keepMIME is true.
     */
    public void setHeaders(Vector headers, boolean update, boolean keepMIME)
    {
        // Optionally update message properties to match header values.

        this.extraHeaders.clear();
        this.headers.clear();

        for (int i = 0; i < headers.size(); i++) {
            HeaderEntry header = (HeaderEntry)headers.elementAt(i);

            // Content-* headers are also kept as entries, so getHeaders returns them as given and
            // does not rebuild them.
            boolean add = true;
            if (header.isNamed("Content-Type")) {
                if (update) setContentType(header.getValue());
            } else if (header.isNamed("Content-ID")) {
                if (update) setContentId(header.getValue());
            } else if (header.isNamed("Content-Disposition")) {
                if (update) setDisposition(header.getValue());
            } else if (header.isNamed("Content-Transfer-Encoding")) {
                if (update) setEncoding(header.getValue());
            } else if (header.isNamed("MIME-Version") && !keepMIME) {
                add = false;
            }

            if (add) {
                this.headers.add(header);
            } else {
                this.extraHeaders.addElement(header);
            }
        }
    }
    public Vector getHeaders()
    {
        // The list is rebuilt only when it is empty. Once setHeaders has stored entries, later
        // property changes do not show up here.
        if (this.headers.size() == 0) {
            // build the headers from the part's properties
            buildHeaders();
        }
        return this.headers;
    }

    public void setRawHeaders(String headers)
    {
        Vector toks = new Vector();
        // The parsed headers go through setHeaders with update true, so Content-* values also set
        // the matching properties.
        MimeHeaders.parseInto(toks, headers);
        setHeaders(toks);
    }

    public String getRawHeaders()
    {
        return MimeHeaders.format(getHeaders());
    }

    public void setFile(String file)
    {
        setFile(file, false);
    }
    public void setFile(String file, boolean resetEncoding)
    {
        // A null path clears the file and returns before content, type or encoding are touched.
        if (file == null) {
            this.file = "";
            return;
        }
        this.file = file;
        // Moving from an in-memory body to a file drops the bytes, and with them the type and
        // encoding derived from them, so that these can be derived again below.
        if (content.length != 0) {
            // reset prior content value
            this.content = EMPTY_BYTES;
            this.encoding = "";
            this.contentType = "";
        }
        // The attachment fields are set when resetEncoding asks for it or when neither type nor
        // encoding is known. For "/tmp/r.pdf", name and filename become "r.pdf", the disposition
        // becomes attachment, and applyFileName sets application/pdf.
        if (resetEncoding ||
            ((encoding.length() == 0) && (contentType.length() == 0))) {
            File f = new File(file);
            String fileName = f.getName();
            // Base64 is the default for files; a known extension may then replace it, so
            // "notes.txt" ends up with quoted-printable.
            setEncodingIndex(2); // base64
            this.setName(fileName);
            this.setDisposition("attachment");
            applyFileName(fileName);
        }
    }
    public String getFile()
    {
        // An unresolved part is handed to its source first, with all set to true, and the path is
        // read after that.
        resolveSource(true);
        return this.file;
    }

    public void setContent(byte[] content)
    {
        this.content = (content != null) ? content : EMPTY_BYTES;

        // A part that pointed at a file loses the name, disposition, filename, type and encoding
        // that came with the file, so that they can be derived from the new bytes.
        if (this.file.length() != 0) {
            // reset reference to old file (if any)
            this.setName("");
            this.setDisposition("");
            this.setFileName("");
            this.file = "";
            this.encoding = "";
            this.contentType = "";
        }
        // Runs only when neither a type nor an encoding is set, so a type or encoding set
        // beforehand keeps the caller's choice.
        if (this.encoding.length() == 0 && this.contentType.length() == 0) {
            // no encoding or type specified -> derive them from the bytes
            boolean eightBit = false;
            boolean binary = false;
            // The scan runs from the end and stops at the first control byte other than tab, LF or
            // CR. Each byte is cast to char, so 0x80 and above come out above 0xFF7F and count as
            // non-ASCII, and so does 0x7F. Results: "a\0b" gives base64 and
            // application/octet-stream, UTF-8 "café" gives quoted-printable and text/plain, and an
            // empty array gives 7bit and text/plain.
            for (int i = this.content.length - 1; i >= 0; i--)
            {
                char c = (char)this.content[i];
                if (c < 0x20 && c != 0x09 && c != 0x0A && c != 0x0D) {
                    // A control byte overrides any non-ASCII byte already seen.
                    eightBit = false;
                    binary = true; // control character -> binary data
                    break;
                }
                if (c > 0x7E) {
                    eightBit = true; // non-ASCII text
                }
            }

            // Set encoding based upon what we found in the input
            setEncodingIndex(binary ? 2 : (eightBit ? 1 : 0)); // base64, quoted-printable or 7bit

            // Set default content type if undetermined
            this.contentType = binary ? "application/octet-stream" : "text/plain";
        }
        // Setting content counts as resolving, so getContent will no longer call the source.
        this.resolved = true;
    }

    public byte[] getContent() {
        resolveSource(false);
        return content;
    }

    /**
     * Runs at most once per source, because resolved becomes true and source becomes null. The
     * charset falls back to the source's default before the source is dropped, and offset and size
     * then describe the bytes in content.
     */
    private void resolveSource(boolean all) {
        if (!resolved && source != null) {
            source.resolve(this, all);
            resolved = true;
            if (ByteUtils.isEmpty(charset)) {
                charset = source.getDefaultCharset();
            }
            source = null;
            offset = 0;
            size = content.length;
        }
    }

    /**
     * Checks in order: an unresolved part reports size; then an input stream's available count (0
     * if that call throws); then the file length; then the body length; then a positive size. Long
     * values are cast to int.
     */
    public int getSize() {
        if (!resolved) {
            return (int)size;
        }
        if (inputStream != null) {
            try {
                return inputStream.available();
            } catch (Exception e) { }
            return 0;
        }
        if (file.length() > 0) {
            return (int)new File(file).length();
        }
        if (content != null && content.length > 0) {
            return content.length;
        }
        if (size > 0) {
            return (int)size;
        }
        return 0;
    }

    /**
     * A stream body defaults to base64 when no encoding was set.
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        if (this.encoding.length() == 0) {
            // no encoding specified -> default to base64
            setEncodingIndex(2); // base64
        }
    }

    /**
     * Writes the bytes from getContent, so an unresolved part is fetched from its source first. A
     * file path or an input stream body is not read here. An IOException becomes QbException code
     * 304.
     */
    public void writeTo(OutputStream output) throws QbException {
        this.outputStream = output;
        try {
            this.outputStream.write(getContent());
        } catch (IOException e) {
            throw new QbException(304, "Cannot write to file: " + QbException.describe(e));
        }
    }

    /**
     * Order is boundary, then name, then the kept parameters. For example, boundary b1 and name
     * a.txt give: boundary="b1"; name="a.txt".
     */
    protected String buildContentTypeParams() {
        StringBuffer contentTypeParams = new StringBuffer();
        if (boundary.length() > 0) {
            if (source != null && source.usesUnquotedBoundary()) {
                contentTypeParams.append("boundary="+boundary);
            } else {
                contentTypeParams.append("boundary=\""+boundary+"\"");
            }
        }
        if (name.length() > 0) {
            if (contentTypeParams.length() > 0)
                contentTypeParams.append("; ");
            contentTypeParams.append("name=\""+name+"\"");
        }
        if (this.contentTypeParams.length() > 0) {
            if (contentTypeParams.length() > 0)
                contentTypeParams.append("; ");
            contentTypeParams.append(this.contentTypeParams);
        }
        return contentTypeParams.toString();
    }

    protected String buildDispositionParams()
    {
        // Order is name, filename, then the kept parameters; name r and fileName r.pdf give:
        // name="r"; filename="r.pdf".
        String name=this.name;
        String fileName=this.fileName;
        StringBuffer dispositionParams = new StringBuffer();
        if (name.length() > 0) {
            dispositionParams.append("name=\""+name+"\"");
        }
        if (fileName.length() > 0) {
            if (dispositionParams.length() > 0) dispositionParams.append("; ");
            dispositionParams.append("filename=\""+fileName+"\"");
        }
        if (this.dispositionParams.length() > 0) {
            if (dispositionParams.length() > 0) dispositionParams.append("; ");
            dispositionParams.append(this.dispositionParams);
        }
        return dispositionParams.toString();
    }

    protected void buildHeaders()
    {
        // Rebuilt in a fixed order: Content-Id, Content-Disposition, Content-Type,
        // Content-Transfer-Encoding, then the extra headers. Each property is skipped when it is
        // empty.
        this.headers.clear();

        String contentId = getContentId();
        if (contentId.length() > 0) {
            headers.addElement(new HeaderEntry("Content-Id", contentId));
        }

        String dispValue = getDisposition();
        if (dispValue.length() > 0) {
            // Parameters are added only when a disposition value exists; attachment with fileName
            // r.pdf gives: attachment; filename="r.pdf".
            String disp = getDispositionHeader();
            if (disp.length() > 0) {
                dispValue += "; " + disp;
            }
            headers.addElement(new HeaderEntry("Content-Disposition", dispValue));
        }

        String contentType = getContentType();
        if (contentType.length() > 0) {
            String contentTypeParams = getContentTypeHeader();
            if (contentTypeParams.length() > 0) {
                contentType += "; "+contentTypeParams;
            }
            headers.addElement(new HeaderEntry("Content-Type", contentType));
        }

        String encoding = getEncoding();
        if (encoding.length() > 0) {
            headers.addElement(new HeaderEntry("Content-Transfer-Encoding", encoding));
        }

        // Extra headers, such as a set-aside MIME-Version, are put back after the generated ones.
        for (int i = 0; i < extraHeaders.size(); i++) {
            HeaderEntry header = (HeaderEntry)extraHeaders.elementAt(i);
            headers.addElement(header);
        }
    }

    /**
     * Returns the inputStream.
     * @return java.io.InputStream
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Returns the outputStream.
     * @return java.io.OutputStream
     */
    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
