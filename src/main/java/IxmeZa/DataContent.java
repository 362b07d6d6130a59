package IxmeZa;

/** The id-data content (an OCTET STRING) of a ContentInfo; see {@link DataNode}. */
class DataContent extends DataNode
{
	public DataContent()
	{
	}

	public DataContent( ByteWriter2 sink )
	{
		super( sink );
	}
}
