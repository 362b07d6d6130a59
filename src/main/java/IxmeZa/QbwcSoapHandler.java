/*
 * Answers the SOAP calls of a web connector client and writes its QWC descriptor file. A request
 * comes in as a string, a stream or a servlet request; processRequest reads it whole, and
 * handleSoapRequest parses it into xmlDocument, takes the first element under the SOAP Body as the
 * method, and calls the matching build method. That method reads its parameters by XPath, lets the
 * delegate fill array out-parameters and formats the result, which is enveloped, stored in
 * responseData and copied to responseStream if set. writeResponse sends responseData and needs
 * processRequest first; writeQwcFile serializes appInfo on its own.
 */
package IxmeZa;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles SOAP messages for Qbwc communication.
 *
 */

public class QbwcSoapHandler extends ComponentBase implements QbwcDelegate {
	/** Delegate object used to process SOAP message. */
	private QbwcDelegate delegate = null;
	/** Request data. */
	private String requestData = "";
	/** Response data. */
	private String responseData = "";
	/** A stream that holds the request from the web service which we must read from. */
	private java.io.InputStream requestStream = null;
	/**
	 * When non-null, handleSoapRequest also writes each enveloped response here after storing it
	 * in responseData; this class never flushes or closes it, and setResponseData clears it.
	 */
	private java.io.OutputStream responseStream = null;
	/** Holds parameters that describe the QBWC application which will be used to create the QWC descriptor file. */
	private QwcFileInfo appInfo = new QwcFileInfo();
	/** Holds the XML document of the Request */
	private XmlParser xmlDocument = new XmlParser(null, new Object());
	/** Holds the Overwrite property */
	private boolean overwrite;
	/**
	 * Maps 0, 1 and 2 to pdpNotNeeded, pdpOptional and pdpRequired; any other value throws code
	 * 829, so writeQwcFile fails before it touches the file.
	 */
	private static String personalDataPrefToString(int res){
		if (res < 0 || res > 2){
			throw new QuickBooksException(829, "Invalid PersonalDataRef value.");
		}
		
		if (res==2){
			return "pdpRequired";
		}else if (res==1){
			return "pdpOptional";
		}else{
			return "pdpNotNeeded";
		}
	}

	/**
	 * Maps 0 to QBFS and 1 to QBPOS and throws code 830 otherwise; writeQwcFile also tests for 0
	 * directly to decide whether AuthFlags is written.
	 */
	private static String qbTypeToString(int res){
		if (res < 0 || res > 1){
			throw new QuickBooksException(830, "Invalid QBType value.");
		}
		
		if (res==0){
			return "QBFS";
		}else{
			return "QBPOS";
		}
	}

	/**
	 * Accepts only 0 (umpOptional) and 1 (umpRequired) and throws code 831 for anything else;
	 * unlike the other two mappers, it is public.
	 */
	public static String unattendedModePrefToString(int res){
		if (res != 0 && res != 1){
			throw new QuickBooksException(831, "Invalid UnattendedModePref value.");
		}
		
		if (res==1){
			return "umpRequired";
		}else{
			return "umpOptional";
		}
	}

	/**
	 * Returns the XML declaration plus the opening Envelope and Body tags; handleSoapRequest
	 * places the method result between this and soapEnvelopeEnd, which closes the same two
	 * elements.
	 */
	private static String soapEnvelopeStart(){
		String res = "";
		res += new String("");
		res += "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		res += "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">";

		res += "<soap:Body>";
		return new String(res);
	}

	private static String soapEnvelopeEnd(){
		String res = "";
		res += new String("");

		res += "</soap:Body>";
		res += "</soap:Envelope>";
		return new String(res);
	}

	// need some methods to provide safe string-to-string conversion
	private static String nullToEmpty(String value){
		// String concatenation would turn a null left in a delegate's out-slot into the text null,
		// so the build methods pass those values through here.
		if (value == null){
			return "";
		}else{
			return value;
		}
	}

	/**
	 * Returns a setup information for QBWC application.
	 */
	public QwcFileInfo getAppInfo() {
		return appInfo;
	}
	/** Sets a setup information for QBWC application. */
	public void setAppInfo(QwcFileInfo value) {
		appInfo = value;
	}
	
	/**
	 * Read by writeQwcFile only when the target file already exists; false, the constructor's
	 * value, makes that case throw code 825.
	 */
	public boolean getOverwrite() {
		return overwrite;
	}
	public void setOverwrite(boolean value) {
		overwrite = value;
	}
	
