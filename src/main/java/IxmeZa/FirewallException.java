/*
 * Unchecked exception that carries a numeric code alongside its message. The constructors that
 * take a cause fill in missing parts from it. A FirewallException cause passes on its own code and
 * message. Any other cause, including null, gives DEFAULT_CODE, and the cause-only constructor
 * builds a "System error: " message from a non-null cause.
 */
package IxmeZa;

public class FirewallException extends RuntimeException {

	public static final int UNSET_CODE = -1;

	public static final int NO_CODE = 0;

	public static final int SYSTEM_CODE = 699;
	
	public static final int DEFAULT_CODE = 700;

	/**
	 * Every constructor overwrites this default through the three-argument form.
	 */
	private int code = NO_CODE;

	public static String messageOf(Throwable t) {
		return t.getMessage();
	}

	public static int codeOf(Throwable t) {
		return FirewallException.codeFrom(t);
	}

	private static int codeFrom(Throwable t) {
		if (t instanceof FirewallException)
			return ((FirewallException) t).getCode();
		return DEFAULT_CODE;
	}

	private static String messageFrom(Throwable t) {
		if (t instanceof FirewallException) {
			return ((FirewallException) t).getMessage();
		} else {
			return "System error: " + FirewallException.messageOf(t);
		}
	}

	public FirewallException(/* nullable */Throwable cause, int code,
			String message) {
		super(message, cause);
		this.code = code;
	}

	public FirewallException(int code, String message) {
		this(null, code, message);
	}

	public FirewallException(String message) {
		this(NO_CODE, message);
	}

	public FirewallException(Throwable cause, String message) {
		this(cause, codeFrom(cause), message);
	}
	

	/**
	 * For example, a plain IOException with message "boom" gives code 700 and the message "System
	 * error: boom".
	 */
	public FirewallException(Throwable cause) {
		this(cause, messageFrom(cause));
	}

	public int getCode() {
		return this.code;
	}
}
