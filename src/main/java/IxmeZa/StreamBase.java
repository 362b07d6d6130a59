/*
 * Implements FileFactory. Socket buffer sizes of 2048 or less are ignored, and files are opened
 * read-write at a given offset.
 */
package IxmeZa;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.SocketException;

class StreamBase implements FileFactory
{
	public void setReceiveBufferSize(Socket socket, int size) throws SocketException
	{
		if (size > 2048)
			socket.setReceiveBufferSize(size);
	}

	public void setSendBufferSize(Socket socket, int size) throws SocketException
	{
		if (size > 2048)
			socket.setSendBufferSize(size);
	}

	public RandomAccessFile openRandomAccessFile(String fileName, long unusedPosition) throws IOException
	{
		RandomAccessFile out = new RandomAccessFile(fileName, "rw");

		// Seeking and then setting the length cuts off all data past the position. For example,
		// 100 on a 500-byte file leaves 100 bytes, with the pointer at the end.
		out.seek(unusedPosition);

		out.setLength(unusedPosition);

		return out;
	}
}
