package IxmeZa;

import java.io.InputStream;

/** AttachmentPart under the name MailMessage uses. */
class MimeAttachment extends AttachmentPart
{
	MimeAttachment(String filename, String cid, InputStream content, String mimeType)
	{
		super(filename, cid, content, mimeType);
	}
}
