package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** A multipart message with a named part and two attachments, written and read back. */
public class MultipartMessageTest
{
	@Test
	public void writesAndReadsBackTwoAttachments()
	{
		byte[] binary = { 0, 1, 2, (byte) 0xff, '\r', '\n', '-', '-', 'x' };
		MultipartMessage out = new MultipartMessage();
		out.addNamedPart("title", "Quarterly report");
		out.addAttachmentData("first attachment\r\n".getBytes());
		out.addAttachmentData(binary);
		for (int i = 0; i < 2; i++)
		{
			out.setAttachmentName(i, "attachment");	// the disposition
			out.setAttachmentFileName(i, i == 0 ? "first.txt" : "second.bin");
		}
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		out.write(written);

		MultipartMessage in = new MultipartMessage();
		in.read(new ByteArrayInputStream(written.toByteArray()));
		assertTrue(in.getHeader("Content-Type").startsWith("multipart/form-data"));
		assertEquals(1, in.getPartCount());
		assertEquals("Quarterly report", in.getPartValue(0));
		assertEquals(2, in.getAttachmentCount());
		assertEquals("first.txt", in.getAttachmentFileName(0));
		assertEquals("first attachment\r\n", new String(in.getAttachmentData(0)));
		assertEquals("second.bin", in.getAttachmentFileName(1));
		assertArrayEquals(binary, in.getAttachmentData(1));
	}

	@Test
	public void dataSetAfterAFileReplacesTheFile() throws Exception
	{
		File file = File.createTempFile("part", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "old content".getBytes());
		MultipartMessage out = new MultipartMessage();
		out.addAttachmentNamed(file.getPath());
		out.setAttachmentData(0, "new content".getBytes());
		out.setAttachmentName(0, "attachment");
		out.setAttachmentFileName(0, "new.txt");
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		out.write(written);

		MultipartMessage in = new MultipartMessage();
		in.read(new ByteArrayInputStream(written.toByteArray()));
		assertEquals(1, in.getAttachmentCount());
		assertEquals("new content", new String(in.getAttachmentData(0)));
	}
}
