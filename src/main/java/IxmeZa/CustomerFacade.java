package IxmeZa;

public class CustomerFacade implements ComponentEventHandler
{
	public static final int STATUS_ONLINE = 0;
	public static final int STATUS_OFFLINE = 1;
	
	private CustomerComponent customer = null;
	private ConnectionEventSink listener = null;
	
	public CustomerFacade()
	{
		this(null);
	}

	public CustomerFacade(ConnectionEventSink sink)
	{
		listener = sink;
		try {
			customer = new CustomerComponent(this, this);
			// the flag stays raised while the default values are applied
			customer.initializing = true;

			customer.setEnabled(false);
			customer.setKey("");
			customer.setCompanyName("");
			customer.setFirstName("");
			customer.setLastName("");
			customer.setComment("");
			customer.setCode("");
			customer.setPhone("0");
			customer.setAlternatePhone("");
			customer.setFax("");
			customer.setEmail("");
			customer.setToken("");
			customer.setTzName("");
			customer.setFlag(true);
			customer.setSessionToken("");
			customer.setVersion("");
			customer.setQbVersion("");
			customer.setQueryXml("");
			customer.setAuthToken("");
			customer.setStatus(STATUS_ONLINE);
			customer.setAltEmail("");
			customer.setRevision("");
			customer.setMspRevision("");
			customer.setTransactionId("");
			customer.setTransDateTime("");
			customer.setStationSession("");
			customer.setXmlErrorCode("");
			customer.setQbPosHostName("");
			customer.setNgtSchemaId("");
			customer.setNgtSchemaDescriptor("");

		} catch (QbException ex) {
		}

		customer.initializing = false;

	}

	public void setListener(ConnectionEventSink listener) {
		this.listener = listener;
	}
	
	public String getKey()
	{
		return customer.getKey();
	}

