package IxmeZa;

/**
 * Sets one custom field (DataExt) of a list object, a transaction or the company:
 * add() sends DataExtAdd, modify() DataExtMod and delete() DataExtDel. The owner is named by
 * its element name (setOwnerElement), its kind (setOwnerType: 1 list, 2 transaction, otherwise
 * the company) and its Id. LineGroupBase.setCustomField configures and sends it.
 */
class DataExtension extends LineGroupBase
{
    private String fieldName = "";
    private String fieldValue = "";
    private int ownerType = 0;
    private String ownerElement = "";
    private String ownerId = "";

    DataExtension(Object owner)
    {
        super(owner);
        initFields();
    }

    @Override
    String getTypeName()
    {
        return "DataExt";
    }

    /** A custom field has no fields of its own: the request body is built from the settings. */
    @Override
    protected void initFields()
    {
        fields = new FieldBase[0];
        fieldCount = 0;
    }

    void setFieldName(String name) { fieldName = name == null ? "" : name; }
    void setFieldValue(String value) { fieldValue = value == null ? "" : value; }
    void setOwnerType(int type) { ownerType = type; }
    void setOwnerElement(String element) { ownerElement = element == null ? "" : element; }
    void setOwnerId(String id) { ownerId = id == null ? "" : id; }

    String getFieldName() { return fieldName; }
    String getFieldValue() { return fieldValue; }

    /** Custom fields may be modified. */
    @Override
    protected void rejectUpdate() throws QbException
    {
    }

    /** The body of DataExtAdd / DataExtMod (with the value) or DataExtDel (operation 5, without). */
    @Override
    protected String buildRequestBody(int operation) throws QbException
    {
        if (fieldName.equals("")) {
            throw new QuickBooksException(201, "Required field DataExtName not specified.");
        }
        String body = "<OwnerID>0</OwnerID><DataExtName>" + XmlEscaper.escapeXml(fieldName) + "</DataExtName>";
        if (ownerType == 1) {
            body += "<ListDataExtType>" + ownerElement + "</ListDataExtType>"
                + "<ListObjRef><ListID>" + XmlEscaper.escapeXml(ownerId) + "</ListID></ListObjRef>";
        } else if (ownerType == 2) {
            body += "<TxnDataExtType>" + ownerElement + "</TxnDataExtType>"
                + "<TxnID>" + XmlEscaper.escapeXml(ownerId) + "</TxnID>";
        } else {
            body += "<OtherDataExtType>" + ownerElement + "</OtherDataExtType>";
        }
        if (operation != 5) {
            body += "<DataExtValue>" + XmlEscaper.escapeXml(fieldValue) + "</DataExtValue>";
        }
        return body;
    }

    @Override
    String getDeleteStart()
    {
        return "<DataExtDelRq>";
    }

    @Override
    String getDeleteEnd()
    {
        return "</DataExtDelRq>";
    }

    /** Custom fields are read with their owner (OwnerID in its query), never by an Id. */
    @Override
    String getIdQueryStart()
    {
        throw new QuickBooksException(999, "Internal error: a custom field cannot be read by Id.");
    }

    @Override
    String getIdQueryEnd()
    {
        throw new QuickBooksException(999, "Internal error: a custom field cannot be read by Id.");
    }
}
