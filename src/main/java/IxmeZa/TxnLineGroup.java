/*
 * Models one line group of a transaction and converts it to and from modification XML. A group
 * type from 0 to 6 selects the transaction kind. setGroupType keeps the item-line field's element
 * names in step with that type, and openTag and closeTag follow the same numbering. parseModXml
 * reads scalar children and the item group reference, derives the type from the root tag, then
 * parses item lines. buildModXml writes the group back, with its lines re-read into a
 * type-specific field under Mod element names.
 */
package IxmeZa;

import java.util.Vector;

/**
 * <strong>TxnLineGroup</strong> represents a transaction line group.
 *
 */

public class TxnLineGroup extends LineGroupBase {

    /**
     * Item group reference, read and written as a list id and a full name.
     */
    ListReference itemGroupRef;
    /**
     * 1 credit memo, 2 estimate, 3 invoice, 4 purchase order, 5 sales order, 6 sales receipt, 0
     * plain item lines; the range is checked only in setGroupType.
     */
    int groupType = 0;
    /**
     * Written by buildModXml only when it has data or is selected; parseModXml clears the selected
     * flag.
     */
    FloatField quantity;
    String txnLineId = "";
    String desc = "";
    /**
     * The group's lines; its line and ret element names follow groupType.
     */
    LineListField itemLine;
    boolean modified = false;
    /**
     * Filled only from parsed XML; there is no setter.
     */
    String totalAmount = "";
    String unitOfMeasure = "";


    /**
     * Calls initFields after the base constructor, so every field object exists before any setter
     * runs.
     */
    public TxnLineGroup(Object instance, Object tag) {
        super(tag);

        initFields();
    }

    /**
     * Replaces each field with a new object bound to this group and resets the scalars, so a
     * second call discards all earlier data.
     */
    @Override
    protected void initFields() {
        quantity = new FloatField(this, "", "Quantity", "Quantity", 1, 1, 2);
        itemGroupRef = new ListReference(this, "", "ItemGroupRef", "ItemGroupRef", 1, 1, 2);
        itemLine = new LineListField(this, "ItemLine", "ItemLineGroup", "ItemLineRet", "ItemLineGroupRet", 1, 1, 2);
        modified = false;
        groupType = 0;
        txnLineId = "";
        desc = "";
        totalAmount = "";
        unitOfMeasure = "";
    }

    /**
     * Empty, like the four overrides below: this group supplies no type name and no id-query or
     * delete fragments of its own.
     */
    @Override
    String getTypeName() {
        return "";
    }

    @Override
    String getIdQueryStart() {
        return "";
    }

    @Override
    String getIdQueryEnd() {
        return "";
    }

    @Override
    String getDeleteStart() {
        return "";
    }

    @Override
    String getDeleteEnd() {
        return "";
    }


    public void setItemGroupRefListId(String value) throws ValidationException {
        itemGroupRef.setListId(value);
    }

    public void setItemGroupRefFullName(String value) throws ValidationException {
        itemGroupRef.setFullName(value);
    }

    public void setQuantity(String value) throws ValidationException {
        quantity.setNumericValue(value);
    }

    public void setTxnLineId(String value) throws ValidationException {
        txnLineId = value;
    }

    public void setDesc(String value) throws ValidationException {
        desc = value;
    }

    /**
     * Accepts 0 to 6 and throws error 104 otherwise, keeping the old type. For example, 3 renames
     * the line field to InvoiceLineRet and InvoiceLine, and 0 restores ItemLineRet and ItemLine.
     */
    public void setGroupType(int value) throws ValidationException {
        if (value < 0 || value >= 7) {
            throw new QuickBooksException(104, "Invalid value for GroupType.");
        }
        groupType = value;
        // By changing GroupType, we change type of ItemLines.
        switch (groupType) {
            case 1:
                itemLine.setRetName("CreditMemoLineRet");
                itemLine.setLineName("CreditMemoLine");
                break;
            case 2:
                itemLine.setRetName("EstimateLineRet");
                itemLine.setLineName("EstimateLine");
                break;
            case 3:
                itemLine.setRetName("InvoiceLineRet");
                itemLine.setLineName("InvoiceLine");
                break;
            case 4:
                itemLine.setRetName("PurchaseOrderLineRet");
                itemLine.setLineName("PurchaseOrderLine");
                break;
            case 5:
                itemLine.setRetName("SalesOrderLineRet");
                itemLine.setLineName("SalesOrderLine");
                break;
            case 6:
                itemLine.setRetName("SalesReceiptLineRet");
                itemLine.setLineName("SalesReceiptLine");
                break;
            default:
                itemLine.setRetName("ItemLineRet");
                itemLine.setLineName("ItemLine");
                break;
        }
    }

