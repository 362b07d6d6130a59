package IxmeZa;

/**
 * One configuration request on a component: "Name" reads a setting, "Name=value" writes it.
 * An index may follow the name in brackets ("ShipToAddressAggregate[2]=..."); without one the
 * index is 0. The components' property hooks receive it and answer with the setting's text.
 */
class FieldRequest
{
	private String name;
	private String value;
	private int index;
	private boolean read;

	FieldRequest(String text)
	{
		if (text == null) {
			text = "";
		}
		int eq = text.indexOf('=');
		read = eq == -1;
		name = read ? text : text.substring(0, eq);
		value = read ? "" : text.substring(eq + 1);
		name = name.trim();
		index = 0;
		int open = name.indexOf('[');
		if (open != -1 && name.endsWith("]")) {
			try {
				index = Integer.parseInt(name.substring(open + 1, name.length() - 1).trim());
			} catch (NumberFormatException ex) {
				throw new QuickBooksException(112, "Bad index in " + name + ".");
			}
			name = name.substring(0, open).trim();
		}
	}

	String getName() { return name; }
	String getPropertyName() { return name; }
	/** The name as a path ("CreditCardTxnInfo/CreditCardTxnInputInfo/NameOnCard"). */
	String getPath() { return name; }

	/** True when the request names the given setting; names ignore case. */
	boolean matches(String other) { return name.equalsIgnoreCase(other); }
	boolean nameIs(String other) { return matches(other); }
	boolean isNamed(String other) { return matches(other); }
	boolean isField(String other) { return matches(other); }
	boolean isProperty(String other) { return matches(other); }

	/** True for a read ("Name"), false for a write ("Name=value"). */
	boolean isGet() { return read; }
	boolean isRead() { return read; }
	boolean isQuery() { return read; }
	boolean isRoot() { return read; }
	/** A read of an action setting (such as GetByName) performs nothing. */
	boolean isSkipped() { return read; }

	/** The text after "=", as given. */
	String getValue() { return value; }
	String getData() { return value; }
	String getStringValue() { return value; }
	String getRawValue() { return value; }

	int getIndex() { return index; }

	int getIntValue()
	{
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException ex) {
			throw new QuickBooksException(105, "Failure to parse " + value + " as integer for " + name + ".");
		}
	}

	/** "true", "yes" and "1" (any case) are true; anything else is false. */
	boolean getBooleanValue()
	{
		String v = value.trim();
		return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1");
	}

	boolean getBoolValue() { return getBooleanValue(); }
	boolean getBooleanData() { return getBooleanValue(); }
	boolean readBoolean() { return getBooleanValue(); }
}
