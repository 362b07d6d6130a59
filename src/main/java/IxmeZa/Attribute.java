package IxmeZa;

/** Attribute ::= SEQUENCE { attrType, attrValues }; see {@link AttributeValue}. */
class Attribute extends AttributeValue
{
}
