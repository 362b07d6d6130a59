package IxmeZa;

/** XmlNamespace under the name the WebDAV code uses for the prefixes it has seen. */
class NamespaceMapping extends XmlNamespace
{
	NamespaceMapping(String uri, String prefix)
	{
		super(uri, prefix);
	}
}
