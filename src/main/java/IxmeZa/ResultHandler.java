/*
 * Receives results as typed callbacks: integers, tagged byte data with flags, strings, names and
 * keyed integers.
 */
package IxmeZa;

public interface ResultHandler {

    public abstract void putInt(int i, String s);

    public abstract void putBytes(byte data[], String s, String s1, String s2, boolean flags[]);

    public abstract void putString(String s);

    public abstract void putName(String s);

    public abstract void putKeyedInt(int i, String s);
}
