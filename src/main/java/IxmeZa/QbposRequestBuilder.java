package IxmeZa;

import java.util.Vector;

/**
 * The point-of-sale request component: it builds qbposXML requests for one kind of object, sends
 * them through its session (QuickBooksSession, in point-of-sale mode with the QBPOS=True config)
 * and keeps the last request and response.
 *
 * The object is setObjectName (the entity, e.g. Customer) of setObjectType ("List" or "Txn",
 * which also names its ID element, ListID or TxnID); setEntityName names the entity of a search.
 *
 * - insert / update send {Object}AddRq / {Object}ModRq with the fields added (addField); delete
 *   sends {List|Txn}DelRq for the object type; retrieve sends {Object}QueryRq for one ID. After
 *   them getResponseXml is the returned object (its {Object}Ret element) or, when the answer has
 *   none, the answer element itself.
 * - search sends {Entity}QueryRq with the raw criteria (config RawSearchCriteriaXML); with
 *   setPaging(true) it starts an iterator, searchNext asks for the next setMaxReturned objects
 *   and getRemaining says how many are left. After them getResponseXml is the whole response.
 *   getQueryCount is 1 while an iterator is open; runQuery with the config StopIterator=True
 *   stops it.
 * - open / disconnect open and close a session of the remote connector; requests sent outside
 *   one run in a session of their own.
 *
 * A status other than 0 in the answer is turned into an exception by mapResponseError. Field
 * values are sent as they are when they are markup (start with '<' and end with '>'), escaped
 * otherwise. setRequestCode sets the requestID attribute of the next requests.
 */
class QbposRequestBuilder extends QuickBooksSession
{
	private String objectName = "";

	private String objectType = "List";

	private String entityName = "";

	private final Vector<String> fieldNames = new Vector<String>();

	private final Vector<String> fieldValues = new Vector<String>();

	private String rawCriteria = "";

	private boolean paging;

	private int maxReturned;

	private int requestCode;

	private String iteratorId = "";

	private int remaining;

	private boolean stopIterator;

	private boolean sessionOpen;

	private String requestXml = "";

	private String responseXml = "";

	public QbposRequestBuilder()
	{
		super(new Object());
	}

	// ---------------------------------------------------------------- settings

	/** A configuration setting ("Name=Value"). */
	public void setConfig(String setting)
	{
		config(setting);
	}

	public void addConfig(String setting)
	{
		config(setting);
	}

	public void addConnectionProperty(String setting)
	{
		config(setting);
	}

	/** The qbposXML version of the requests. */
	public void setXmlVersion(String version)
	{
		setQbxmlVersion(version);
	}

	public void setQbposXmlVersion(String version)
	{
		setQbxmlVersion(version);
	}

	/** The connection string (URL="..." User="..." ...). */
	public void setConnection(String connectionString)
	{
		setConnectionString(connectionString);
	}

	public void setConnectionName(String connectionString)
	{
		setConnectionString(connectionString);
	}

	public void setObjectName(String name)
	{
		objectName = name == null ? "" : name;
	}

	public void setObjectType(String type)
	{
		objectType = type == null || type.length() == 0 ? "List" : type;
	}

	public void setEntityName(String name)
	{
		entityName = name == null ? "" : name;
	}

	public void setPaging(boolean paging)
	{
		this.paging = paging;
	}

	public void setMaxReturned(int maxReturned)
	{
		this.maxReturned = maxReturned;
	}

	public void setRequestCode(int code)
	{
		requestCode = code;
	}

	public void addField(String name, String value)
	{
		fieldNames.add(name);
		fieldValues.add(value == null ? "" : value);
	}

	/** Forgets the fields, the object, the search and the last request and response. */
	public void reset()
	{
		fieldNames.clear();
		fieldValues.clear();
		objectName = "";
		objectType = "List";
		entityName = "";
		rawCriteria = "";
		requestXml = "";
		responseXml = "";
	}

	@Override
	protected String getOrSetProperty(FieldRequest request)
	{
		if (request.matches("RawSearchCriteriaXML"))
		{
			if (request.isGet())
				return rawCriteria;
			rawCriteria = request.getValue() == null ? "" : request.getValue();
			return "";
		}
		if (request.matches("StopIterator"))
		{
			if (request.isGet())
				return "" + stopIterator;
			stopIterator = request.getBooleanValue();
			return "";
		}
		return super.getOrSetProperty(request);
	}

	// ---------------------------------------------------------------- session

	public void open()
	{
		openSession();
		sessionOpen = true;
	}

	public void disconnect()
	{
		if (!sessionOpen)
			return;
		sessionOpen = false;
		closeSession();
	}

	// ---------------------------------------------------------------- requests

	public void insert()
	{
		send("<" + objectName + "AddRq><" + objectName + "Add>" + fields() + "</" + objectName + "Add></" + objectName + "AddRq>", objectName + "AddRs");
		responseXml = objectXml(responseXml);
	}

	public void update()
	{
		send("<" + objectName + "ModRq><" + objectName + "Mod>" + fields() + "</" + objectName + "Mod></" + objectName + "ModRq>", objectName + "ModRs");
		responseXml = objectXml(responseXml);
	}

	public void delete()
	{
		String kind = isTxn() ? "Txn" : "List";
		send("<" + kind + "DelRq><" + kind + "DelType>" + objectName + "</" + kind + "DelType>" + fields() + "</" + kind + "DelRq>", kind + "DelRs");
		responseXml = objectXml(responseXml);
	}

