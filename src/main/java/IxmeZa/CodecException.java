package IxmeZa;

/**
 * Coded exception of the ASN.1 codecs and digests.
 */
public class CodecException extends QbException {

	public CodecException(int code, String message) {
		super(code, message);
	}

	public CodecException(Throwable cause) {
		super(cause);
	}
}
