/*
 * Holds the parts of a possibly prefixed name. setPrefix and setLocalName rebuild qualifiedName as
 * "prefix:local", or just local when the prefix is empty. The four-argument constructor stores the
 * given qualified name unchanged. matchesName compares case-insensitively against the qualified
 * name, the local name and the namespace-joined uri.
 */
package IxmeZa;

class QualifiedName {
	public String localName;
	public String prefix;
	public String namespace;
	public String qualifiedName;
	
	public QualifiedName() {
		localName = "";
		prefix = "";
		namespace = "";
		qualifiedName = "";
	}

	public QualifiedName(String name) {
		localName = name;
		prefix = "";
		namespace = "";
		qualifiedName = name;
	}

	public QualifiedName(String prefix, String localName, String namespace) {
		this.localName = localName;
		this.namespace = namespace;
		setPrefix(prefix);
	}
	
	public QualifiedName(String prefix, String localName, String namespace, String name) {
		this.localName = localName;
		this.prefix = prefix;
		this.namespace = namespace;
		this.qualifiedName = name;
	}

	public QualifiedName(QualifiedName name) {
		this.localName = name.localName;
		this.prefix = name.prefix;
		this.namespace = name.namespace;
		this.qualifiedName = name.qualifiedName;
	}

	public String getUri() {
		String v = localName;
		
		// Namespace "urn:x" with local "id" gives "urn:x/id"; "urn:x/" gives no extra slash, and
		// an empty namespace returns just "id".
		if (namespace.length() > 0 && !namespace.endsWith("/")) {
			v = "/" + v;
		} 
		
		return namespace + v;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
		// The prefix must be non-null, since its length is read here.
		if (this.prefix.length() > 0) {
			qualifiedName = this.prefix + ":" + localName;
		} else {
			qualifiedName = localName;
		}
	}
	
	public void setLocalName(String localName) {
		this.localName = localName;
		setPrefix(this.prefix);
	}

	public boolean matchesName(String uri) {
		return qualifiedName.equalsIgnoreCase(uri) || localName.equalsIgnoreCase(uri) || uri.equalsIgnoreCase(getUri());
	}
}
