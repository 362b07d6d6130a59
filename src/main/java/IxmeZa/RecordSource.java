package IxmeZa;

/**
 * Where a Record is read from: the data block, and the offset and count of the record in it.
 */
interface RecordSource
{
	DataBlock getData();

	short getOffset();

	short getCount();
}
