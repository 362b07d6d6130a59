/*
 * Declares a stream with configuration setters, write and writeBlock to push bytes in, read to
 * take bytes out, and finish, isFinished and getResult for completion. write, writeBlock and
 * setTransformer may throw FirewallException.
 */
package IxmeZa;

public interface CryptoStream
{

    boolean isFinished();

    int read(byte[] buffer, int offset, int length);

    void write(byte[] buffer, int offset, int length) throws FirewallException;

    void writeBlock(byte[] buffer, int offset, int length, int flags) throws FirewallException;

    Object getResult();

    void setTransformer(ProcessingStage procstage) throws FirewallException;

    void setEncoding(String s);

    void setName(String s);

    void setFlag(boolean flag);

    void setParameters(CertEntry crptparms);

    void setState(Object obj);

    void setMode(int i);

    void setListener(EntryCache entrycache);

    void setReset(boolean flag);

    void setCallback(StreamCallback callback);

    void finish();
}
