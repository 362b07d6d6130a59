package IxmeZa;

/**
 * A PKCS#12 bag attribute (friendlyName, localKeyId...): an Attribute, SEQUENCE { attrId OBJECT
 * IDENTIFIER, attrValues SET }; see {@link AttributeValue}. While tagged (the default) decoding
 * requires the SEQUENCE tag; untagged, the attribute is read under whatever tag it carries.
 */
class Pkcs12Attribute extends AttributeValue
{
	private boolean tagged = true;

	public void setTagged( boolean tagged )
	{
		this.tagged = tagged;
	}

	@Override
	protected int decodeContent( byte[] buffer, int offset )
	{
		if ( tagged && decodedTag != 0x30 )
			throw new CodecException( DerStream.ERROR_DECODING, "Error decoding: PKCS#12 attribute expected, found tag " + decodedTag + "." );
		return super.decodeContent( buffer, offset );
	}
}
