/*
 * Maps numeric error codes, grouped by hundreds, to fixed English messages and wraps them in plain
 * Exceptions. getMessage is the single lookup behind both createException overloads and
 * functionNotFound, and it returns an empty string for any code that has no case.
 */
package IxmeZa;

/**
 * Definition of constants for Error codes
 */
class ErrorMessages {
	
	// -----------------------------------------------
	// Transaction Execution Error (100-199)
	// -----------------------------------------------

	static final int ERROR_TRANSACTION = 100;
	
	static final int ERROR_TIMEOUT = 101;
	
	// -----------------------------------------------
	// Connection Error (200-299)
	// -----------------------------------------------

	static final int ERROR_CONNECTION_OPEN = 200;
	
	static final int ERROR_CONNECTION_CLOSED = 201;
	
	static final int ERROR_CONNECTION_REQUIRED = 202;


	static final int ERROR_READER_CLOSED = 203;
	
	static final int ERROR_COMMAND_FAILED = 210;
	
	static final int ERROR_CONNECTION_STRING = 220;
	
	static final int ERROR_CONNECTION_LIMIT = 240;
	
	// -----------------------------------------------
	// Reader Error (300-399)
	// -----------------------------------------------
	
	static final int ERROR_READ_CLOSED = 300;
	
	static final int ERROR_NO_READ = 301;

	static final int ERROR_PAST_LAST = 302;

	static final int ERROR_INVALID_CAST = 311;

	static final int ERROR_NULL_VALUE = 312;
	
	static final int ERROR_INDEX_RANGE = 313;

	static final int ERROR_OUT_OF_RANGE = 314;

	// -----------------------------------------------
	// SQL Error (400-499)
	// -----------------------------------------------

	static final int ERROR_SQL = 400;
	
	static final int ERROR_FUNCTION_UNRESOLVED = 401;
	
	static final int ERROR_JOIN_UNSUPPORTED = 402;

	static final int ERROR_ORDERBY_REQUIRED = 403;

	static final int ERROR_RENAME_TABLE = 404;

	static final int ERROR_PRIMARY_KEY_REQUIRED = 405;

	static final int ERROR_AUTOINC_PRIMARY_KEY = 406;

	static final int ERROR_AUTOINC_ONE_ONLY = 407;

	static final int ERROR_AUTOINC_INTEGER = 408;

	static final int ERROR_PRIMARY_KEY_ONE_ONLY = 409;

    static final int ERROR_OFFLINE = 450;
	
	// -----------------------------------------------
	// Internal Error (500)
	// -----------------------------------------------

	static final int ERROR_BASE = 500;

	/**
	 * The exception text is exactly the looked-up message, so a code without a case, such as
	 * ERROR_TRANSACTION, yields an exception whose message is empty.
	 */
	static Exception createException(int code) {
		return new Exception(getMessage(code));
	}

	/**
	 * The caller's message is prefixed only when the code has text. ERROR_TIMEOUT with "query1"
	 * gives "The command could not be executed within the specified timeout.:query1", while code
	 * 100 leaves "query1" as it is.
	 */
	static Exception createException(int code,String message) {
		String text = getMessage(code);
		if (!text.equals("")) {
			message = text + ":" + message;
		}
		return new Exception(message);
	}
		
	/**
	 * Codes 100, 203, 210, 220, 240, 311 to 314, 400 and 500 have no case and fall to the default,
	 * so callers must not assume that every defined constant has a message.
	 */
	static String getMessage(int code) {
		switch(code) {
 
		// Transaction Error
		case ERROR_TIMEOUT: return "The command could not be executed within the specified timeout.";

		// Offline
		case ERROR_OFFLINE: return "The specified command cannot be executed when offline.";
 
		// Connection Error 
		case ERROR_CONNECTION_OPEN: return "The connection is already open.";
		case ERROR_CONNECTION_CLOSED: return "Cannot execute a command on a closed connection.";
		case ERROR_CONNECTION_REQUIRED: return "You must specify a connection object before executing the command.";
		
		// Reader Error
		case ERROR_READ_CLOSED: return "Cannot read a closed data reader.";
		case ERROR_NO_READ: return "Cannot access values on result set without calling Read() at least once.";		
		case ERROR_PAST_LAST: return "Cannot read past the last record in the result set.";
		
		// SQL Error
		case ERROR_FUNCTION_UNRESOLVED: return "Unable to resolve the function name.";
		case ERROR_JOIN_UNSUPPORTED: return "Cannot execute the command. SQL join is not supported.";
		case ERROR_ORDERBY_REQUIRED: return "SQL Server requires OrderBy clause to be set when Limit is used.";
		case ERROR_RENAME_TABLE: return "The cache database selected does not support for renaming a table.";
		case ERROR_PRIMARY_KEY_REQUIRED: return "The primary key must be specified to make changes.";
		case ERROR_AUTOINC_PRIMARY_KEY: return "The auto-increment field must be a primary key.";
		case ERROR_AUTOINC_ONE_ONLY: return "The table can only have one auto-increment field.";
		case ERROR_AUTOINC_INTEGER: return "The auto-increment field must be an integer.";
		case ERROR_PRIMARY_KEY_ONE_ONLY: return "The table can only have one primary key when there is a auto-increment field.";
		
		default: return "";
		}
	}
		
	/**
	 * Appends the name in brackets to the code 401 text; for example, "sum" gives "Unable to
	 * resolve the function name. [sum]".
	 */
	static String functionNotFound(String name) {
		return getMessage(ERROR_FUNCTION_UNRESOLVED) + " [" + name + "]";
	}

	/**
	 * Returns the given exception itself, with no wrapping and no change to its message.
	 */
	static Exception asException(Exception e) {
		return e;
	}

}