	/**
	 * Returns Request data.
	 */
	public String getRequestData() {
		return requestData;
	}
	/** Sets Request data. */
	public void setRequestData(String value) {
		// processRequest reads requestStream whenever it is non-null, so clearing it makes this
		// string the input.
		requestData = value;
		requestStream = null;
	}
	/**
	 * Returns Response data.
	 */
	public String getResponseData() {
		return responseData;
	}
	/** Sets Response data. */
	public void setResponseData(String value) {
		responseData = value;
		// Dropping the stream stops handleSoapRequest from also writing later responses to a
		// previously set one.
		responseStream = null;
	}
	
	/**
	 * Initializes a new instance of the QBWC soap handler. 
	 */
	public QbwcSoapHandler(Object m_delegate, Object context) {
		super(context);
		// An object that is not a QbwcDelegate is ignored and delegate stays null; every delegate
		// method then does nothing, and the build methods reply with their defaults, for example a
		// fresh ticket with nvu for authenticate.
		if (m_delegate instanceof QbwcDelegate) {
			delegate = (QbwcDelegate) m_delegate;
		}
		overwrite = false;
	}
	
	// Stream set methods are for use with servlets or anything else that does IO in a stream fashion

	/** Sets the request data as a stream.
	 *  Use this instead of setRequestData if you want to stream your request)
	 * @param value
	 */
	public void setRequestStream(java.io.InputStream value)
	{
		requestStream = value;
		// A null stream leaves requestData as it was, so the string set earlier is used again.
		if (requestStream != null)
		{
			// make data empty
			requestData = "";
		}
	}
	/** Sets the response data as a stream.
	 *  Use this instead of setResponseData if you want to stream your response)
	 * @param value
	 */
	public void setResponseStream(java.io.OutputStream value)
	{
		responseStream = value;
		// Only a non-null stream clears responseData; handleSoapRequest still rebuilds
		// responseData for every request and writes it to this stream as well.
		if (responseStream != null)
		{
			// make data empty
			responseData = "";
		}				
	}

	/**
	 * Creates a QWC file with the parameters set in AppInfo.
	 */
	public void writeQwcFile(String path) {
		if (path == null || path.length() == 0) {
			throw new QuickBooksException(825, "File path should not be empty.");
		}

		// The whole document is built in memory before the file is opened, so a validation error
		// such as a missing required property or an out-of-range QBType leaves the file system
		// untouched.
		StringBuilder result = new StringBuilder();
		QwcFileInfo ai = appInfo;

		result.append("<?xml version=\"1.0\"?>\r\n");
		result.append("<QBWCXML>\r\n");

		appendXmlElement(result, "AppName", ai.getAppName(), "AppName", true);
		// AppID is required but passed with suppression on, so an empty or null id yields an empty
		// <AppID></AppID> element instead of the 828 error the other required properties raise.
		appendXmlElementChecked(result, "AppID", ai.getAppId(), "AppId", true, true);
		appendXmlElement(result, "AppURL", ai.getAppUrl(), "AppURL", true);

		// Optional properties, marked by a last argument of false, are simply left out when null
		// or empty.
		appendXmlElement(result, "AppDisplayName", ai.getAppDisplayName(), "AppDisplayName", false);
		appendXmlElement(result, "AppDescription", ai.getAppDescription(), "AppDescription", true );
		appendXmlElement(result, "AppSupport", ai.getAppSupport(), "AppSupportURL", true);
		appendXmlElement(result, "AppUniqueName", ai.getAppUniqueName(), "AppUniqueName", false);

		appendXmlElement(result, "OwnerID", ai.getOwnerId(), "OwnerId", true);
		appendXmlElement(result, "FileID", ai.getFileId(), "FileId", true);
		appendXmlElement(result, "UserName", ai.getUserName(), "User", true);
		appendXmlElement(result, "QBType", qbTypeToString(ai.getQbType()), "QBType", true);

		appendXmlElement(result, "Style", ai.getStyle(), "Style", false);
		if (ai.getQbType() == 0) // make sure we only send if for FS
		{
			appendXmlElement(result, "AuthFlags", ai.getAuthFlags(), "AuthFlags", false);
		}
		// The value is turned into text by concatenation and lower-cased, so a boolean true is
		// written as true.
		appendXmlElement(result, "IsReadOnly", ("" + ai.getIsReadOnly()).toLowerCase(), "IsReadOnly", false);

		appendXmlElement(result, "Notify", ("" + ai.getNotify()).toLowerCase(), "Notify", false);
		appendXmlElement(result, "PersonalDataPref", personalDataPrefToString(ai.getPersonalDataPref()), "PersonalDataPref", false);

		if (ai.getRunEveryNSeconds()!=0) // the scheduler element is only written when an interval is set
		{
			result.append("<Scheduler>");
			// The interval is written without appendXmlElement or escaping; for example 60
			// produces <Scheduler><RunEveryNSeconds>60</RunEveryNSeconds></Scheduler>.
			result.append("<RunEveryNSeconds>" + ai.getRunEveryNSeconds() + "</RunEveryNSeconds>");
			result.append("</Scheduler>\r\n");
		}
		appendXmlElement(result, "UnattendedModePref", unattendedModePrefToString(ai.getUnattendedModePref()), "UnattendedModePref", false);
		result.append("</QBWCXML>");

		// Let's open the file
		File qwcFile = new File(path);
		// A missing file is created first; an existing one is written only when overwrite is true,
		// and otherwise code 825 is thrown, the code used for every file failure in this method.
		if (!qwcFile.exists()) {
			try {
				if (!qwcFile.createNewFile()) {
					throw new ValidationException(825, "File creation failed.");
				}
			} catch (IOException e) {
				throw new QuickBooksException( 825, "Error creating file: " +  ValidationException.messageOf(e));
			}
		} else if (!overwrite) {
			throw new ValidationException(825, "File exists but Overwrite property is false.");
		}
		
		FileOutputStream qwcStream = null;			
		try {
			// Opening with append false truncates an existing file, so the new descriptor replaces
			// it rather than being added to its end.
			qwcStream = new FileOutputStream(qwcFile, false);
		} catch (FileNotFoundException e) {
			throw new ValidationException(825, "File not found.");
		}			
		try {
			// Closing the writer also closes qwcStream; the finally block closes it again so the
			// stream is released when writing fails partway, and any error from that close is
			// ignored.
			Writer writer = new OutputStreamWriter(qwcStream, "utf8");
			writer.write(result.toString());
			writer.flush();
			writer.close();
		} catch (IOException e) {
			throw new ValidationException(825, "Error when writing file: " + ValidationException.messageOf(e));
		} finally {
			try {
				qwcStream.close();
			} catch (IOException e) {
				// ignore errors on close
			}
		}
	}

