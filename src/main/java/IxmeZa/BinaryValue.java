/*
 * Named value that also carries a byte array, alongside the name, type and value text kept by
 * NamedValueBase.
 */
package IxmeZa;

public class BinaryValue extends NamedValueBase {
	protected byte[] data;
	
	public BinaryValue() {
		// The shorter constructors pass empty strings for whatever they leave out.
		this("", "", "");
	}

	public BinaryValue(String name) {
		this(name, "", "");
	}

	public BinaryValue(String name, String type, String value) {
		super(name, type, value);
	}

	public String getName() {
		return nameText();
	}
	
	public void setName(String name) {
		assignName(name);
	}
	
	public String getValue() {
		return valueText();
	}
	
	public void setValue(String value) {
		assignValue(value);
	}
	
	/**
	 * Returns the array held in the field itself, so changes to it show up in this object.
	 */
	public byte[] getData() {
		return data;
	}
	
	public void setData(byte[] value) {
    	data = ByteUtil.copy(value);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
	
}
