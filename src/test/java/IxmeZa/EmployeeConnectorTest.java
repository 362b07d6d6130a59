package IxmeZa;

import static org.junit.Assert.*;

import org.junit.Test;

public class EmployeeConnectorTest
{
	@Test
	public void rawAndQueuedRequestsInOneSession() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			EmployeeConnector rq = new EmployeeConnector();
			rq.setTitle(stub.connectionString("generic.qbw"));
			assertEquals("generic.qbw", rq.getLocation());
			assertEquals("Wrapper test", rq.getCity());
			rq.setCountry("13.0");
			rq.flush();

			String reply = rq.getLabelFor("<?xml version=\"1.0\"?><?qbxml version=\"13.0\"?><QBXML><QBXMLMsgsRq onError=\"stopOnError\">"
				+ "<CustomerAddRq><CustomerAdd><Name>Raw Request Co</Name></CustomerAdd></CustomerAddRq></QBXMLMsgsRq></QBXML>");
			assertTrue(reply, reply.contains("<Name>Raw Request Co</Name>"));
			assertEquals(1, rq.getItemCount());
			assertEquals("Customer", rq.getItemName(0));
			assertTrue(rq.lookupValue("Customer").contains("Raw Request Co"));

			rq.setSource("<CustomerQueryRq><FullName>Raw Request Co</FullName></CustomerQueryRq>");
			rq.validate();
			rq.load();
			assertEquals(1, rq.getItemCount());
			assertTrue(rq.getItemValue(0), rq.getItemValue(0).contains("<CustomerRet>"));
			assertEquals("", rq.getSource());
			rq.save();
		}
	}
}
