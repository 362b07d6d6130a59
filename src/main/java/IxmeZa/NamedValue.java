package IxmeZa;

public class NamedValue extends AddressBase {

	/**
	 * The name component of the name-value pair.
	 */
	private String name = "";

	/**
	 * The value component of the name-value pair.
	 */
	private String value = "";

	/**
	 * Creates a new empty <code>NamedValue</code>.
	 */
	public NamedValue() {
		this("", "");
	}

	/**
	 * Creates a new <code>NamedValue</code> using the specified name and value.
	 *
	 * @param name The name component of the name-value pair.
	 * @param value The value component of the name-value pair.
	 */
	public NamedValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Sets the name property.
	 *
	 * @param name The desired name for the value.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the name property.
	 *
	 * @return The name of the value.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the value property.
	 *
	 * @param value The desired content for the value.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value property.
	 *
	 * @return The contents of the value. Default is an empty string.
	 */
	public String getValue() {
		return this.value;
	}

	public void appendValue(String v) {
		if (this.value.length() > 0) {
			this.value += " ";
		}
		this.value += v;
	}
	
	public void appendSpaced(String in, boolean addoffset) {
		if (this.value.length() > 0 && addoffset) {
			this.value += " ";
		}
		this.value += in;
	}
	
	public boolean isNamed(String name) {
		return name.equalsIgnoreCase(this.name);
	}
}
