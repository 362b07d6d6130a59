/*
 * Wraps a stream, skips a leading offset once at construction, then returns at most maxBytes
 * bytes, where -1 means no limit. Closing reaches the wrapped stream only if the caller asked for
 * that.
 */
package IxmeZa;

import java.io.IOException;
import java.io.InputStream;

class LimitedInputStream extends InputStream {
    private InputStream source;
    private long remaining;
    private IOException skipError = null;
    private boolean closeSource = true;

    LimitedInputStream(
            InputStream is,
            long offsetBytes,
            long maxBytes,
            boolean closeWhenDone) {
        this.source = is;
        try {
            is.skipNBytes(offsetBytes);
        } catch (IOException e) {
            // A failed skip is kept and thrown by every later read, instead of making construction
            // fail.
            this.skipError = e;
        }
        this.remaining = maxBytes;
        this.closeSource = closeWhenDone;
    }

    @Override
    public int read() throws IOException {
        if (this.skipError != null) {
            throw this.skipError;
        } else if (this.remaining == -1) {
            return this.source.read();
        } else {
            // Each call uses up one unit of the limit before reading, even when the wrapped stream
            // is already at its end; bulk reads inherited from InputStream go through this method
            // too.
            if (this.remaining > 0) {
                this.remaining--;
                return this.source.read();
            }
            return -1;
        }
    }

    @Override
    public void close() throws IOException {
        if (this.closeSource) {
            this.source.close();
        }
    }
}