	/** Asks for the object with the ID. */
	public void retrieve(String id)
	{
		String idName = isTxn() ? "TxnID" : "ListID";
		send("<" + objectName + "QueryRq" + requestIdAttribute() + "><" + idName + ">" + StringUtils.escapeXml(id) + "</" + idName + "></" + objectName + "QueryRq>", objectName + "QueryRs");
		responseXml = objectXml(responseXml);
	}

	/** Sends the search with the raw criteria; with paging it starts an iterator. */
	public void search()
	{
		iteratorId = "";
		remaining = 0;
		String iterator = paging ? " iterator=\"Start\"" : "";
		sendQuery(iterator, rawCriteria);
	}

	/** Asks the open iterator for its next objects. */
	public void searchNext()
	{
		if (iteratorId.length() == 0)
			throw new QuickBooksException(1101, "There is no search in progress to continue.");
		String max = maxReturned > 0 ? "<MaxReturned>" + maxReturned + "</MaxReturned>" : "";
		sendQuery(" iterator=\"Continue\" iteratorID=\"" + StringUtils.escapeXml(iteratorId) + "\"", max);
	}

	/** With StopIterator=True, stops the open iterator. */
	public void runQuery()
	{
		if (!stopIterator || iteratorId.length() == 0)
			return;
		String id = iteratorId;
		iteratorId = "";
		remaining = 0;
		stopIterator = false;
		sendQuery(" iterator=\"Stop\" iteratorID=\"" + StringUtils.escapeXml(id) + "\"", "");
	}

	/** How many objects the open search has left. */
	public int getRemaining()
	{
		return remaining;
	}

	/** 1 while a search iterator is open, else 0. */
	public int getQueryCount()
	{
		return iteratorId.length() > 0 ? 1 : 0;
	}

	public String getRequestXml()
	{
		return requestXml;
	}

	public String getResponseXml()
	{
		return responseXml;
	}

	// ---------------------------------------------------------------- sending

	private boolean isTxn()
	{
		return objectType.equalsIgnoreCase("Txn") || objectType.equalsIgnoreCase("Transaction");
	}

	private String requestIdAttribute()
	{
		return requestCode != 0 ? " requestID=\"" + requestCode + "\"" : "";
	}

	private String fields()
	{
		StringBuilder xml = new StringBuilder();
		for (int i = 0; i < fieldNames.size(); i++)
		{
			String value = fieldValues.get(i);
			boolean markup = value.startsWith("<") && value.endsWith(">");
			xml.append('<').append(fieldNames.get(i)).append('>');
			xml.append(markup ? value : StringUtils.escapeXml(value));
			xml.append("</").append(fieldNames.get(i)).append('>');
		}
		return xml.toString();
	}

	private void sendQuery(String iterator, String criteria)
	{
		String entity = entityName.length() > 0 ? entityName : objectName;
		XmlParser answer = send("<" + entity + "QueryRq" + iterator + requestIdAttribute() + ">" + criteria + "</" + entity + "QueryRq>", entity + "QueryRs");
		if (answer.selectXPath("/QBPOSXML/QBPOSXMLMsgsRs/" + entity + "QueryRs"))
		{
			String id = answer.getAttribute("iteratorID");
			if (id.length() > 0)
				iteratorId = id;
			remaining = StringUtils.toInt(answer.getAttribute("iteratorRemainingCount"), 0);
		}
	}

	/**
	 * Sends the request in one message set and checks the status of each answer; answers the
	 * response parsed. The answer element named answerName is selected in it.
	 */
	private XmlParser send(String request, String answerName)
	{
		requestXml = buildRequestHeader(-1) + request + buildRequestSuffix();
		responseXml = "";
		String response = processRequest(requestXml);
		responseXml = response == null ? "" : response.trim();
		XmlParser answer = new XmlParser(null, null);
		answer.parse(responseXml);
		String root = "/" + getRequestRootName() + "/" + getRequestRootName() + "MsgsRs";
		if (!answer.selectXPath(root))
			throw new QuickBooksException(901, "The response is not a " + getRequestRootName() + " document.");
		String setStatus = answer.getAttribute("messageSetStatusCode");
		if (setStatus.length() > 0)
			throw new QuickBooksException(511, "The message set ID has been used for another request.");
		Vector answers = answer.getChildren();
		for (int i = 0; i < answers.size(); i++)
		{
			XmlElement rs = (XmlElement)answers.get(i);
			answer.selectXPath(root + "/[" + (i + 1) + "]");
			int code = StringUtils.toInt(answer.getAttribute("statusCode"), 0);
			if (code != 0)
			{
				QuickBooksException error = mapResponseError(code, rs.getName() + ": " + answer.getAttribute("statusMessage"), 0);
				if (error.getCode() != 0)
					throw error;
			}
		}
		answer.selectXPath(root + "/" + answerName);
		return answer;
	}

	/** The object returned in the response (its first ...Ret element), else the answer element. */
	private String objectXml(String response)
	{
		if (response.length() == 0)
			return "";
		XmlParser answer = new XmlParser(null, null);
		answer.parse(response);
		String root = "/" + getRequestRootName() + "/" + getRequestRootName() + "MsgsRs/[1]";
		if (!answer.selectXPath(root))
			return "";
		Vector children = answer.getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			XmlElement child = (XmlElement)children.get(i);
			if (child.getName().endsWith("Ret"))
				return child.getOuterXml();
		}
		return answer.getCurrentXml();
	}
}
