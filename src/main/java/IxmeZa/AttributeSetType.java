/*
 * Encodes a DER set whose elements must all be AttributeValue nodes, and gives the base class
 * AttributeValue as the element type to create.
 */
package IxmeZa;

class AttributeSetType extends SetTypeBase
{
	public AttributeSetType()
	{
		tag = 49;
	}

	@Override
	public void encode( DerStream output ) throws ValidationException
	{
		DerOutputStream sequence = new DerOutputStream();

		// encode each element
		for( int i = 0; i < components.size(); i++ )
		{
			// A non-AttributeValue element stops encoding with error 222 before anything reaches
			// output.
			if( ( components.get( i ) instanceof AttributeValue ) )
			{
				( ( AttributeValue )components.get( i ) ).encode( sequence );
			}
			else
			{
				throw new ValidationException( 222,
					"Type validation error in SetOfAttributeValues." );
			}
		}
		sequence.wrap( tag );
		output.write( sequence.toByteArray() );
	}

	@Override
	protected Asn1Node createElement()
	{
		return new AttributeValue();
	}
}
