/*
 * Feeds written bytes into a ByteSource and reads them back through an InflaterStream set to
 * buffered and synchronous mode. An IOException from either side reaches callers as an
 * AuthenticationException. The first write creates the source and the inflater; later writes
 * append to that same source. Write must therefore come before read.
 */
package IxmeZa;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class ByteStreamPipe {
    private ByteArrayOutputStream buffer = null;
    private ByteSource reader = null;
    private StreamWriter writer = null;
    private InflaterStream inflater = null;
    private int chunkSize = 4;

    public ByteStreamPipe() {}

    public void write(byte[] data, int offset, int length) {
        try {
            if (this.reader == null) {
                this.reader = new ByteSource(ByteUtil.slice(data, offset, length));
                this.inflater = new InflaterStream(this.reader);
                this.inflater.setBuffered(true);
                this.inflater.setSynchronous(true);
            } else {
                this.reader.write(data, offset, length);
            }
        } catch (IOException ex) {
            throw new AuthenticationException(ex);
        }
    }

    public int read(byte[] data, int offset, int length) {
        try {
            return this.inflater.read(data, offset, length);
        } catch (IOException ex) {
            throw new AuthenticationException(ex);
        }
    }

    public void close() {
        try {
            if (this.writer != null) this.writer.close();
            // The inflater stays null until the first write, so closing a pipe that was never
            // written skips it.
            if (this.inflater != null) this.inflater.close();
        } catch (IOException ex) {
            throw new AuthenticationException(ex);
        }
    }
}
