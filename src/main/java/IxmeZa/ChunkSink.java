package IxmeZa;

import java.io.IOException;

/**
 * Receives the bytes that a BufferedOutputSink collected, one chunk at a time; an empty chunk marks the end.
 */
interface ChunkSink
{
	void write(ByteBuilder chunk) throws IOException;
}
