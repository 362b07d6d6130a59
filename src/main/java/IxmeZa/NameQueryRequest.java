package IxmeZa;

/**
 * NameQueryRequest contains functionality necessary to assist in constructing requests for and parsing results
 * from ListID and FullName query operations, to reduce the size of code and expose a common API.
 */

abstract class NameQueryRequest extends LineGroupBase
{
    // The methods below determine the way that ListID and FullName
    // are transmitted to the server, if applicable.
    //
    @Override String getIdQueryStart()    { return "<" + describeListType() + "QueryRq><ListID>"; }
    @Override String getIdQueryEnd()      { String ret = "</ListID>" + getQueryOptions(); if (isVersionAtLeast("2.0") && ! omitsOwnerId()) ret += "<OwnerID>0</OwnerID>"; ret += "</" + describeListType() + "QueryRq>"; return ret; }
    String getNameQueryStart()  { return "<" + describeListType() + "QueryRq><FullName>"; }
    String getFullNameQueryEnd()     { String ret = "</FullName>" + getQueryOptions(); if (isVersionAtLeast("2.0") && ! omitsOwnerId()) ret += "<OwnerID>0</OwnerID>"; ret += "</" + describeListType() + "QueryRq>"; return ret; }
    @Override String getDeleteStart()     { return "<ListDelRq><ListDelType>" + describeListType() + "</ListDelType>"; }
    @Override String getDeleteEnd()       { return "</ListDelRq>"; }

    String encodeName(String name)
    {
        // By default, the name is not encoded.
        //
        return name;
    }

    public NameQueryRequest(Object queue)
    {
        super(queue);
    }

    /** Element name of the list type ("Customer", "Vendor"...). */
    String describeListType()
    {
        return getTypeName();
    }

    /** Options written after the ListID or FullName of a query: the IncludeRetElement tags. */
    String getQueryOptions()
    {
        return buildIncludeRetElements();
    }

    String getQuerySuffix()
    {
        return getQueryOptions();
    }

    /**
     * True when queries leave out OwnerID (which asks for the custom fields): QuickBooks Online
     * keeps no custom fields.
     */
    boolean omitsOwnerId()
    {
        return hasQboeSession();
    }

    boolean isOwnerIdSuppressed()
    {
        return omitsOwnerId();
    }

    String getRequestPrefix(int operation) throws ValidationException
    {
        return buildOperationPrefix(operation);
    }

    String getRequestSuffix()
    {
        return buildRequestSuffix();
    }

    /**
     * Hook for validating the request.
     */
    @Override
    protected void rejectUpdate() throws ValidationException
    {
        validateRequest();
    }

    /**
     * Retrieve a list from QuickBooks by name.
     */
    public void sendGetByName(String name) throws ValidationException
    {
        name = XmlEscaper.escapeXml(name.trim());
        if (name.equals("")) throw new QuickBooksException(110, "A full name must be specified to GetByName.");
        name = encodeName(name);
        sendRequest(getRequestPrefix(3) + getNameQueryStart() + name + getNameQueryEnd() + getRequestSuffix(), 3);
    }

    /**
     * Build a get-by-name request without invoking it.
     */
    public String buildGetByName(String name) throws ValidationException
    {
        name = XmlEscaper.escapeXml(name.trim());
        if (name.equals("")) throw new QuickBooksException(110, "A full name must be specified to GetByName.");
        name = encodeName(name);
        if (includeXmlProlog) return getRequestPrefix(3) + getNameQueryStart() + name + getNameQueryEnd() + getRequestSuffix();
        else return getNameQueryStart() + name + getNameQueryEnd();
    }

    /**
     * Extend the request builder to also handle get-by-name requests.
     */
    @Override
    protected String getOrSetProperty(FieldRequest request) throws ValidationException
    {
        if (request.isField("GetByName"))
        {
            if (request.isSkipped()) return ""; // skip performing this request

            return buildGetByName(request.getValue());
        }

        return super.getOrSetProperty(request);
    }

    // Hooks under the names ListQueryRequest overrides; each runs the LineGroupBase step it
    // stands for.

    String getNameQueryEnd() { return getFullNameQueryEnd(); }

    /** Checks that a modify request may be sent (run by rejectUpdate); nothing to check here. */
    protected void validateRequest() throws ValidationException
    {
    }

    /** True when the name is this component's list type (a component of one list type). */
    protected boolean matchListTypeName(String name)
    {
        return describeListType().equals(name);
    }

    @Override
    protected String buildRequestBody(int operation) throws ValidationException { return prepareRequest(operation); }
    protected String prepareRequest(int operation) throws ValidationException { return super.buildRequestBody(operation); }

    @Override
    public void getById(String id) throws ValidationException { setNamedValue(id); }
    /** Reads the list entry with that ListID. */
    public void setNamedValue(String id) throws ValidationException { super.getById(id); }

    @Override
    public void parseResponse(String xml) throws ValidationException { loadFromXml(xml); }
    /** Reads a reply (see LineGroupBase.parseResponse). */
    public void loadFromXml(String xml) throws ValidationException { super.parseResponse(xml); }
    void parseResponse(String xml, boolean setSelected) throws ValidationException { parseXml(xml, setSelected); }

    /** Clears the request state (a verb of its own: requests run clearState, not this). */
    public void resetAll() throws ValidationException { clearState(); }

    /** Root element of requests and replies ("QBXML"). */
    String getElementName() { return getRequestRootName(); }
    /** The first reply element of a whole reply, after its status is checked. */
    String extractPayload(String xml, int operation) throws ValidationException { return checkErrorResponse(xml, operation); }
}
