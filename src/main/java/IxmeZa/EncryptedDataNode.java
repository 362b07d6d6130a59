package IxmeZa;

/** CMS EncryptedData under the name its caller uses; see {@link EncryptedData}. */
class EncryptedDataNode extends EncryptedData
{
}
