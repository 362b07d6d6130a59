package IxmeZa;

/** The AES core under the name TransformBlockCodec uses; see AesCore. */
class TransformUtil extends AesCore
{
}
