/*
 * Looks up a public method of targetClass by name and parameter count, and caches each hit under
 * that pair.
 */
package IxmeZa;

import java.lang.reflect.Method;
import java.util.Hashtable;

class MethodFinder {
	
	public Class targetClass;
	public String methodPrefix;
	public String methodSuffix;
	
	private Hashtable methodCache = null;
	
	// A method may take one extra leading ProcessContext2 parameter
	public Method findMethod(String methodName, String[] suffixes) {
		if (methodCache == null) {
			methodCache = new Hashtable();
		}
		
		if (targetClass == null) {
			return null;
		}
		
		// A key such as "sum:2" ignores parameter types, so same-arity overloads share one entry
		// and the first method getMethods returns wins. Misses are not cached and are searched
		// again on every call.
		String cacheKey = methodName + ":" + suffixes.length;
		
		if (methodCache.containsKey(cacheKey)) {
			return (Method)methodCache.get(cacheKey);
		}
		
		Method[] methods = targetClass.getMethods();
		Method result = null;
		
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			if (method.getName().equals(methodName)) {
				Class[] params = method.getParameterTypes();
				// With two suffixes, a method taking two parameters matches, as does one taking
				// three whose first is ProcessContext2.
				if (params.length == suffixes.length || (params.length == suffixes.length + 1 && params[0].equals(ProcessContext2.class))) {
					result = method;
					break;
				}
			}
		}
		
		if (result != null) {
			methodCache.put(cacheKey, result);
		}

		return result;
	}

}
