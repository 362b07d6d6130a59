package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The connection to a TDS client: sends a message as packets of at most packetSize bytes, each
 * with the 8-byte header (type, status 1 on the last packet of the message, length big-endian,
 * SPID, packet id, window).
 */
class TdsChannel
{
	private final OutputStream out;

	private int packetSize = 4096;

	private int spid;

	private int packetId = 1;

	public TdsChannel(OutputStream out)
	{
		this.out = out;
	}

	public void setPacketSize(int packetSize)
	{
		this.packetSize = packetSize;
	}

	public void setSpid(int spid)
	{
		this.spid = spid;
	}

	/** Sends data as packets of the type; last ends the message. */
	public void send(short type, byte[] data, boolean last) throws IOException
	{
		int max = packetSize - 8;
		int offset = 0;
		do
		{
			int n = Math.min(max, data.length - offset);
			boolean end = last && offset + n == data.length;
			int length = n + 8;
			out.write(new byte[] { (byte)type, (byte)(end ? 1 : 0), (byte)(length >> 8), (byte)length, (byte)(spid >> 8), (byte)spid, (byte)packetId, 0 });
			out.write(data, offset, n);
			packetId = (packetId + 1) & 0xFF;
			offset += n;
		}
		while (offset < data.length);
		out.flush();
	}
}
