package IxmeZa;

/** The optional INTEGER that ends a RecordSerializer sequence. */
class OptionalSegmentCodec extends IntegerValue
{
}
