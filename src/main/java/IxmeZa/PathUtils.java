package IxmeZa;

/**
 * Comparison of element paths ("Schema/Association/End[1]").
 */
public class PathUtils
{
	public PathUtils()
	{
	}

	/** True when both paths name the same element: equal apart from trailing '/' (two nulls match). */
	public static boolean matches(String path, String other)
	{
		if (path == null || other == null)
			return path == other;
		return trimSlashes(path).equals(trimSlashes(other));
	}

	private static String trimSlashes(String path)
	{
		int end = path.length();
		while (end > 1 && path.charAt(end - 1) == '/')
			end--;
		return path.substring(0, end);
	}
}
