/*
 * Reads a record header from an InputStream2, an int length followed by a one-byte flag, and keeps
 * both for the getters.
 */
package IxmeZa;

import java.io.IOException;

class ByteCounter{
  private int length;
  private byte flag;

  public ByteCounter(){ clear(); }

  private void clear(){ length = 0; flag=0; }

  public int getLength(){ return length; }

  public byte getFlag(){ return flag; }

  public int readFrom(InputStream2 frm) throws IOException{
    int result = 0;
    length = frm.readInt();
    flag = frm.readByte();
    return result;
  }
}
