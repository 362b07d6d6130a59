/*
 * Value field tagged with the integer type code, which writeTo passes along with the value to the
 * writer.
 */
package IxmeZa;

class IntegerValueField extends ValueFieldBase
{
	/** Instantiates a new instance of this class. */
	public IntegerValueField()
	{
    	super();
		typeCode = 0x02;
	}

	@Override
	public void writeTo(ValueFieldWriter writer) throws QbException
	{
		writer.write(value, typeCode);
	}
}
