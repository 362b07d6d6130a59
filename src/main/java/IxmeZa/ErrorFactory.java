package IxmeZa;

/**
 * Builds error messages and FunctionExceptions from message patterns with numbered
 * placeholders: "{0}" is replaced by the first argument, "{1}" by the second, and so on.
 * Quotes around a placeholder stay in the text ("The index '{0}' is out of range."
 * gives "The index '5' is out of range.").
 */
public class ErrorFactory {

	/**
	 * Fills the placeholders of the pattern. A placeholder without a matching argument is
	 * left as it is; a null argument gives "null".
	 */
	public static String format(String pattern, Object... args) {
		if (pattern == null || args == null || args.length == 0) {
			return pattern;
		}
		StringBuilder sb = new StringBuilder(pattern.length() + 16);
		int i = 0;
		while (i < pattern.length()) {
			char c = pattern.charAt(i);
			if (c == '{') {
				int end = pattern.indexOf('}', i + 1);
				if (end > i + 1) {
					String index = pattern.substring(i + 1, end);
					boolean digits = true;
					for (int k = 0; k < index.length(); k++) {
						if (!Character.isDigit(index.charAt(k))) {
							digits = false;
							break;
						}
					}
					if (digits && index.length() < 10) {
						int n = Integer.parseInt(index);
						if (n < args.length) {
							sb.append(String.valueOf(args[n]));
							i = end + 1;
							continue;
						}
					}
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	/** An exception with the given code and the pattern filled with the arguments. */
	public static FunctionException create(String code, String pattern, Object... args) {
		return new FunctionException(code, format(pattern, args));
	}

	/** An exception with an empty code. */
	public static FunctionException create(String message) {
		return new FunctionException("", message);
	}
}
