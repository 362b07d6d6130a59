/*
 * Static helpers for the query layer: parsing booleans, integers and key/value strings, quoting
 * values, searching expression trees and field lists by name, naming function-call expressions,
 * mapping type names to Java classes and back, and locating per-user data folders. Name
 * comparisons go through StringUtils.matches, except in lookupIgnoreCase, which uses
 * equalsIgnoreCase.
 */
package IxmeZa;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ValueLookup {
	private static final String vendorFolder = "Acmesoft";
	/**
	 * Matching ignores case and surrounding spaces, so " Yes " is true; null, empty and any
	 * unrecognized text all give false.
	 */
	public static boolean parseBoolean(String s) {
		if (s == null || s.length() <= 0)
			return false;
		s = s.trim().toLowerCase();
		if (s.equals("1") || s.equals("y") || s.equals("yes") || s.equals("true"))
			return true;
		else if (s.equals("0") || s.equals("n") || s.equals("no") || s.equals("false"))
			return false;
		return false;
	}
	
	/**
	 * When a name repeats, the first occurrence wins, and a null value is stored as "" because
	 * Hashtable rejects null values.
	 */
	public static Hashtable parseKeyValues(String data) throws Exception {
		Hashtable h = new Hashtable();
		NameValueParser p = new NameValueParser(data);
		NameValuePair pair;
		while ((pair = p.next()) != null) {
			if (!h.containsKey(pair.name)) {
				h.put(pair.name, (pair.value != null) ? pair.value : "");
			}
		}
		return h;
	}
	
	/**
	 * Only values that contain '=' or ';' are quoted, with inner quotes doubled, so a"b=c becomes
	 * "a""b=c"; null and empty values are returned unchanged.
	 */
	public static String quoteIfNeeded(String s) {
		if (s != null && s.length() > 0 &&
			(s.indexOf('=') > -1 || s.indexOf(';') > -1)) {
			StringBuilder quoted = new StringBuilder();
			quoted.append('"');
			quoted.append(s.replaceAll("\"", "\"\""));
			quoted.append('"');
			return quoted.toString();
		}
		return s;
	}
	/**
	 * Walks the expression tree breadth-first and returns the value of the first comparison whose
	 * column name matches key. Every other node is taken as a LogicalExpression, and both of its
	 * sides are queued.
	 */
	static Token findNodeValue(Encodable m, String key) {
		if (m == null) {
			return null;
		}
		Vector unchecked = new Vector();
		unchecked.add(m);
		while(unchecked.size() > 0) {
			// Removing from the front makes the Vector act as a FIFO queue.
			Encodable n = (Encodable)unchecked.remove(0);
			if (n instanceof ComparisonExpression) {
				ComparisonExpression l = (ComparisonExpression)n;
				if (StringUtils.matches(l.column.name, key)) {
					return l.value;
				}
			} else {
				LogicalExpression b = (LogicalExpression)n;
				unchecked.add(b.left);
				unchecked.add(b.right);
			}
		}
		return null;
	}
	static FieldValue findByName(List<FieldValue> fs, String name) {
		for (int i = 0; i < fs.size(); i++) {
			FieldValue f = fs.get(i);
			// A leading "@" on the searched name is ignored, so "@price" finds the field named
			// "price".
			if (StringUtils.matches(name.startsWith("@") ? name.substring(1) : name, f.name)) {
				return f;
			}
		}
		return null;
	}
	public static boolean containsName(String name, List<String> possible) {
		if (name == null || possible == null) {
			return false;
		}
		Iterator<String> i = possible.iterator();
		while (i.hasNext()) {
			String s = i.next();
			if (StringUtils.matches(s, name)) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Sums the character codes into a long, so "ab" gives 97 + 98 = "195"; anagrams give the same
	 * result.
	 */
	public static String checksum(String data) {
	    long c = 0;
	    for (int i = 0; i < data.length(); i++) {
	        c += ((int)data.charAt(i));
	    }
	    return (c + "");
	}

	/**
	 * Names longer than 15 characters are replaced by "rsbexpr" followed by their checksum, so a
	 * long name becomes "rsbexpr" plus a digit string.
	 */
	public static String buildExprName(FunctionCall f) {
		StringBuffer exprName = new StringBuffer();
		appendExprName(f, exprName);
		String name = exprName.toString();
		if (name.length() > 15) {
			name = "rsbexpr" + checksum(name);
		}
		return name;
	}
	/**
	 * Appends the function name and then each argument depth-first, joined by "_" and skipping "*"
	 * arguments; for a function a whose only argument is a call b(x), the result is "a_b_"
	 * followed by the encoded x.
	 */
	private static void appendExprName(FunctionCall f, StringBuffer sb) {
		if (sb.length() > 0) {
			sb.append("_");
		}
		sb.append(f.name);
		FieldDescriptor[] args = f.getArguments();
		for (int i = 0; i < args.length; i++) {
			if (args[i] instanceof FunctionCall) {
				appendExprName((FunctionCall)args[i], sb);
			} else {
				if (!"*".equals(args[i].name))
					sb.append("_" + encodeName(args[i].name));
			}
		}
	}
	private static String encodeName(String n) {
		return StringUtils.sanitize(n);
	}
	public static boolean isNumber(Object converted) {
		return converted instanceof Number;
	}
	/**
	 * Returns the value mapped under the first key that equals the name ignoring case, or the name
	 * itself when none does. Hashtable order is unspecified, so keys that differ only in case give
	 * no defined winner.
	 */
	public static String lookupIgnoreCase(QueryClause qc, String name) {
		Enumeration names = qc.mappings.keys();
		while (names.hasMoreElements()) {
			String k = (String)names.nextElement();
			if (k.equalsIgnoreCase(name)) {
				return (String)qc.mappings.get(k);
			}
		}
		return name;
	}

	/**
	 * Any parse failure, including a null string, is reported as a FunctionException that quotes
	 * the input.
	 */
	public static int parseIntStrict(String val) throws FunctionException {
		try {
			return Integer.parseInt(val);
		} catch (Exception e) {
			throw new FunctionException(
				"rsb:parseint",
				"Not a valid integer [" + val + "].");
		}
	}

	/**
	 * Builds the per-user data folder path under the same base that getBaseDir returns.
	 */
	public static String getDataDir() {
		String retVal;
		String osName = System.getProperty("os.name");
		String osUpper = osName != null ? osName.toUpperCase() : null;
		String filesDir;
		// os.name is upper-cased, so any name containing "win" in any case counts as Windows and
		// uses the AppData environment variable.
		if (osUpper != null && osUpper.contains("WIN"))
		  {
		    filesDir = System.getenv("AppData");
		    retVal = StringUtils.combinePath(filesDir, "" + vendorFolder  + "\\QuickBooks POS Data Provider");
		  }
		else
		  {
		    filesDir = System.getProperty("user.home");
		    retVal = StringUtils.combinePath(filesDir + "/Library/Application Support", "" + vendorFolder  + "\\QuickBooks POS Data Provider");
		  }
		return retVal;
	}

	public static String getBaseDir() {
		String retVal;
		String osName = System.getProperty("os.name");
		String osUpper = osName != null ? osName.toUpperCase() : null;
		String filesDir;
		if (osUpper != null && osUpper.contains("WIN"))
		  {
		    filesDir = System.getenv("AppData");
		    retVal = filesDir;
		  }
		else
		  {
		    filesDir = System.getProperty("user.home");
		    retVal = filesDir + "/Library/Application Support";
		  }
		return retVal;
	}
	
	static Object convertToType(String val, String type, String format) {
		return convertValue(val, typeFromName(type), format);
	}
	
	static Object convertValue(String val, Type type, String format) {
		return val;
	}
	
	/**
	 * Only primitive and java.sql date/time classes are recognized; boxed types such as
	 * Integer.class fall through to "string".
	 */
	public static String sqlTypeName(Class c) {
		if (c == null) { return null; }
		if (c.equals(int.class)) { return "int"; }
		if (c.equals(byte.class)) { return "int"; }
		if (c.equals(long.class)) { return "long"; }
		if (c.equals(float.class)) { return "float"; }
		if (c.equals(double.class)) { return "double"; }
		if (c.equals(java.sql.Date.class)) { return "datetime"; }
		if (c.equals(java.sql.Time.class)) { return "datetime"; }
		if (c.equals(java.sql.Timestamp.class)) { return "datetime"; }
		if (c.equals(short.class)) { return "int"; }
		if (c.equals(boolean.class)) { return "boolean"; }
		return "string";
	}
	
	/**
	 * Matching ignores case and accepts an optional "xs:" prefix for most names; empty and unknown
	 * names map to String.class, and "date" and "datetime" both map to java.sql.Date.
	 */
	public static Class typeFromName(String type) {
		if (StringUtils.isEmpty(type)) {
			return String.class;
		}
		String t = type.toLowerCase();
		if (t.equals("int") || t.equals("xs:int") ||
		    t.equals("integer") ||
		    t.equals("xs:integer") || t.equals("int32")) {
			return int.class;
		} else if (t.equals("decimal") || t.equals("xs:decimal")) {
			return BigDecimal.class;
		} else if (t.equals("time") || t.equals("xs:time")) {
			return Time.class;
		} else if (t.equals("long") || t.equals("xs:long")) {
			return long.class;
		} else if (t.equals("boolean") || t.equals("xs:boolean") ||
		           t.equals("bool") || t.equals("xs:bool")) {
			return boolean.class;
		} else if (t.equals("datetime") || t.equals("xs:datetime") ||
		           t.equals("date") || t.equals("xs:date")) {
			return Date.class;
		} else if (t.equals("double") || t.equals("xs:double")) {
			return double.class;
		} else if (t.equals("object")) {
			return Object.class;
		} else {
			return String.class;
		}
	}

	/**
	 * Writes one "class method" line per frame of the current thread to a fixed file, and ignores
	 * any write failure.
	 */
	public static void dumpStackTrace() {
			String r = "";
			StackTraceElement[] trace = Thread.currentThread().getStackTrace();
			for (StackTraceElement stackTraceElement : trace) {
				r += stackTraceElement.getClassName() + " " + stackTraceElement.getMethodName() + "\n";
			}
			try {
				StringUtils.writeFile(r, "C:\\jdbcdump.txt");
			} catch (FunctionException ignored) {

			}
	}

	public static void dumpToFile(String val) {
		try {
			StringUtils.writeFile(val, "C:\\jdbcdump.txt");
		} catch (FunctionException ignored) {
		}
	}
}
