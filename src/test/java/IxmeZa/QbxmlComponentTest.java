package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * qbXML components without a host: requests are only built (request mode 1) and replies are
 * parsed from text.
 */
public class QbxmlComponentTest
{
    private static final String REPLY = "<?xml version=\"1.0\" ?><QBXML><QBXMLMsgsRs>"
        + "<CustomerAddRs requestID=\"1\" statusCode=\"0\" statusSeverity=\"Info\" statusMessage=\"Status OK\">"
        + "<CustomerRet><ListID>80000001-1234567890</ListID><EditSequence>1234567890</EditSequence>"
        + "<Name>Acme &amp; Sons</Name><FullName>Acme &amp; Sons</FullName><IsActive>true</IsActive>"
        + "<Phone>555-1234</Phone><TotalBalance>10.50</TotalBalance>"
        + "<ShipToAddress><Name>Main</Name><Addr1>1 Road</Addr1><City>Springfield</City></ShipToAddress>"
        + "<DataExtRet><OwnerID>0</OwnerID><DataExtName>Color</DataExtName><DataExtValue>Blue</DataExtValue></DataExtRet>"
        + "</CustomerRet></CustomerAddRs></QBXMLMsgsRs></QBXML>";

    @Test
    public void buildsCustomerAddWithoutHost()
    {
        Customer customer = new Customer(null, null);
        customer.setRequestMode(1);
        customer.setCustomerName("Acme & Sons");
        customer.setPhone("555-1234");
        customer.add();
        String xml = customer.getRequestXml();
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" ?>"));
        assertTrue(xml, xml.contains("<QBXMLMsgsRq "));
        assertTrue(xml, xml.contains("<CustomerAddRq><CustomerAdd><Name>Acme &amp; Sons</Name>"));
        assertTrue(xml, xml.contains("<Phone>555-1234</Phone></CustomerAdd></CustomerAddRq></QBXMLMsgsRq></QBXML>"));
    }

    @Test
    public void refusesAddWithoutRequiredName()
    {
        Customer customer = new Customer(null, null);
        customer.setRequestMode(1);
        customer.setPhone("555-1234");
        try {
            customer.add();
            fail("add without a name was built");
        } catch (QuickBooksException e) {
            assertEquals(201, e.getCode());
        }
        assertEquals("", customer.getRequestXml());
    }

    @Test
    public void parsesReplyIntoFields()
    {
        Customer customer = new Customer(null, null);
        customer.parseResponse(REPLY);
        assertEquals("80000001-1234567890", customer.getId());
        assertEquals("Acme & Sons", customer.getCustomerName());
        assertTrue(customer.isActive());
        assertEquals("555-1234", customer.getPhone());
        assertEquals("10.50", customer.getBalance());
        assertEquals(1, customer.getShipToAddressCount());
        assertTrue(customer.getShipToAddress(0).contains("<Addr1>1 Road</Addr1>"));
        assertEquals("Blue", customer.getCustomField("Color"));

        // A modify built from the parsed object names it by ListID and EditSequence.
        customer.setRequestMode(1);
        customer.setPhone("555-0000");
        customer.modify();
        String xml = customer.getRequestXml();
        assertTrue(xml, xml.contains("<CustomerModRq><CustomerMod><ListID>80000001-1234567890</ListID><EditSequence>1234567890</EditSequence>"));
        assertTrue(xml, xml.contains("<Phone>555-0000</Phone>"));
    }

    @Test
    public void reportsErrorStatusOfReply()
    {
        Customer customer = new Customer(null, null);
        try {
            customer.parseResponse("<QBXML><QBXMLMsgsRs><CustomerQueryRs requestID=\"1\" statusCode=\"500\""
                + " statusSeverity=\"Warn\" statusMessage=\"The query request has not been fully completed.\"/>"
                + "</QBXMLMsgsRs></QBXML>");
            fail("an error reply was accepted");
        } catch (QuickBooksException e) {
            assertTrue(e.getCode() != 0);
        }
    }
}
