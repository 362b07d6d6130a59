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
    @Override String getIdQueryStart()    { return "<" + getListType() + "QueryRq><ListID>"; }
    @Override String getIdQueryEnd()      { String ret = "</ListID>" + getQueryOptions(); if (isVersionAtLeast("2.0") && ! omitsOwnerId()) ret += "<OwnerID>0</OwnerID>"; ret += "</" + getListType() + "QueryRq>"; return ret; }
    String getNameQueryStart()  { return "<" + getListType() + "QueryRq><FullName>"; }
    String getNameQueryEnd()     { String ret = "</FullName>" + getQueryOptions(); if (isVersionAtLeast("2.0") && ! omitsOwnerId()) ret += "<OwnerID>0</OwnerID>"; ret += "</" + getListType() + "QueryRq>"; return ret; }
    @Override String getDeleteStart()     { return "<ListDelRq><ListDelType>" + getListType() + "</ListDelType>"; }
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
    String getListType()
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
        // By default, nothing occurs.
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

}
