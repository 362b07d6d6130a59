/*
 * Recognizes a fixed set of seven system function names, ignoring case, and evaluates them for a
 * query. isSystemFunction only tests the name. evaluateSystemFunction reads most values from the
 * context, which it casts to ConnectionContext.
 */
package IxmeZa;

class SystemFunctions {

	public static String CONNECTION_ID = "CONNECTION_ID";
	private static String CURRENT_USER = "CURRENT_USER";
	private static String TIMEDIFF = "TIMEDIFF";
	private static String DATABASE = "DATABASE";
	private static String VERSION = "VERSION";
	
	private static String SCOPE_IDENTITY = "SCOPE_IDENTITY";
	private static String LAST_INSERT_ID = "LAST_INSERT_ID";
	
	public static boolean isSystemFunction(String p_functionName){
		boolean isSystem = false;
		// A null name is treated as empty, so it is never a system function.
		String functionName = (p_functionName == null)?"":p_functionName.toUpperCase();
		
		if(functionName.equals(CONNECTION_ID) ||
			functionName.equals(CURRENT_USER) || 
			functionName.equals(DATABASE) || 
			functionName.equals(TIMEDIFF) ||
			functionName.equals(VERSION) ||
			functionName.equals(SCOPE_IDENTITY) ||
			functionName.equals(LAST_INSERT_ID) )
		{
			isSystem = true;
		}
		
		return isSystem;
	}
	
	public static String evaluateSystemFunction(String p_functionName, Object p_context) throws QueryException{
		String result = "";	
		// Uppercasing makes the lookup case-insensitive, so "version" matches VERSION. A null name
		// becomes empty and ends in the unsupported-function error.
		String functionName = (p_functionName == null)?"":p_functionName.toUpperCase();
		
		if(functionName.equals(CONNECTION_ID)){
			result = ((ConnectionContext)p_context).getConnectionId();
		}
		else if(functionName.equals(CURRENT_USER)){
			UserInfo nUser = ((ConnectionContext)p_context).getCurrentUser();
			result = (nUser == null)?"":nUser.getName();
		}	
		else if(functionName.equals(DATABASE)){
			String nDb = ((ConnectionContext)p_context).getDatabase();
			// A missing or empty database name is reported as the text NULL, not as an empty
			// string.
			result = (nDb == null || nDb.length() <= 0)?"NULL":nDb;
		}	
		else if(functionName.equals(TIMEDIFF)){
			// TIMEDIFF needs no context and always yields 00:00:00.
			result = "00:00:00";
		}
		else if(functionName.equals(VERSION)){
			result = ((ConnectionContext)p_context).getServerProperties().get(PropertyKeys.VERSION);
		}
		else if(functionName.equals(SCOPE_IDENTITY) || functionName.equals(LAST_INSERT_ID)){
			// Both identity functions return the same last_insert_id value from the connection's
			// last result.
			result = ((ConnectionContext)p_context).getLastResult().get("last_insert_id");
		}
		else
			throw new QueryException(-1, ErrorFactory.format(
					"The function '{0}' is not supported.", new Object[] { functionName }));
		
		return result;
		
	}	
	
}
