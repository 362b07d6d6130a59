package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class PpmdEncoderTest
{
	@Test
	public void compressesTextThatTheModelDecodesBack()
	{
		byte[] data = "<InvoiceRet><TxnID>1-2</TxnID><RefNumber>7</RefNumber></InvoiceRet>\n".repeat(300).getBytes();
		PpmdEncoder encoder = new PpmdEncoder(6, 16);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1000];
		encoder.setInput(data, 0, data.length);
		while (!encoder.needsInput())
			out.write(buf, 0, encoder.encode(buf, 0, buf.length));
		encoder.finish();
		out.write(buf, 0, encoder.encode(buf, 0, buf.length));
		int n;
		while ((n = encoder.readRemaining(buf, 0, buf.length)) > 0)
			out.write(buf, 0, n);
		byte[] packed = out.toByteArray();
		// header: order - 1 in the low four bits, memory size - 1 (MiB) above them
		assertEquals(5 | 15 << 4, (packed[0] & 0xff) | (packed[1] & 0xff) << 8);
		assertTrue(packed.length < data.length / 20);
		PpmdModel model = new PpmdModel(6, 16);
		assertTrue(model.allocate(0L));
		assertArrayEquals(data, model.decode(packed, 2, packed.length - 2));
	}
}
