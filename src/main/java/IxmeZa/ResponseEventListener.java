/*
 * Declares callbacks for a response parser: start, value, end and error for single fields, binary
 * content with its block count and content type, record boundaries with field counts and names,
 * flag arrays, and numbered warnings and info messages.
 */
package IxmeZa;

public interface ResponseEventListener {
    public void onFieldStart (int fieldClass, String fieldName);
    public void onFieldValue (String fieldName, int fieldClass, String character);
    public void onFieldEnd (int fieldClass, String fieldName);
    public void onFieldError (int fieldClass, String fieldName);
    public void onBinaryField (int fieldClass, String fieldName, int blocks, String descriptor, String contentType, byte[] bytes);
    public void onRecordStart (int fieldClass, String fieldName, int fieldCount, String fieldNames);
    public void onRecordEnd (int fieldClass, String fieldName, int fieldCount, String fieldNames);
    public void onFlagField (int fieldClass, String fieldName, int fieldCount, String fieldNames, boolean[] flags);
    public void onWarning (int id, String message);
    public void onInfo (int id, String message);
}
