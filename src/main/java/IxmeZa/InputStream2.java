package IxmeZa;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * An input stream that reads big-endian ints and single bytes (ByteCounter.readFrom).
 */
class InputStream2 extends DataInputStream
{
	InputStream2(InputStream in)
	{
		super(in);
	}
}
