package IxmeZa;

/**
 * Receives the buffer of a BufferingOutputStream and the number of bytes filled in it.
 */
interface BufferSink
{
	void consume(byte[] buffer, int count);
}
