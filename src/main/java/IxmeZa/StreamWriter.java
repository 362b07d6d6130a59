package IxmeZa;

import java.io.Closeable;

/**
 * Writing end of a stream pipe; closing it ends the output.
 */
interface StreamWriter extends Closeable
{
}
