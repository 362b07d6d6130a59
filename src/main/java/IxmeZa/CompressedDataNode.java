package IxmeZa;

/** CMS CompressedData under the name its caller uses; see {@link CompressedData}. */
class CompressedDataNode extends CompressedData
{
	public CompressedDataNode( ByteWriter2 context )
	{
		super( context );
	}
}
