package IxmeZa;

/**
 * Base of the components: keeps the object that owns the component (its parent or context),
 * given when the component is made.
 */
public class ComponentBase {

	protected Object owner;

	public ComponentBase() {
		this(null);
	}

	public ComponentBase(Object owner) {
		this.owner = owner;
	}

	/** Seconds a request may take before it is abandoned; 0 waits without limit. */
	protected int timeout = 0;

	/** Status text reported while a request runs; the base ignores it. */
	public void onStatusMessage(int code, String message) {
	}

	/**
	 * Reads or writes one configuration setting ("Name" reads, "Name=value" writes). Subclasses
	 * handle their own names and pass the others up; here they reach getFieldValue.
	 */
	protected String getOrSetProperty(FieldRequest request) throws ValidationException {
		return getFieldValue(request);
	}

	/** Last stop of a configuration setting: no class of the chain knows the name. */
	protected String getFieldValue(FieldRequest request) throws ValidationException {
		throw new QuickBooksException(202, "Unknown config property name: " + request.getName());
	}

	/**
	 * Reads ("Name") or writes ("Name=value") a configuration setting and returns its value
	 * (empty after a write).
	 */
	public String config(String setting) throws ValidationException {
		return getOrSetProperty(new FieldRequest(setting));
	}

	public String resolveValue(String setting) throws ValidationException {
		return config(setting);
	}

	/** Compares two strings ignoring case; a null sorts before any text. */
	protected static int compareIgnoreCase(String a, String b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		return a.compareToIgnoreCase(b);
	}

	/** The length of a string; a null counts as empty. */
	protected static int stringLength(String s) {
		return s == null ? 0 : s.length();
	}

	/** The integer value of the text, or 0 when it holds none. */
	protected static int toInt(String text) {
		return StringUtils.toInt(text);
	}
}
