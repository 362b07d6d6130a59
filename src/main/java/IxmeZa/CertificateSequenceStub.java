package IxmeZa;

/**
 * Stub class.
 */
public class CertificateSequenceStub 
	extends CertificateSequence
{

}
