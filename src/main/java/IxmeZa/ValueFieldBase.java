package IxmeZa;

/**
 * A value field: its content bytes and the type code (tag) they are written under. Each subclass
 * sets its type code and writes itself to a ValueFieldWriter.
 */
abstract class ValueFieldBase
{
	protected int typeCode;
	protected byte[] value = new byte[0];

	public abstract void writeTo(ValueFieldWriter writer) throws QbException;
}