	private void appendXmlElement(StringBuilder result, String elemName,
			String value, String valueToReportAboutIfAnyError, boolean requiredByQBWC) {
		// Required properties go through here with suppression off, so an empty value throws 828
		// naming the property.
		appendXmlElementChecked(result, elemName, value, valueToReportAboutIfAnyError, requiredByQBWC, false);
	}

	private void appendXmlElementChecked(StringBuilder result, String elemName,
			String output, String valueToReportAboutIfAnyError, boolean mustNotBeEmpty, boolean suppression) {
		// There are three outcomes: a non-empty value is written through StringUtils.escapeXml; an
		// empty or null value is skipped when not required; and a required empty value throws 828
		// unless suppression is set, in which case an empty element is written.
		if (output == null || output.length() == 0) {
			if (!mustNotBeEmpty) {
				return;
			} else {
				if (!suppression) {
					throw new QuickBooksException(828, "Property " + valueToReportAboutIfAnyError + " in QWCFileInfo is required.");
				}
				output = "";
			}
		}

		result.append("<");
		result.append(elemName);
		result.append(">");
		result.append(StringUtils.escapeXml(output));
		result.append("</");
		result.append(elemName);
		result.append(">\r\n");
	}

	/**
	 * Read an incoming HTTP SOAP request into the delegate.<br>
	 * This method is used in the context of an HTTP conversation. The request stream contains
	 * the body of the SOAP envelope data that should be processed by the delegate component to
	 * which this instance of the handler is supporting.
	 *
	 * @param request SOAP request, that has arrived via the HTTP protocol.
	 */
	public void readRequest(HttpServletRequest request) {
		// Only stores the servlet's input stream, and nothing is read until processRequest; a null
		// request throws 833 before any state changes.
		if (request == null) {
			throw new QuickBooksException(833, "There is no valid HTTP session from which to read a request.");
		}

		// Any exception raised while obtaining the stream is reported as code 835 with its
		// message.
		try {
			// The stream is not closed here; closing it is left to the caller.
			requestStream = request.getInputStream();
			if (requestStream == null) {
				throw new QuickBooksException(835, "HTTP request input stream is null.");
			}

		} catch (Exception e) {
			throw new QuickBooksException(835, ValidationException.messageOf(e));
		}
	}

