package IxmeZa;

import java.io.File;
import java.io.InputStream;

public class AttachmentPart extends MimePart {
    public AttachmentPart() {
        this("", "", null, "");
    }

    public AttachmentPart(String filename) {
        this(filename, "", null, "");
    }

    public AttachmentPart(String cid, String filename) {
        this(filename, cid, null, "");
    }

    public AttachmentPart(String cid, InputStream content) {
        this("", cid, content, "");
    }

    public AttachmentPart(String cid, InputStream content, String mimeType) {
        this("", cid, content, mimeType);
    }

    public AttachmentPart(String filename, String cid, InputStream content, String mimeType) {
        if (mimeType.length() > 0) {
            setContentType(mimeType);
        }
        if (filename.length() > 0) {
            setName(filename);
        }
        if (cid.length() > 0) {
            setContentId(cid);
        }
        if (content != null) {
            setContent(content);
        }
        if (cid.length() == 0 || content == null) {
            setDisposition("attachment");
        }
    }

    public String getName() {
        return readName();
    }

    public InputStream getContentStream() {
        return readContent();
    }

    @Override
    public void setContentId(String cid) {
        super.setContentId(cid);
        if (getContentStream() != null) {
            applyContentId(cid);
        }
    }

    public void setName(String filename) {
        setNameRaw(filename);
    }

    public void setContent(InputStream content) {
        if (content != null) {
            applyContentId(getContentId());
        }
        setStream(content);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** Sets the transfer encoding by its index (see MimePart). */
    public void setEncoding(int encodingIndex) {
        setEncodingIndex(encodingIndex);
    }

    private String readName() {
        return name;
    }

    private InputStream readContent() {
        return getInputStream();
    }

    // A part with a content id is shown inline, where an HTML body refers to it as cid:...
    private void applyContentId(String cid) {
        if (cid.length() > 0) {
            setDisposition("inline");
        }
    }

    // Names the part without side effects, except that the first name given for an attachment
    // without content that names an existing file makes the part that file (MimePart.setFile
    // then names the part after the file).
    private void setNameRaw(String filename) {
        if (file.length() == 0 && inputStream == null && filename.length() > 0 && new File(filename).isFile()) {
            setFile(filename, true);
        } else {
            name = filename;
        }
    }

    private void setStream(InputStream content) {
        setInputStream(content);
    }
}
