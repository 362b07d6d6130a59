/*
 * Reads text from a Schema by path and builds those paths from templates. selectText returns ""
 * when the path is absent or when selection throws PathException, so a missing node looks the same
 * as empty text.
 */
package IxmeZa;

class XmlPathUtil {
	public String selectText(Schema schema, String path) {
		if (!schema.hasPath(path)) {
			return "";
		}

		try {
			schema.selectPath(path);
			return schema.getText();
		} catch (PathException ex) {
			return "";
		}
	}
	/** The text at path, or "" when there is none (same as selectText). */
	public String readValue(Schema schema, String path) {
		return selectText(schema, path);
	}

	/**
	 * The zero-based index becomes one-based in the path: index 0 with "/A/B[%d]" selects
	 * "/A/B[1]".
	 */
	public String selectIndexedText(Schema schema, String path, int index) {
		return selectText(schema, fillIntPlaceholders(path, new int[] { index + 1 }));
	}

	public String selectRelativeText(Schema schema, String path, String child) {
		StringBuffer sb = new StringBuffer();

		// An empty path means the root: it selects "/" and builds "/" plus the root name plus
		// child.
		if (path.length() == 0) {
			try {
				schema.selectPath("/");
			} catch (PathException ex) {
				return "";
			}

			sb.append("/");
			sb.append(schema.getRootName());
		} else {
			sb.append(path);
		}

		sb.append(child);

		return selectText(schema, sb.toString());
	}

	public static String fillIntPlaceholders(String format, int[] intValues) {
		String[] stringValues = new String[intValues.length];
		for (int i = 0; i < intValues.length; ++i)
			stringValues[i] = "" + intValues[i];
		return fillPlaceholders(format, stringValues);
	}

	public static String fillPlaceholders(String format, String[] stringValues) {
		String result = "";
		// Each '%' takes the next value and skips the character after it. For example, "a%d-%s"
		// with {"1","2"} gives "a1-2", and a placeholder with no value left becomes empty.
		for (int i = 0, k = 0; i < format.length(); ++i) {
			if (format.charAt(i) == '%') {
				if (k < stringValues.length)
					result += stringValues[k];
				++i;
				++k;
			} else {
				result += format.charAt(i);
			}
		}
		return result;
	}
	/**
	 * Lenient parse: null or empty input gives 0, and a leading minus is honoured. Digits stop at
	 * the first other character, so "12ab" gives 12 and "-" gives 0; values past the int range
	 * wrap silently.
	 */
	public int parseInt(String s) {
		if (s == null || s.length() == 0) {
			return 0;
		}
		int x = 1;
		int it = 0;

		if ('-' == s.charAt(0)) {
			it++;
			x = -1;
		}
		int n = 0;
		for (; it < s.length(); it++) {
			if ((s.charAt(it) < '0') || (s.charAt(it) > '9'))
				break;
			n = n * 10;
			n += s.charAt(it) - '0';
		}

		return x * n;
	}
}