	/** Processes request into the handler for readResponse to write into the output stream. */
	public void processRequest() {
		String request;
		// The stream, when set, takes precedence over requestData; it is read to its end in
		// 1024-byte chunks and is not closed here, and an empty stream leaves request as an empty
		// string, which handleSoapRequest rejects with 826.
		if (requestStream == null) {
			request = requestData;
		} else {
			request = "";
			try {
				TextBuffer2 memoryStream = new TextBuffer2();
				byte[] buffer = new byte[1024];
				int i = 0;

				// Only -1 ends the loop; a read that returns 0 appends nothing and reads again.
				while ((i = requestStream.read(buffer)) > -1) {
					memoryStream.append(buffer, 0, i);
				}			
				if (memoryStream.size() > 0) {
					request = StringUtil.fromBytes(memoryStream.toByteArray());
				}
			} catch (IOException e) {
				throw new QuickBooksException(825, "Error reading request stream: " + ValidationException.messageOf(e));
			}
		}
		handleSoapRequest(request);
	}

	/** Writes the response data to the HTTP response.
	 *
	 * @param response HttpResponse instance which has not been sent to the client as yet.
	 */
	public void writeResponse(HttpServletResponse response) {
		// responseData stays empty until handleSoapRequest matches a method, so this check
		// enforces calling processRequest first; an unrecognized method also leaves it empty
		// because the dispatcher resets it.
		if (responseData.length() == 0) {
			throw new QuickBooksException(837, "Response data is empty, please execute ProcessRequest method first.");
		}

		HttpServletResponse o = null;

		try {
			o = response;

			if (o == null){
				throw new QuickBooksException(834, "There is no HTTP session in which to send a response.");
			}

			OutputStream output = o.getOutputStream();
			if (output == null) {
				throw new QuickBooksException(834, "HTTP response output stream is null.");
			}
			// The content type is set before any body bytes are written, since a servlet response
			// ignores it once committed.
			o.setContentType("text/xml");
			output.write(StringUtil.toBytes(this.responseData));

			output.flush();
			o.flushBuffer();
		} catch (Exception e) {
			// Failures here, including stream errors, are rethrown as ValidationException with
			// code 836, with the original exception passed along.
			throw new ValidationException( e, 836,  ValidationException.messageOf( e ));
		}
	}

	/** Processes an incoming SOAP request and dispatches it to the delegate methods. */
	private void handleSoapRequest(String request) {
		if (request == null || request.length() == 0) {
			throw new QuickBooksException(826, "Request data is empty.");
		}

		// The request is parsed into xmlDocument as a DOM, which every readXmlValue call in the
		// build methods then queries, so those methods must run after this load.
		xmlDocument.setBuildDom(true);
		xmlDocument.setInput(request);

		// Selects the first element under the SOAP Body; its name is the method being called, for
		// example authenticate, and a request without it fails with 827.
		String rootNode = "/Envelope/Body/[1]";
		if (!xmlDocument.selectXPath(rootNode)){
			throw new QuickBooksException(827, "Request data is invalid.");
		}

		String method = xmlDocument.getElementName();
		// Reset before dispatch so that an unknown method name cannot leave the previous call's
		// response in place.
		responseData = "";

		// Method names are matched exactly and case-sensitively against the eleven supported
		// calls.
		if (method.equals("authenticate")) {
			responseData = buildAuthenticateResponse();
		} else if (method.equals("clientVersion")) {
			responseData = buildClientVersionResponse();
		} else if (method.equals("closeConnection")) {
			responseData = buildCloseConnectionResponse();
		} else if (method.equals("connectionError")) {
			responseData = buildConnectionErrorResponse();
		} else if (method.equals("getInteractiveURL")) {
			responseData = buildGetInteractiveUrlResponse();
		} else if (method.equals("getLastError")) {
			responseData = buildGetLastErrorResponse();
		} else if (method.equals("interactiveDone")) {
			responseData = buildInteractiveDoneResponse();
		} else if (method.equals("interactiveRejected")) {
			responseData = buildInteractiveRejectedResponse();
		} else if (method.equals("receiveResponseXML")) {
			responseData = buildReceiveResponseXmlResponse();
		} else if (method.equals("sendRequestXML")) {
			responseData = buildSendRequestXmlResponse();
		} else if (method.equals("serverVersion")) {
			responseData = buildServerVersionResponse();
		}

		// Every build method returns a non-empty string, so this branch is taken only when no
		// method name matched.
		if (responseData == null || responseData.length() == 0) {
			throw new QuickBooksException( 827, "Request data is invalid." );
		} else {
			responseData = soapEnvelopeStart() + responseData;
			responseData = responseData + soapEnvelopeEnd();
			if (this.responseStream != null)
			{
				try
				{
					// The bytes come from StringUtil.toBytes, the same conversion writeResponse
					// uses, and the stream is left open and unflushed for the caller.
					this.responseStream.write(StringUtil.toBytes(responseData));
				}
				catch (IOException e)
				{
					throw new QuickBooksException( 825, "Error writing response stream. " + ValidationException.messageOf( e ));
				}
			}
		}
	}

