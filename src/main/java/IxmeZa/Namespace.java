package IxmeZa;

/**
 * A namespace declaration of a script, written "prefix=uri" (as in xmlns:prefix="uri"; a leading
 * "xmlns:" is allowed) or "prefix uri".
 */
public class Namespace
{
	public final String prefix;

	public final String uri;

	public Namespace(String declaration) throws FunctionException
	{
		String text = declaration == null ? "" : declaration.trim();
		int at = text.indexOf('=');
		if (at < 0)
			at = text.indexOf(' ');
		if (at <= 0 || at == text.length() - 1)
			throw new FunctionException("rsb:namespace", "Invalid namespace: " + declaration);
		String p = text.substring(0, at).trim();
		prefix = p.startsWith("xmlns:") ? p.substring(6) : p;
		String u = text.substring(at + 1).trim();
		uri = u.length() > 1 && (u.charAt(0) == '"' || u.charAt(0) == '\'') && u.charAt(u.length() - 1) == u.charAt(0) ? u.substring(1, u.length() - 1) : u;
	}
}
