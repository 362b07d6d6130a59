/*
 * Declares the write calls of an XML-style element writer, covering start and end tags, elements,
 * attributes, text, CDATA, comments, arrays and name/value pairs.
 */
package IxmeZa;

/**
 * The ElementWriter interface writes XML.
 */
public interface ElementWriter {
    void writeStart(String name);
    void writeEnd(String name);
    /**
     * The element and element-flag writes take the same name, namespace, attribute and boolean
     * arguments.
     */
    void writeElement(String name, String namespace, String attrs, boolean value);
    void writeComment(String comment);
    void writeIndexed(int index, String name);
    void writeArray(String name, String[] array);
    void writeText(String text);
    void writeAttribute(String attribute);
    void writeCData(String string);
    void writeNameValue(String name, String value);
    void writeElementFlag(String name, String namespace, String attrs, boolean value);
    void writeValue(String name, String value);
}