	/** Creates a random UUID string.
	 *
	 * @return The ticket.
	 */
	private String generateGuid() 
	{
		// Returns a random 36-character UUID such as 123e4567-e89b-12d3-a456-426614174000, used as
		// the default session ticket.
		return UUID.randomUUID().toString();
	}

	/**
	 * Builds four string elements in order: the ticket, a status or company file name, and the
	 * major and minor versions. The status follows a fixed precedence: busy, then none, then the
	 * file name when the user is valid, else nvu. A version left at -1 becomes an empty <string
	 * />, so with no delegate the reply is a new UUID, nvu and two empty strings.
	 */
	private String buildAuthenticateResponse(){
		String strUserName = readXmlValue("/Envelope/Body/authenticate/strUserName");
		String strPassword = readXmlValue("/Envelope/Body/authenticate/strPassword");

		// Each out-parameter is an array whose element 0 the delegate may overwrite; only that
		// element is read back.
		boolean[] validUser = {false, false}; // refused unless the delegate accepts the user
		boolean[] busy = {false, false};
		boolean[] noFileSelected = {false, false};

		// A ticket is generated here; the delegate may replace it with its own
		String[] ticket = {generateGuid(), null};
		String[] filename = {"", null}; // company file name returned to the Web Connector
		int[] majorversion = {-1, 0}; // -1 leaves the version unspecified
		int[] minorversion = {-1, 0};
		
		delegateAuthenticate(strUserName, strPassword, validUser, busy, noFileSelected, ticket, filename, majorversion, minorversion);

		String resultTag = "<authenticateResult>";

		String output = "<authenticateResponse xmlns=\"http://developer.intuit.com/\">" + resultTag;
		// The ticket, which the delegate may have replaced, is always the first element, with null
		// becoming empty.
		output += "<string>" + nullToEmpty(ticket[0]) + "</string>";

		if (busy[0]) {
			output += "<string>busy</string>";
		} else if (noFileSelected[0]) {
			output += "<string>none</string>";
		} else if (validUser[0]) {
			output += "<string>" + StringUtils.escapeXml(filename[0]) + "</string>";
		} else {
			output += "<string>nvu</string>";
		}

		if (majorversion[0] != -1) {
			output += "<string>" + majorversion[0] + "</string>";
		} else {
			output += "<string />";
		}

		if (minorversion[0] != -1) {
			output += "<string>" + minorversion[0] + "</string>";
		} else {
			output += "<string />";
		}

		return output + "</authenticateResult></authenticateResponse>";
	}

	private String buildClientVersionResponse() {
		String strVersion = readXmlValue("/Envelope/Body/clientVersion/strVersion");

		String[] errorMsg = {"", null};
		String[] warningMsg = {"", null};
		String[] okMsg =  {"", null};

		delegateClientVersion( strVersion, okMsg, errorMsg, warningMsg);

		// Error and warning messages are prefixed with "E:" and "W:", other messages with "O:".
		String result = "<clientVersionResult>";
		// Only the first non-empty message is sent, in the order error, warning, ok; for example,
		// an empty error with a warning of Upgrade soon gives <clientVersionResult>W:Upgrade
		// soon</clientVersionResult>, and no messages give an empty element.
		if (stringLength(errorMsg[0]) != 0) {
			result += "E:" + nullToEmpty(errorMsg[0]);
		} else if (stringLength(warningMsg[0]) != 0) {
			result += "W:" + nullToEmpty(warningMsg[0]);
		} else if (stringLength(okMsg[0]) != 0) {
			result += "O:" + okMsg[0];
		}
		result += "</clientVersionResult>";

		return "<clientVersionResponse xmlns=\"http://developer.intuit.com/\">" + result + "</clientVersionResponse>";
	}

	private String buildCloseConnectionResponse() {
		String ticket = readXmlValue("/Envelope/Body/closeConnection/ticket");

		String[] resultMsg = {"", null};

		delegateCloseConnection (ticket, resultMsg);

		// Whatever text the delegate returns is sent unchanged; a null or untouched slot gives an
		// empty result element.
		resultMsg[0] = "<closeConnectionResult>" + nullToEmpty(resultMsg[0]) +
			"</closeConnectionResult>";

		return "<closeConnectionResponse xmlns=\"http://developer.intuit.com/\">" + resultMsg[0].toString() + "</closeConnectionResponse>";
	}

