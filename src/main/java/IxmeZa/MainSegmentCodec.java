package IxmeZa;

/** The second element of a RecordSerializer sequence: any DER element, kept as read. */
class MainSegmentCodec extends Asn1Node
{
}
