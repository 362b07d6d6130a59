package IxmeZa;

/**
 * Encoded text record. Internally this converts java String values (unicode)
 * into a byte array using the <code>UTF8</code> character encoding.
 */
public class EncodedText extends BaseRecord2 {

    private String label;
    private ByteBuilder buffer = new ByteBuilder();
    private String comment;

    /**
     * Creates a new, empty text record with no label or comment. The
     * default character set is UTF8.
     */
    public EncodedText() {
        this("", "", "");
    }

    /**
     * Creates a new text record with the specified value and no comment.
     * The default character set is UTF8.
     */
    public EncodedText(final String label, final String value) {
        this(label, value, "");
    }

    /**
     * Creates a new text record with the specified value and comment.
     * The default character set is UTF8.
     */
    public EncodedText(final String label, final String value, final String comment) {
        this.label = label;
        buffer.setEncoding("UTF8");
        buffer.setText(value);
        this.comment = comment;
    }

    /**
     * Returns a text record's label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Reads a text record's value (UTF8 character set).
     */
    public String getText() {
        return buffer.getText();
    }

    /**
     * Reads a text record's value (without character set conversion).
     */
    public byte[] getBytes(final int pos, final int length) {
        return buffer.getBytes(pos, pos + length);
    }

    /**
     * Reads a record's byte length.
     */
    public int getByteCount() {
        return buffer.length();
    }

    /**
     * Returns a text record's comment.
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets a text record's label.
     */
    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * Sets a text record's value (UTF8 character set).
     */
    public void setText(final String value) {
        buffer.setText(value);
    }

    /**
     * Sets a text record's comment.
     */
    public void setComment(final String comment) {
        this.comment = comment;
    }

    /**
     * Clones a text record. The underlying buffer is shared with the
     * original record.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
