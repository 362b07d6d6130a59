package IxmeZa;

/** CMS EnvelopedData under the name {@link ContentInfo} uses; see {@link EnvelopedData}. */
class EnvelopedDataNode extends EnvelopedData
{
	public EnvelopedDataNode( ByteWriter2 context )
	{
		super( context );
	}
}
