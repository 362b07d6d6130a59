/*
 * Converts streams and whole byte arrays into deflate, gzip or pass-through form according to
 * mode. wrapInput and wrapOutput pick the stream class for the mode and pass on keepStreamsOpen;
 * the output side also receives bufferSize. compress and decompress run a byte array through those
 * wrappers entirely in memory. begin and finish do nothing.
 */
package IxmeZa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CompressionCodec extends ComponentBase {

   public static int MODE_NONE = 0;
   public static int MODE_GZIP = 1;
   public static int MODE_DEFLATE = 2;
   /**
    * Starts at 0, the pass-through mode.
    */
   public int mode = 0;
   /**
    * Given only to output streams; wrapInput never uses it.
    */
   private int bufferSize = 4;

   private boolean keepStreamsOpen = false;

   public CompressionCodec(Object context, Object owner) {
      super(owner);
   }

   public int getBufferSize() {
      return this.bufferSize;
   }
   
   public void setBufferSize(int bufferSize){
      this.bufferSize = bufferSize;
   }
   
   public boolean isKeepStreamsOpen() {
      return this.keepStreamsOpen;
   }

   public void setKeepStreamsOpen(boolean keepStreamsOpen) {
      this.keepStreamsOpen = keepStreamsOpen;
   }

   public int getMode() {
      return this.mode;
   }

   public void setMode(int mode) {
      this.mode = mode;
   }
   
   public void begin() throws ProviderException {
      // do nothing
   }

   public void finish() throws ProviderException {
      // do nothing
   }

   public InputStream wrapInput(InputStream in) throws ProviderException {
      try {
         CodecInputStream inputStream = null;
         if (this.mode == MODE_DEFLATE) {
            // The deflate reader is initialized straight after creation, before any read, and that
            // step can raise the IOException caught below.
            inputStream = new DeflateCodecInputStream(in);
            ((DeflateCodecInputStream) inputStream).initialize();
         }
         else if (this.mode == MODE_GZIP) {
            inputStream = new GzipCodecInputStream(in);
         }  
         else if (this.mode == MODE_NONE) {
            inputStream = new CodecInputStream(in);
         } 
         if (inputStream != null) inputStream.setKeepOpen(this.keepStreamsOpen);
         // Any mode other than the three constants yields null here, and wrapOutput behaves the
         // same way.
         return inputStream;
      }
      catch (IOException exc) {
         throw new ProviderException(exc);
      }
   }

   public OutputStream wrapOutput(OutputStream out) throws ProviderException {
      CodecOutputStream outputStream = null;
      if (this.mode == MODE_DEFLATE) {
         outputStream = new DeflateCodecOutputStream(out);
      }
      else if (this.mode == MODE_GZIP) {
         outputStream = new GzipCodecOutputStream(out);
      }
      else if (this.mode == MODE_NONE) {
         outputStream = new CodecOutputStream(out);
      }
      if (outputStream != null) {
         outputStream.setKeepOpen(this.keepStreamsOpen);
         outputStream.setBufferSize(this.bufferSize);
      }
      return outputStream;
   }

   public byte[] compress(byte[] bytes) throws ProviderException {
      try {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         OutputStream out = wrapOutput(baos);
         out.write(bytes, 0, bytes.length);
         // The wrapper is closed before toByteArray, so everything it holds has been written into
         // baos first.
         out.close();
         if (!keepStreamsOpen) {
            baos.close();
         }
         return baos.toByteArray();
      }
      catch (IOException exc) {
         throw new ProviderException(exc);
      }
   }

   public byte[] decompress(byte[] bytes) throws ProviderException {
      try {
         ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
         InputStream in = wrapInput(bais);
         byte[] buffer = new byte[2000];
         ByteArrayBuilder baos = new ByteArrayBuilder();
         int n = 0;
         // Reads in 2000-byte chunks until end of stream; a read of zero bytes adds nothing.
         while ((n = in.read(buffer, 0, buffer.length)) != -1) {
            if (n > 0) {
               baos.appendBytes(buffer, 0, n);
            }
         }
         in.close();
         if (!keepStreamsOpen) {
            bais.close();
         }
         return baos.toArray();
      }
      catch (IOException exc) {
         throw new ProviderException(exc);
      }
   }

}