	private String buildConnectionErrorResponse() {
		String ticket = readXmlValue("/Envelope/Body/connectionError/ticket");
		String hresult = readXmlValue("/Envelope/Body/connectionError/hresult");
		String message = readXmlValue("/Envelope/Body/connectionError/message");

		String[] retValue = {"", null};

		delegateConnectionError(ticket, hresult, message, retValue);

		String resultTag = "<connectionErrorResult>";
		// An empty reply from the delegate is replaced by DONE, so with no delegate the result is
		// <connectionErrorResult>DONE</connectionErrorResult>.
		if (stringLength(retValue[0]) == 0) {
			retValue[0] = resultTag + "DONE";
		} else {
			retValue[0] = resultTag + nullToEmpty(retValue[0]);
		}
		retValue[0] += "</connectionErrorResult>";

		return "<connectionErrorResponse xmlns=\"http://developer.intuit.com/\">" 
			+ retValue[0] + "</connectionErrorResponse>"; 
	}

	private String buildGetInteractiveUrlResponse(){
		String wcTicket = readXmlValue("/Envelope/Body/getInteractiveURL/wcTicket");

		String[] url = {"", null};

		delegateGetInteractiveUrl( wcTicket, url);

		// The URL text from the delegate is inserted unchanged, and null gives an empty element.
		url[0] = "<getInteractiveURLResult>" + nullToEmpty(url[0]) + "</getInteractiveURLResult>";

		return "<getInteractiveURLResponse xmlns=\"http://developer.intuit.com/\">" + url[0].toString() + "</getInteractiveURLResponse>";
	}

	private String buildGetLastErrorResponse() {
		String ticket = readXmlValue("/Envelope/Body/getLastError/ticket");

		String[] retValue = {"", null};
		boolean[] noOp = {false, false};
		boolean[] interactiveMode = {false, false};

		delegateGetLastError( ticket, noOp, interactiveMode, retValue);

		String resultTag = "<getLastErrorResult>";
		// noOp wins over interactive mode, which wins over the delegate's text; for example, noOp
		// true sends NoOp whatever text was set.
		if (noOp[0]) {
			retValue[0] = resultTag + "NoOp";
		} else if (interactiveMode[0]) {
			retValue[0] = resultTag + "Interactive mode";
		} else {
			retValue[0] = resultTag + nullToEmpty(retValue[0]);
		}
		retValue[0] += "</getLastErrorResult>";

		return "<getLastErrorResponse xmlns=\"http://developer.intuit.com/\">" 
			+ retValue[0] + "</getLastErrorResponse>";
	}

	private String buildInteractiveDoneResponse() {
		String wcTicket = readXmlValue("/Envelope/Body/interactiveDone/wcTicket");

		String[] retValue = {"", null};

		delegateInteractiveDone(wcTicket, retValue);

		// The delegate's text is returned unchanged, with null becoming empty.
		retValue[0] = "<interactiveDoneResult>" + nullToEmpty(retValue[0]) +
			"</interactiveDoneResult>";

		return "<interactiveDoneResponse xmlns=\"http://developer.intuit.com/\">" + retValue[0].toString() + "</interactiveDoneResponse>";
	}

	private String buildInteractiveRejectedResponse() {
		String wcTicket = readXmlValue("/Envelope/Body/interactiveRejected/wcTicket");
		String reason = readXmlValue("/Envelope/Body/interactiveRejected/reason");

		String[] retValue = {"", null};

		delegateInteractiveRejected(wcTicket, reason, retValue);

		String resultTag = "<interactiveRejectedResult>";
		// The reason is passed to the delegate, and its reply text is returned unchanged.
		retValue[0] = resultTag + nullToEmpty(retValue[0]) +
			"</interactiveRejectedResult>";

		return "<interactiveRejectedResponse xmlns=\"http://developer.intuit.com/\">" + retValue[0].toString() + "</interactiveRejectedResponse>";
	}

	private String buildReceiveResponseXmlResponse() {
		String ticket = readXmlValue("/Envelope/Body/receiveResponseXML/ticket");
		String response = readXmlValue("/Envelope/Body/receiveResponseXML/response");
		String hresult = readXmlValue("/Envelope/Body/receiveResponseXML/hresult");
		String message = readXmlValue("/Envelope/Body/receiveResponseXML/message");

		// The result defaults to 100 and is sent as an integer, so with no delegate the reply is
		// <receiveResponseXMLResult>100</receiveResponseXMLResult>.
		int[] retValue = {100, 0};

		// The strReceivedIsEmpty argument is true when stringLength reports the hresult text as
		// empty.
		delegateReceiveResponseXml( ticket, response, hresult, message, stringLength(hresult) == 0, retValue);

		String resultTag = "<receiveResponseXMLResult>";
		String outputValue = resultTag + retValue[0] +
			"</receiveResponseXMLResult>";

		return "<receiveResponseXMLResponse xmlns=\"http://developer.intuit.com/\">" + outputValue + "</receiveResponseXMLResponse>";
	}

