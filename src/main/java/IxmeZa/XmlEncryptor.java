/*
 * Receives an XML document as a writer rewrites it (EncryptedKeyWriter): the text of every token
 * in document order, and after the end tag of each element the notice that the element is closed.
 */
package IxmeZa;

interface XmlEncryptor
{
	/** Writes the first length characters of text, or all of it when length is 0. */
	void writeText(int length, String text);

	/** The element whose end tag was written last is closed. */
	void endElement();
}
