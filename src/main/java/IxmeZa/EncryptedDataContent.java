package IxmeZa;

/** CMS EncryptedData under the name its caller uses; see {@link EncryptedData}. */
class EncryptedDataContent extends EncryptedData
{
}
