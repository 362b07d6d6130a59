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

    /**
     * Hook for validating the request.
     */
    @Override
    protected void validateRequest() throws ValidationException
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
        if (wrapRequest) return getRequestPrefix(3) + getNameQueryStart() + name + getNameQueryEnd() + getRequestSuffix();
        else return getNameQueryStart() + name + getNameQueryEnd();
    }

    /**
     * Extend the request builder to also handle get-by-name requests.
     */
    @Override
    protected String buildRequest(FieldRequest request) throws ValidationException
    {
        if (request.isField("GetByName"))
        {
            if (request.isSkipped()) return ""; // skip performing this request

            return buildGetByName(request.getValue());
        }

        return super.buildRequest(request);
    }

}
