/*
 * Surrounds the data written through the base stream with a fixed two-byte header before it and
 * the checksum's bytes after it. The checksum is updated on every array write.
 */
package IxmeZa;

import java.io.IOException;
import java.io.OutputStream;

public class ZlibOutputStream extends FramedOutputStream {
    private static byte[] header;

    private StreamChecksum checksum = new StreamChecksum();

    // zlib stream header 0x78 0x9C
    static {
        byte[] bytes = new byte[2];
        bytes[0] = 120;
        bytes[1] = -100;
        header = bytes;
    }

    public ZlibOutputStream(OutputStream os) {
        super(os);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // The checksum is updated only after the base stream has accepted the same bytes, over
        // exactly the range the caller gave.
        super.write(b, off, len);
        this.checksum.update(b, off, len);
    }

    @Override
    protected void writeHeader() throws IOException {
        this.sink.writeRaw(header, 0, header.length);
    }

    @Override
    protected void writeTrailer() throws IOException {
        // The checksum bytes are read at trailer time, so they cover every array written before
        // it.
        byte[] checksumBytes = this.checksum.getBytes();
        this.sink.writeRaw(checksumBytes, 0, checksumBytes.length);
    }
}
