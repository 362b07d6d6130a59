package IxmeZa;

/**
 * Custom fields (DataExt) carried with a component. The entries keep the DataExt elements as
 * they came; the values themselves are read and changed through LineGroupBase.getCustomField /
 * setCustomField.
 */
class DataExtList extends AggregateList
{
    DataExtList()
    {
        super(null, "DataExt", "", "DataExtRet", "", 1, 1, 2);
    }

    /** DataExtType names by type number (0 to 7). */
    static final String[] TYPES = {"INTTYPE", "AMTTYPE", "PRICETYPE", "QUANTYPE", "PERCENTTYPE", "DATETIMETYPE", "STR255TYPE", "STR1024TYPE"};

    /** Owner, name and value of a single custom field made by the constructors below; "" otherwise. */
    String ownerId = "0";
    String name = "";
    String value = "";

    /** A list holding one unnamed custom-field value of a type (0 to 7), at most max characters (0: no limit). */
    DataExtList(String value, int type, int max) throws ValidationException
    {
        this("0", max, type, "", value);
    }

    /** A list holding one custom field of an owner (OwnerID), checked against its type and maximum length. */
    DataExtList(String ownerId, int max, int type, String name, String value) throws ValidationException
    {
        this();
        if (type < 0 || type >= TYPES.length) {
            throw new QuickBooksException(113, "Invalid DataExtType: " + type + ".");
        }
        this.value = value == null ? "" : value;
        if (max > 0 && this.value.length() > max) {
            throw new QuickBooksException(101, "String too long: DataExtValue may hold at most " + max + " characters.");
        }
        this.ownerId = ownerId == null || ownerId.equals("") ? "0" : ownerId;
        this.name = name == null ? "" : name;
        addItem(newItem("<OwnerID>" + XmlEscaper.escapeXml(this.ownerId) + "</OwnerID><DataExtName>" + XmlEscaper.escapeXml(this.name)
            + "</DataExtName><DataExtType>" + TYPES[type] + "</DataExtType><DataExtValue>" + XmlEscaper.escapeXml(this.value) + "</DataExtValue>"));
    }
}
