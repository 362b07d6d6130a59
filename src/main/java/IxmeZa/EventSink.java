/*
 * Declares callbacks for errors, warnings and notices given by number with detail text, plus
 * values, counts, name pairs, flag arrays, records, state codes and raw packets, delivered in
 * whatever order the caller uses.
 */
package IxmeZa;

public interface EventSink {
    public void onError(int errno, String detail);

    public void onValue(String peer, int ref, String s);

    public void onWarning(int errno, String detail);

    public void onCount(int count);

    public void onNotice(int errno, String detail);

    public void onPair(String name, String s);

    public void onFlags(String peer, boolean[] ref);

    public void onRecord(String peer, String s1, String s2, String s3, String s4, boolean b);

    public void onIndexed(String peer, int ref, String s);

    public void onState(int val);

    public void onPacket(int ref, long addr, int flags, byte[] data);
}
