package IxmeZa;

/**
 * Opens the files and tunes the sockets that the stream classes use (StreamBase).
 */
interface FileFactory
{
}
