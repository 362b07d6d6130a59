/*
 * Declares callbacks a component calls to report statuses, warnings and messages with numeric
 * codes, and to pass names, values, flags, entries, fields and byte ranges to the listener.
 */
package IxmeZa;

public interface StatusListener2 {
    void reportStatus(int code, String message);

    void reportWarning(int code, String message);

    void setMode(int mode);

    void setName(String name);

    void setCredentials(String user, String password, String domain, String host);

    void reportMessage(int code, String message);

    void setValue(String name, String value);

    void setFlag(String name, String value, boolean flag);

    void addEntry(String name, String type, String value, String description, String detail, boolean enabled);

    void setCode(int code);

    void setField(String name, int index, String value);

    void writeBlob(int id, long offset, int length, byte[] data);
}
