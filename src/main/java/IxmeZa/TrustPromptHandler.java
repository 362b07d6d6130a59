package IxmeZa;

/**
 * Interface that an application uses to receive errors, messages and status,
 * and to answer certificate prompts.
 */
public interface TrustPromptHandler
{
    /**
     * Report an error to the application along with an error code and description.
     * 
     * @param errorCode        The error code.
     * @param errorDescription A description of the error.
     */
    public void reportError(int errorCode, String errorDescription);
    
    /**
     * Display a certificate to the user and ask them if they trust it.
     * 
     * @param certificate   The certificate data.
     * @param host          The subject of the certificate.
     * @param issuer        The issuer of the certificate.
     * @param reason        Why the certificate is or is not trusted.
     * @param response      A single element boolean array that should be set to true if 
     *                      the certificate should be trusted. 
     */
    public void promptCertificate(byte[] certificate, String host, String issuer, String reason, boolean[] response);
    
    /**
     * Report a message to the application.
     * 
     * @param message A brief message.
     */
    public void reportMessage(String message);
    
    /**
     * Report a warning to the application.
     * 
     * @param message A brief message.
     */
    public void reportWarning(String message);
    	
    /**
     * Report progress to the application.
     *
     *@param progress The progress value.
     *@param message  A brief message.
     */
    public void reportStatus(int progress, String message);
}