    public void setUnitOfMeasure(String value) throws ValidationException {
        unitOfMeasure = value;
    }

    public String getItemGroupListId() {
        return itemGroupRef.getListId();
    }

    public String getItemGroupFullName() {
        return itemGroupRef.getFullName();
    }

    public String getQuantity() {
        return quantity.getValue();
    }

    public String getTxnLineId() {
        return txnLineId;
    }

    public String getDesc() {
        return desc;
    }

    public int getGroupType() {
        return groupType;
    }

    public boolean isModified() {
        return modified;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public Vector getItemLines() {
        return itemLine.getItems();
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }


    /**
     * Uses the same numbering as setGroupType; any value outside 1 to 6 falls to the item-group
     * tag. closeTag must stay in step so the element is balanced.
     */
    private String openTag() {
        switch (getGroupType()) {
            case 1:
                return "<CreditMemoLineGroupMod>";
            case 2:
                return "<EstimateLineGroupMod>";
            case 3:
                return "<InvoiceLineGroupMod>";
            case 4:
                return "<PurchaseOrderLineGroupMod>";
            case 5:
                return "<SalesOrderLineGroupMod>";
            case 6:
                return "<SalesReceiptLineGroupMod>";
            default:
                return "<ItemGroupLineMod>";
        }
    }

    private String closeTag() {
        switch (getGroupType()) {
            case 1:
                return "</CreditMemoLineGroupMod>";
            case 2:
                return "</EstimateLineGroupMod>";
            case 3:
                return "</InvoiceLineGroupMod>";
            case 4:
                return "</PurchaseOrderLineGroupMod>";
            case 5:
                return "</SalesOrderLineGroupMod>";
            case 6:
                return "</SalesReceiptLineGroupMod>";
            default:
                return "</ItemGroupLineMod>";
        }
    }

    /**
     * Replaces the five XML special characters with entities, so a<b & 'c' becomes a&lt;b &amp;
     * &apos;c&apos;; null comes back as null.
     */
    private static String escapeText(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /**
     * Element order is fixed: open tag, TxnLineID, item group reference, optional Quantity,
     * optional UnitOfMeasure, lines, close tag.
     */
    public String buildModXml() throws ValidationException {
        String xml = "";
        xml += openTag();
        xml += "<TxnLineID>" + escapeText(txnLineId) + "</TxnLineID>";
        xml += itemGroupRef.toXml();
        // A quantity that was explicitly selected reaches fetchValue even when it holds no data.
        if (quantity.hasData() || quantity.selected) {
            xml += quantity.fetchValue();
        }
        // unitOfMeasure must not be null here, because length is called on it; an empty string
        // omits the element.
        if (unitOfMeasure.length() > 0) {
            xml += "<UnitOfMeasure>" + escapeText(unitOfMeasure) + "</UnitOfMeasure>";
        }
        if (itemLine.hasData()) {
            // The lines are serialized under their current names and wrapped in a Dummy element so
            // the parser has one root. They are then attached to a fresh field that writes them
            // under the type's Mod element, such as InvoiceLineMod for type 3.
            XmlEscaper parser = new XmlEscaper();
            parser.setWrapped(true);
            parser.setXml("<Dummy>" + itemLine.toXml(1) + "</Dummy>");
            // Each case must match the names set in setGroupType. Sales orders use LineCollection,
            // estimates and purchase orders use their own field classes, and the rest use
            // GenericLineField, or ItemLineField for the default.
            switch (getGroupType()) {
                case 1:
                    GenericLineField creditMemoLine = new GenericLineField(this, "CreditMemoLine", "", "CreditMemoLineMod", "", 1, 1, 2);
                    creditMemoLine.attach(parser);
                    xml += creditMemoLine.toXml(1);
                    break;
                case 2:
                    EstimateLineField estimateLineField = new EstimateLineField(this, "EstimateLine", "", "EstimateLineMod", "", 1, 1, 2);
                    estimateLineField.attach(parser);
                    xml += estimateLineField.toXml(1);
                    break;
                case 3:
                    GenericLineField invoiceLine = new GenericLineField(this, "InvoiceLine", "", "InvoiceLineMod", "", 1, 1, 2);
                    invoiceLine.attach(parser);
                    xml += invoiceLine.toXml(1);
                    break;
                case 4:
                    PurchaseOrderLineField purchaseOrderLineField = new PurchaseOrderLineField(this, "PurchaseOrderLine", "", "PurchaseOrderLineMod", "", 1, 1, 2);
                    purchaseOrderLineField.attach(parser);
                    xml += purchaseOrderLineField.toXml(1);
                    break;
                case 5:
                    LineCollection salesOrderLineField = new LineCollection(this, "SalesOrderLine", "", "SalesOrderLineMod", "", 1, 1, 2);
                    salesOrderLineField.attach(parser);
                    xml += salesOrderLineField.toXml(1);
                    break;
                case 6:
                    GenericLineField salesReceiptLineField = new GenericLineField(this, "SalesReceiptLine", "", "SalesReceiptLineMod", "", 1, 1, 2);
                    salesReceiptLineField.attach(parser);
                    xml += salesReceiptLineField.toXml(1);
                    break;
                default:
                    ItemLineField itemLineField = new ItemLineField(this, "ItemLine", "", "ItemLineMod", "", 1, 1, 2);
                    itemLineField.attach(parser);
                    xml += itemLineField.toXml(1);
                    break;
            }
        }
        xml += closeTag();
        return xml;
    }


    /**
     * Reads one element's children by name; unknown children are ignored, and a repeated child
     * overwrites the earlier value.
     */
    public void parseModXml(String xml) throws ValidationException {
        XmlEscaper parser = new XmlEscaper();
        parser.setWrapped(true);
        parser.setXml(xml);
        // Selects the first top-level element as root; its name decides the group type below.
        parser.setPath("/[1]");
        XmlElement xe = parser.root;
        String tag = xe.getName();
        Vector nodes = xe.getChildren();
        for (int i = 0; i < nodes.size(); i++) {
            XmlElement xeChild = (XmlElement) nodes.get(i);
            String name = xeChild.getName();
            if (name.equals("TxnLineID")) {
                setTxnLineId(xeChild.getValue());
            } else if (name.equals("Quantity")) {
                quantity.setValue(xeChild.getValue());
            } else if (name.equals("UnitOfMeasure")) {
                unitOfMeasure = xeChild.getValue();
            } else if (name.equals("TotalAmount")) {
                totalAmount = xeChild.getValue();
            } else if (name.equals("Desc")) {
                setDesc(xeChild.getValue());
            } else if (name.equals("ItemGroupRef")) {
                itemGroupRef.setValue(parser.getSecondaryValue(xeChild));
            }

        }
        // Clearing selected means a quantity taken from XML is written back by buildModXml only if
        // it has data.
        quantity.setSelected(false);
        // The root tag's prefix decides the type; for example, InvoiceLineGroupRet gives 3, and a
        // name matching none of the prefixes gives 0.
        if (tag.startsWith("PurchaseOrderLineGroup")) {
            setGroupType(4);
        } else if (tag.startsWith("EstimateLineGroup")) {
            setGroupType(2);
        } else if (tag.startsWith("SalesOrderLineGroup")) {
            setGroupType(5);
        } else if (tag.startsWith("SalesReceiptLineGroup")) {
            setGroupType(6);
        } else if (tag.startsWith("InvoiceLineGroup")) {
            setGroupType(3);
        } else if (tag.startsWith("CreditMemoLineGroup")) {
            setGroupType(1);
        } else {
            setGroupType(0);
        }
        // Runs after setGroupType, which renames the line field's ret and line elements, so lines
        // are parsed under the names of the detected type.
        itemLine.parse(parser);
    }

}
