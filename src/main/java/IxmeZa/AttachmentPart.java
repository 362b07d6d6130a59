package IxmeZa;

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
        setDisposition("attachment");
    }

    public String getName() {
        return readName();
    }

    public InputStream getContent() {
        return readContent();
    }

    @Override
    public void setContentId(String cid) {
        super.setContentId(cid);
        if (getContent() != null) {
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
}