	public void setKey(String key)
	{
		try
		{
			customer.setKey(key);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getCompanyName()
	{
		return customer.getCompanyName();
	}

	public void setCompanyName(String companyname)
	{
		try
		{
			customer.setCompanyName(companyname);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getFirstName()
	{
		return customer.getFirstName();
	}

	public void setFirstName(String firstname)
	{
		try
		{
			customer.setFirstName(firstname);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getFullName()
	{
		return customer.getFullName();
	}
	
	public String getLastName()
	{
		return customer.getLastName();
	}

	public void setLastName(String lastname)
	{
		try
		{
			customer.setLastName(lastname);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getComment()
	{
		return customer.getComment();
	}

	public void setComment(String comment)
	{
		try
		{
			customer.setComment(comment);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getCode()
	{
		return customer.getCode();
	}

	public void setCode(String code)
	{
		try
		{
			customer.setCode(code);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void addDataExtEntry()
	{
		try
		{
			customer.addDataExt(new DataExtList());
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void addDataExt(String value, int type, int max)
	{
		try
		{
			customer.addDataExt(new DataExtList(value, type, max));
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void addNamedDataExt(String key, int values, int type, String name, String field)
	{
		try
		{
			customer.addDataExt(new DataExtList(key, values, type, name, field));
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getAddr1()
	{
		return customer.getAddress().getAddr1();
	}

	public void setAddr1(String addr1)
	{
		try
		{
			customer.getAddress().setAddr1(addr1);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public int getIndex()
	{
		return customer.getAddress().getIndex();
	}

	public void setIndex(int index)
	{
		try
		{
			customer.getAddress().setIndex(index);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public int getTimezone()
	{
		return customer.getAddress().getTimezone();
	}

	public void setTimezone(int timezone)
	{
		try
		{
			customer.getAddress().setTimezone(timezone);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getAddr3()
	{
		return customer.getAddress().getAddr3();
	}

	public void setAddr3(String addr3)
	{
		try
		{
			customer.getAddress().setAddr3(addr3);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getAddr4()
	{
		return customer.getAddress().getAddr4();
	}

	public void setAddr4(String addr4)
	{
		try
		{
			customer.getAddress().setAddr4(addr4);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getAddr5()
	{
		return customer.getAddress().getAddr5();
	}

	public void setAddr5(String addr5)
	{
		try
		{
			customer.getAddress().setAddr5(addr5);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getPhone()
	{
		return customer.getPhone();
	}

	public void setPhone(String phone)
	{
		try
		{
			customer.setPhone(phone);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getAlternatePhone()
	{
		return customer.getAlternatePhone();
	}

	public void setAlternatePhone(String alternatephone)
	{
		try
		{
			customer.setAlternatePhone(alternatephone);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getFax()
	{
		return customer.getFax();
	}

	public void setFax(String fax)
	{
		try
		{
			customer.setFax(fax);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getEmail()
	{
		return customer.getEmail();
	}

	public void setEmail(String email)
	{
		try
		{
			customer.setEmail(email);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getToken()
	{
		return customer.getToken();
	}

	public void setToken(String token)
	{
		try
		{
			customer.setToken(token);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getTzName()
	{
		return customer.getTzName();
	}

	public void setTzName(String tzname)
	{
		try
		{
			customer.setTzName(tzname);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public boolean isFlag()
	{
		return customer.isFlag();
	}

	public void setFlag(boolean flag)
	{
		try
		{
			customer.setFlag(flag);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getSessionToken()
	{
		return customer.getSessionToken();
	}

	public void setSessionToken(String token)
	{
		try
		{
			customer.setSessionToken(token);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getVersion()
	{
		return customer.getVersion();
	}

	public void setVersion(String version)
	{
		try
		{
			customer.setVersion(version);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getQbVersion()
	{
		return customer.getQbVersion();
	}

	public void setQbVersion(String qbversion)
	{
		try
		{
			customer.setQbVersion(qbversion);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getQueryXml()
	{
		return customer.getQueryXml();
	}

	public void setQueryXml(String xml)
	{
		try
		{
			customer.setQueryXml(xml);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getAuthToken()
	{
		return customer.getAuthToken();
	}

	public void setAuthToken(String token)
	{
		try
		{
			customer.setAuthToken(token);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getRequestXml()
	{
		return customer.getRequestXml();
	}

	public void setRequestXml(String xml)
	{
		try
		{
			customer.setRequestXml(xml);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getEdition()
	{
		return customer.getEdition();
	}

	public void setEdition(String edition)
	{
		try
		{
			customer.setEdition(edition);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public int getStatus()
	{
		return customer.getStatus();
	}
	
	public String getStatusName()
	{

		try {
				int value = getStatus();
				switch(value) {

				case 0:
					return "ONLINE";
				case 1:
					return "OFFLINE";

				default:
					{
						throw new QbException("The Enum value '" + value + "' is invalid.");

					}

				}

		} catch (QbException ex) {
			throw new RuntimeWrapper(ex);

		}

	}

	public void setStatus(int status)
{
		try
		{
			customer.setStatus(status);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}
	
	public void setStatusName(String value) {

		try {

			if (value == null) {
				throw new QbException("The Enum string value can't be null.");

			} else if (value.equalsIgnoreCase("ONLINE")) {
				setStatus(STATUS_ONLINE);
				
			} else if (value.equalsIgnoreCase("OFFLINE")) {
				setStatus(STATUS_OFFLINE);
				
			} else {
				throw new QbException("The Enum string value '" + value + "' is invalid.");

			}

		}catch (QbException ex) {
			throw new RuntimeWrapper(ex);

		}

	}

	public String getResponseXml()
	{
		return customer.getResponseXml();
	}

	public void setResponseXml(String xml)
	{
		try
		{
			customer.setResponseXml(xml);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getRawXml()
	{
		return customer.getRawXml();
	}

	public void setRawXml(String xml)
	{
		try
		{
			customer.setRawXml(xml);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getSummary()
	{
		return customer.getSummary();
	}

	public String getAltEmail()
	{
		return customer.getAltEmail();
	}

	public void setAltEmail(String email)
	{
		try
		{
			customer.setAltEmail(email);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getRevision()
	{
		return customer.getRevision();
	}

	public void setRevision(String revision)
	{
		try
		{
			customer.setRevision(revision);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getMspRevision()
	{
		return customer.getMspRevision();
	}

	public void setMspRevision(String msprevision)
	{
		try
		{
			customer.setMspRevision(msprevision);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getTransactionId() {
		return customer.getTransactionId();

	}

	public void setTransactionId(String transactionid)
	{
		try
		{
			customer.setTransactionId(transactionid);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getTransDateTime()
	{
		return customer.getTransDateTime();
	}

	public void setTransDateTime(String transdatetime) {

		try
		{
			customer.setTransDateTime(transdatetime);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getStationSession()
	{
		return customer.getStationSession();
	}

	public void setStationSession(String stationsession)
	{
		try
		{
			customer.setStationSession(stationsession);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getXmlErrorCode()
	{
		return customer.getXmlErrorCode();
	}

	public void setXmlErrorCode(String xmlerrorcode)
	{
		try
		{
			customer.setXmlErrorCode(xmlerrorcode);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getQbPosHostName()
	{
		return customer.getQbPosHostName();
	}

	public void setQbPosHostName(String qbposhostname)
	{
		try
		{
			customer.setQbPosHostName(qbposhostname);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getNgtSchemaId()
	{
		return customer.getNgtSchemaId();
	}

	public void setNgtSchemaId(String ngtschemaid)
	{
		try
		{
			customer.setNgtSchemaId(ngtschemaid);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String getNgtSchemaDescriptor()
	{
		return customer.getNgtSchemaDescriptor();
	}

	public void setNgtSchemaDescriptor(String ngtschemadescriptor)
	{
		try
		{
			customer.setNgtSchemaDescriptor(ngtschemadescriptor);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void submit()
	{
		try
		{
			customer.submit();
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String sendRequest(String xml)
	{
		try
		{
			return customer.sendRequest(xml);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void update()
	{
		try
		{
			customer.update();
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String lookup(String name)
	{
		try
		{
			return customer.lookup(name);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void refresh()
	{
		try
		{
			customer.refresh();
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void applyEdition(String edition)
{
		try
		{
			customer.applyEdition(edition);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void validateEdition(String edition)
	{
		try
		{
			customer.validateEdition(edition);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public String queryKey(String key)
	{
		try
		{
			return customer.queryKey(key);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void submitValue(String val)
	{
		try
		{
			customer.submitValue(val);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void cancel()
	{
		try
		{
			customer.cancel();
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void clear()
	{
		try
		{
			customer.clear();
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void setAttribute(String name, String value)
	{
		try
		{
			customer.setAttribute(name, value);
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void reset()
	{
		try
		{
			customer.reset();
		} catch (QbException e) {
			throw new RuntimeWrapper(e);
		}

	}

	public void dispose()
	{
		try
		{

			if (customer != null) {
				customer.dispose();

			}

		} catch (QbException e) {
			throw new RuntimeWrapper(e);

		}

	}
	
	public void onParameter(int parameterid, String parametername) {
		
		if (listener != null) {
			listener.handleParameter(parameterid, parametername);

		}

	}

	public void onResponse(byte[] body, String contentType, String xCMISResponse, String xRSBStatus, boolean[] cancel) {
		
		if (listener != null) {
			listener.handleResponse(body, contentType, xCMISResponse, xRSBStatus, cancel);

		}

	}

	public void onMessage(String param1) {
		
		if (listener != null) {
			listener.handleMessage(param1);

		}

	}

	public void onDocument(String docid) {
		
		if (listener != null) {
			listener.handleDocument(docid);

		}

	}

	public void onIndexedValue(int index, String value) {
		
		if (listener != null) {
			listener.handleIndexedValue(index, value);

		}

	}



}
