package IxmeZa;

/** CMS CompressedData under the name its caller uses; see {@link CompressedData}. */
class CompressedDataContent extends CompressedData
{
}
