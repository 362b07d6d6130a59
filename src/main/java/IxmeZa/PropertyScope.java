package IxmeZa;

import java.util.Vector;

/**
 * A source of script properties whose names start with one prefix (such as "_session").
 */
interface PropertyScope
{
	String getPrefix();

	/** A scope limited to the names that match key (a wildcard pattern). */
	PropertyScope newScope(String key, boolean nestNewProperty);

	String getProperty(String key, boolean nestNewProperty) throws ProtocolException;

	/** The names that match key (a wildcard pattern; null means all). */
	Vector listProperties(String key, boolean nestNewProperty);

	void setProperty(String key, String value) throws ProtocolException;
}
