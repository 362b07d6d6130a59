package IxmeZa;

/**
 * Coded exception of the TDS (SQL Server protocol) remoting.
 */
public class TdsException extends QbException {

	public TdsException(int code, String message) {
		super(code, message);
	}
}
