package IxmeZa;

/**
 * A value given to a search-criteria field is out of its range (code 104): an unknown item type,
 * active status or paid status.
 */
public class FieldValueException extends QuickBooksException {

	public FieldValueException(int errorCode, String message) {
		super(errorCode, message);
	}
}
