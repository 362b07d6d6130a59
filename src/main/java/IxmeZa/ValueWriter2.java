/*
 * Interface for sinks that receive indexed and named tags and their ends, attributes, key-value
 * properties, boolean arrays, full elements with namespace data, and binary values; the interface
 * itself fixes no order of calls.
 */
package IxmeZa;

/**
 * An interface representing a writer of tags, values and elements.
 */
public interface ValueWriter2 {
	void writeStringTag(int index, String value);

	void writeNamedTag(String name, int index, String value);

	void writeTagValue(int index, String value);

	void writeTag(int depth);

	void writeAttribute(int index, String attribute);

	void writeProperty(String key, String value);

	void writeBooleanArray(String key, boolean[] value);

	void writeElement(String name, String prefix, String tag, String uri, String value, boolean whiteSpace);

	void writeEnd(int index);

	void writeNamedEnd(String name, int index, String value);

	void writeBinary(int index, long i, int i0, byte[] value);
}
