package IxmeZa;

/**
 * Optional interface of the object a TLS layer is created for: when it answers true, the whole
 * certificate chain the peer sent is passed to the certificate prompt, not only the leaf.
 */
public interface ConnectionOptions
{
	boolean isFullChainLogged();
}
