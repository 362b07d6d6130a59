package IxmeZa;

/**
 * The credit card details of a payment (CreditCardTxnInfo): what was sent to the card processor
 * (CreditCardTxnInputInfo) and what it answered (CreditCardTxnResultInfo). Each part is a group of
 * text fields named after their elements.
 */
class CreditCardTxn extends XmlElementGroup
{
    private static final String[] INPUT_NAMES = { "CreditCardNumber", "ExpirationMonth", "ExpirationYear",
        "NameOnCard", "CreditCardAddress", "CreditCardPostalCode", "CommercialCardCode", "TransactionMode",
        "CreditCardTxnType" };
    private static final String[] RESULT_NAMES = { "ResultCode", "ResultMessage", "CreditCardTransID",
        "MerchantAccountNumber", "AuthorizationCode", "AVSStreet", "AVSZip", "CardSecurityCodeMatch",
        "ReconBatchID", "PaymentGroupingCode", "PaymentStatus", "TxnAuthorizationTime", "TxnAuthorizationStamp",
        "ClientTransID" };

    private XmlElementGroup inputInfo;
    private XmlElementGroup resultInfo;

    CreditCardTxn(Object owner, String name, String displayName, int minValue, int maxValue, int length)
    {
        super(owner, name, displayName, minValue, maxValue, length);
        inputInfo = newPart(owner, "CreditCardTxnInputInfo", INPUT_NAMES);
        resultInfo = newPart(owner, "CreditCardTxnResultInfo", RESULT_NAMES);
        fields = new FieldBase[2];
        fieldCount = 0;
        fields[fieldCount++] = inputInfo;
        fields[fieldCount++] = resultInfo;
    }

    private static XmlElementGroup newPart(Object owner, String tag, String[] names)
    {
        XmlElementGroup part = new XmlElementGroup(owner, tag, tag, 1, 1, 2);
        part.fields = new FieldBase[names.length];
        for (int i = 0; i < names.length; i++) {
            part.fields[part.fieldCount++] = new OtherField(owner, "", names[i], names[i], 1, 1, 2);
        }
        return part;
    }

    /** Leaves the block out of requests to QuickBooks Online (same as mark). */
    void markAggregate()
    {
        mark();
    }

    /** Sets how the block is written for older versions (see setFilterMode). */
    void setSerializationMode(String mode)
    {
        setFilterMode(mode);
    }

    /** The whole block as XML, CreditCardTxnInfo element included. */
    String formatTxnInfo() throws ValidationException
    {
        return readValue(7);
    }

    /** The block with its part elements (see formatTxnInfo), so that it reads back through parseTxnInfo. */
    @Override
    String getValueString()
    {
        try {
            return formatTxnInfo();
        } catch (ValidationException e) {
            return "";
        }
    }

    /** Replaces the block with the given XML, with or without the CreditCardTxnInfo element. */
    void parseTxnInfo(String xml) throws ValidationException
    {
        xml = xml == null ? "" : xml.trim();
        String open = "<" + getDisplayName() + ">";
        String close = "</" + getDisplayName() + ">";
        if (xml.startsWith(open) && xml.endsWith(close)) {
            xml = xml.substring(open.length(), xml.length() - close.length());
        }
        setSelected(true);
        setValue(xml);
    }

    /** Value of one element of the input or the result part, by element name. */
    String getField(String elementName) throws ValidationException
    {
        return findPart(elementName).getFieldValue(elementName);
    }

    void setField(String elementName, String value) throws ValidationException
    {
        findPart(elementName).setFieldValue(elementName, value);
        findPart(elementName).setSelected(true);
        setSelected(true);
    }

    private XmlElementGroup findPart(String elementName)
    {
        for (int i = 0; i < RESULT_NAMES.length; i++) {
            if (RESULT_NAMES[i].equals(elementName)) {
                return resultInfo;
            }
        }
        return inputInfo;
    }
}