	/**
	 * Cuts the HostRet, CompanyRet and PreferencesRet fragments out of strHCPResponse and hands
	 * them to the delegate with the other request fields; the delegate's text becomes the result.
	 */
	private String buildSendRequestXmlResponse() {
		String ticket = readXmlValue("/Envelope/Body/sendRequestXML/ticket");
		String strHCPResponse = readXmlValue("/Envelope/Body/sendRequestXML/strHCPResponse");
		String strCompanyFileName = readXmlValue("/Envelope/Body/sendRequestXML/strCompanyFileName");
		String qbXMLCountry = readXmlValue("/Envelope/Body/sendRequestXML/qbXMLCountry");
		int qbXMLVersMajor = toInt( readXmlValue("/Envelope/Body/sendRequestXML/qbXMLMajorVers"));
		int qbXMLVersMinor = toInt( readXmlValue("/Envelope/Body/sendRequestXML/qbXMLMinorVers"));

		String[] retValue = {"", null};

		int companyRetStart, companyRetEnd = 0;
		int hostRetStart, hostRetEnd = 0;
		int preferencesRetStart, preferencesRetEnd = 0;

		String companyRet = "";
		String hostRet = "";
		String preferencesRet = "";

		// Allow for zero length strings
		if( strHCPResponse.length() != 0) {
			// Find HostRet tag and substring the results
			hostRetStart = strHCPResponse.indexOf("<HostRet");
			// Each search uses the first occurrence of the tag, and the opening match leaves out
			// the closing bracket so that tags with attributes are still found.
			hostRetEnd = strHCPResponse.indexOf("</HostRet>");

			// A fragment stays empty unless both tags are found. The added 10, 13 and 17 are the
			// lengths of </HostRet>, </CompanyRet> and </PreferencesRet>, so each slice ends after
			// its closing tag; in <a><HostRet>x</HostRet></a> the start is 3, the end 13, and
			// substring(3, 23) gives <HostRet>x</HostRet>.
			if( hostRetStart != -1 && hostRetEnd != -1)
				hostRet = strHCPResponse.substring(hostRetStart, hostRetEnd + 10);

			// Find CompanyRet tag and substring the results
			companyRetStart = strHCPResponse.indexOf("<CompanyRet");
			companyRetEnd = strHCPResponse.indexOf("</CompanyRet>");

			if( companyRetStart != -1 && companyRetEnd != -1)
				companyRet = strHCPResponse.substring(companyRetStart, companyRetEnd + 13);

			// Find PreferencesRet tag and substring the results
			preferencesRetStart = strHCPResponse.indexOf("<PreferencesRet");
			preferencesRetEnd = strHCPResponse.indexOf("</PreferencesRet>");

			if( preferencesRetStart != -1 && preferencesRetEnd != -1)
				preferencesRet = strHCPResponse.substring(preferencesRetStart, preferencesRetEnd + 17);
		}

		delegateSendRequestXml(ticket, companyRet, hostRet, preferencesRet, strCompanyFileName, qbXMLCountry, qbXMLVersMajor, qbXMLVersMinor, retValue);

		String resultTag = "";
		resultTag += "<sendRequestXMLResult>";
		// The delegate's reply passes through StringUtil.encode before it is inserted, and null
		// becomes empty.
		resultTag += nullToEmpty(StringUtil.encode( 0x9, retValue[0]));
		String outputValue = resultTag + "</sendRequestXMLResult>";

		return "<sendRequestXMLResponse xmlns=\"http://developer.intuit.com/\">" + outputValue + "</sendRequestXMLResponse>";
	}

	private String buildServerVersionResponse(){
		// serverVersion reads no request parameters; the delegate's version text, or an empty
		// string, is returned.
		String[] outResult = {"", null};

		delegateServerVersion(outResult);

		String resultTag = "<serverVersionResult>" + nullToEmpty(outResult[0]);
		resultTag += "</serverVersionResult>";

		return "<serverVersionResponse xmlns=\"http://developer.intuit.com/\">" + resultTag + "</serverVersionResponse>";
	}

	private String readXmlValue(String xpath) {
		String result = "";
		// An absent path yields an empty string, so a missing request parameter reaches the
		// delegate as empty text rather than null.
		if (xmlDocument.hasXPath(xpath)) {
			xmlDocument.setXPath(xpath);
			result = xmlDocument.getText();
		}
		return result;
	}

