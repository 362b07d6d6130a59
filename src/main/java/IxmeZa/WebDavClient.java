package IxmeZa;

import java.util.Vector;

/**
 * Holds what a WebDAV multistatus (207) response body says, as DavMultiStatusParser reports it.
 * With listDirectory set, each response becomes a directory entry (href, display name, content
 * language, length, type, last modified); otherwise each response is kept with its XML and its
 * properties (names, namespaces, values and the status of their propstat). The namespace
 * prefixes seen are collected in getNamespaces. Sending the PROPFIND request is not part of it.
 */
class WebDavClient
{
	/** Read the response as a directory listing rather than as properties. */
	boolean listDirectory = false;

	private Vector properties = new Vector();	// DavProperty of the current response
	private Vector namespaces = new Vector();	// NamespaceMapping
	private Vector responses = new Vector();	// Object[] {href, xml, Vector of DavProperty}
	private Vector entries = new Vector();		// String[] {href, displayName, language, length, type, lastModified}

	/** Parses a multistatus body, replacing the responses and entries of the last parse. */
	void parseMultiStatus(String xml)
	{
		responses.clear();
		entries.clear();
		properties.clear();
		new DavMultiStatusParser(this, this).input(xml);
	}

	void clearProperties()
	{
		properties = new Vector();
	}

	int getPropertyCount()
	{
		return properties.size();
	}

	/** Grows (with empty properties) or shrinks the property list of the current response. */
	void setPropertyCount(int count)
	{
		while (properties.size() < count)
			properties.addElement(new DavProperty());
		properties.setSize(count);
	}

	DavProperty getProperty(int index)
	{
		return (DavProperty) properties.elementAt(index);
	}

	Vector getNamespaces()
	{
		return namespaces;
	}

	void addResponse(String href, String xml)
	{
		responses.addElement(new Object[] { href, xml, properties });
	}

	void addDirectoryEntry(String href, String displayName, String language, String length, String type, String lastModified)
	{
		entries.addElement(new String[] { href, displayName, language, length, type, lastModified });
	}

	/** The responses read with listDirectory off: Object[] {href, response XML, Vector of DavProperty}. */
	Vector getResponses()
	{
		return responses;
	}

	/** The entries read with listDirectory on: String[] {href, display name, language, length, type, last modified}. */
	Vector getDirectoryEntries()
	{
		return entries;
	}
}
