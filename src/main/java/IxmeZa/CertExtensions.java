package IxmeZa;

/** The [1] unsignedAttrs of a SignerInfo (SET OF Attribute); see {@link SetOfAttributeValues}. */
class CertExtensions extends SetOfAttributeValues
{
}
