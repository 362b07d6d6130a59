package IxmeZa;

/** CMS SignedData as the content of a {@link ContentInfoCodec}; see {@link SignedData}. */
class SignedDataContent extends SignedData
{
}
