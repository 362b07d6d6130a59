package IxmeZa;

/**
 * Writes the content of a value field under its type code (IntegerValueField.writeTo).
 */
interface ValueFieldWriter
{
	void write(byte[] content, int typeCode) throws QbException;
}