	/*** Delegate methods **/

	/** {@inheritDoc} */
	@Override
	public void delegateError(int errorCode, String errorMessage) {
		if (delegate != null) {
			delegate.delegateError(errorCode, errorMessage);
		}
	}
	
	/** {@inheritDoc} */
	public void delegateAuthenticate(String strUserName, String strPassword, 
			boolean[] validUser, boolean[] busy, boolean[] noFileSelected,
			String[] ticket, String[] filename, int[] majorversion, int[] minorversion) {
		// Like every delegate method here, this forwards only when the constructor accepted a
		// delegate; otherwise the out-arrays keep the defaults the build method filled in.
		if (delegate != null) {
			delegate.delegateAuthenticate(strUserName, strPassword, 
					validUser, busy, noFileSelected,
					ticket, filename, majorversion, minorversion);
		}
	}

	/** {@inheritDoc} */
	public void delegateClientVersion(String strVersion, String[] okMsg, String[] errorMsg, String[] warningMsg) {
		if (delegate != null) {
			delegate.delegateClientVersion( strVersion, okMsg, errorMsg, warningMsg);
		}
	}

	/** {@inheritDoc} */
	public void delegateCloseConnection(String ticket, String[] outResult) {
		if (delegate != null) {
			delegate.delegateCloseConnection (ticket, outResult);
		}
	}

	/** {@inheritDoc} */
	public void delegateConnectionError(String ticket, String hresult, String message, String[] outResult) {
		if (delegate != null) {
			delegate.delegateConnectionError (ticket, hresult, message, outResult);
		}
	}

	/** {@inheritDoc} */
	public void delegateGetInteractiveUrl(String wcTicket, String[] url) {
		if (delegate != null) {
			delegate.delegateGetInteractiveUrl(wcTicket, url);
		}
	}

	/** {@inheritDoc} */
	public void delegateGetLastError(String ticket, boolean[] noOp, boolean[] interactiveMode, String[] outResult) {
		if (delegate != null) {
			delegate.delegateGetLastError( ticket, noOp, interactiveMode, outResult);
		}
	}

	/** {@inheritDoc} */
	public void delegateInteractiveDone(String wcTicket, String[] outResult) {
		if (delegate != null) {
			delegate.delegateInteractiveDone(wcTicket, outResult);
		}
	}

	/** {@inheritDoc} */
	public void delegateInteractiveRejected(String wcTicket, String reason, String[] outResult) {
		if (delegate != null) {
			delegate.delegateInteractiveRejected(wcTicket, reason, outResult);
		}
	}

	/** {@inheritDoc} */
	public void delegateReceiveResponseXml(String ticket, String response, String hresult, String message, boolean strReceivedIsEmpty, int[] result) {
		if (delegate != null) {
			delegate.delegateReceiveResponseXml( ticket, response, hresult, message, strReceivedIsEmpty, result);
		}
	}

	/** {@inheritDoc} */
	public void delegateSendRequestXml(String ticket, String companyRet, String hostRet, String preferencesRet, 
			String strCompanyFileName, String qbXMLCountry, int qbXMLMajorVers, int qbXMLMinorVers, String[] result) {
		if (delegate != null) {
			delegate.delegateSendRequestXml(ticket, companyRet, hostRet, preferencesRet, 
					strCompanyFileName, qbXMLCountry, qbXMLMajorVers, qbXMLMinorVers, 
					result);
		}
	}

	/** {@inheritDoc} */
	public void delegateServerVersion(String[] outResult) {
		if (delegate != null) {
			delegate.delegateServerVersion(outResult);
		}
	}

	@Override
	protected String getFieldValue(FieldRequest fieldRequest)
	throws ValidationException {
		// Handles QBType and Style directly against appInfo: a get returns the current value as
		// text, for example QBType 1 gives 1, while a set stores the value and returns an empty
		// string. Other field names go to ComponentBase, and qbTypeToString rejects QBType values
		// other than 0 and 1 when writeQwcFile runs.
		if (fieldRequest.isNamed("QBType")) {
			if (fieldRequest.isGet()) {
			    return "" + appInfo.getQbType();
			}
			appInfo.setQbType(fieldRequest.getIntValue());
			return "";
		} else if (fieldRequest.isNamed("Style")) {
			if (fieldRequest.isGet()) {
			    return appInfo.getStyle();
			}
			appInfo.setStyle(fieldRequest.getStringValue());
			return "";
		} else {
			return super.getFieldValue(fieldRequest);
		}
	}
}
