/*
 * Reader that registers itself with its sink when constructed, and exposes flushPending as
 * flushBuffer, wrapping any IOException in UncheckedIOException.
 */
package IxmeZa;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class PushbackReader extends ProtocolReader {
  public PushbackReader(InputStream stream, ProtocolSink protocolSink, int bufferSize, int timeout, boolean autoFlush) {
    super(stream, protocolSink, bufferSize, timeout, autoFlush);
    protocolSink.attach(this);
  }

  public void flushBuffer() {
    try {
      this.flushPending();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }

  }
}
