package IxmeZa;

/**
 * Receives the Web Connector calls that QbwcSoapHandler reads from a SOAP request. Each call
 * answers through the arrays it is given: element 0 holds the value, already set to the default
 * that is sent when the delegate leaves it alone.
 */
public interface QbwcDelegate
{
	/** An error raised while the handler served a call. */
	void delegateError(int errorCode, String errorMessage);

	/**
	 * authenticate: validUser[0] starts false, which refuses the user ("nvu"), and set true accepts
	 * the user; busy[0] answers "busy";
	 * noFileSelected[0] answers "none"; else filename[0] is the company file to open (empty: the
	 * one open now). ticket[0] starts as a new GUID. A version of -1 is left out.
	 */
	void delegateAuthenticate(String strUserName, String strPassword,
			boolean[] validUser, boolean[] busy, boolean[] noFileSelected,
			String[] ticket, String[] filename, int[] majorversion, int[] minorversion);

	/** clientVersion: an error message stops the connector, a warning asks the user, ok informs. */
	void delegateClientVersion(String strVersion, String[] okMsg, String[] errorMsg, String[] warningMsg);

	/** closeConnection: outResult[0] is the text the connector shows. */
	void delegateCloseConnection(String ticket, String[] outResult);

	/** connectionError: outResult[0] is "DONE" (left empty) or the path of another company file. */
	void delegateConnectionError(String ticket, String hresult, String message, String[] outResult);

	/** getInteractiveURL: url[0] is the page for the interactive session. */
	void delegateGetInteractiveUrl(String wcTicket, String[] url);

	/** getLastError: noOp[0] pauses the connector, interactiveMode[0] starts interactive mode. */
	void delegateGetLastError(String ticket, boolean[] noOp, boolean[] interactiveMode, String[] outResult);

	/** interactiveDone: outResult[0] is the status text. */
	void delegateInteractiveDone(String wcTicket, String[] outResult);

	/** interactiveRejected: outResult[0] is the text shown to the user. */
	void delegateInteractiveRejected(String wcTicket, String reason, String[] outResult);

	/**
	 * receiveResponseXML: result[0] is the percentage done (starts at 100); a negative value
	 * reports an error. strReceivedIsEmpty is true when no hresult came, i.e. the response is good.
	 */
	void delegateReceiveResponseXml(String ticket, String response, String hresult, String message,
			boolean strReceivedIsEmpty, int[] result);

	/** sendRequestXML: result[0] is the qbXML request to run; empty ends the update. */
	void delegateSendRequestXml(String ticket, String companyRet, String hostRet, String preferencesRet,
			String strCompanyFileName, String qbXMLCountry, int qbXMLMajorVers, int qbXMLMinorVers, String[] result);

	/** serverVersion: outResult[0] is the version of this service. */
	void delegateServerVersion(String[] outResult);
}
