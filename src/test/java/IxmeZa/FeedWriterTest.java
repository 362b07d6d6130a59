package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The same two items written as an RSS channel, as Atom entries with OData properties and as an
 * OData JSON feed, each read back: RSS and Atom with the JDK's DOM parser and with the classes'
 * own readers, JSON with the code's JSON reader (JsonPathSelector).
 */
public class FeedWriterTest
{
	private static final String ATOM = "http://www.w3.org/2005/Atom";
	private static final String DATA = "http://schemas.microsoft.com/ado/2007/08/dataservices";

	private static final String[][] ITEMS = { { "1", "Pen & ink", "12.5" }, { "2", "Paper <A4>", "3" } };

	private static Document parse(byte[] xml) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	@Test
	public void rss() throws Exception
	{
		RssChannel channel = new RssChannel("Orders", "Two orders");
		for (String[] item : ITEMS)
		{
			RssItem2 rssItem = new RssItem2(item[1], "Amount " + item[2], "http://example.com/orders/" + item[0]);
			rssItem.setGuid("urn:order:" + item[0]);
			rssItem.setPermaLink(false);
			channel.add(rssItem);
		}
		StringBuffer sb = new StringBuffer("<rss version=\"2.0\">");
		channel.writeElementTo(sb);
		sb.append("</rss>");

		Document doc = parse(sb.toString().getBytes(StandardCharsets.UTF_8));
		assertEquals("Orders", ((Element)doc.getElementsByTagName("channel").item(0)).getElementsByTagName("title").item(0).getTextContent());
		NodeList items = doc.getElementsByTagName("item");
		assertEquals(2, items.getLength());
		for (int i = 0; i < ITEMS.length; i++)
		{
			Element item = (Element)items.item(i);
			assertEquals(ITEMS[i][1], item.getElementsByTagName("title").item(0).getTextContent());
			Element guid = (Element)item.getElementsByTagName("guid").item(0);
			assertEquals("urn:order:" + ITEMS[i][0], guid.getTextContent());
			assertEquals("false", guid.getAttribute("isPermaLink"));
		}

		// An item read back from its own markup.
		RssItem2 back = new RssItem2();
		back.findAttribute(((RssItem2)channel.get(channel.size() - 1)).getXml());
		assertEquals("Paper <A4>", back.getTitle());
		assertEquals("http://example.com/orders/2", back.getLink());
		assertEquals(false, back.isPermaLink());
	}

	@Test
	public void atom() throws Exception
	{
		for (String[] item : ITEMS)
		{
			AtomEntry entry = new AtomEntry();
			entry.setFieldValue(0, "Ann <ann@example.com>");
			entry.setProperty("Id", item[0]);
			entry.setProperty("Name", item[1]);
			entry.setProperty("Amount", item[2]);
			byte[] xml = entry.toXml(null, false);

			Element root = parse(xml).getDocumentElement();
			assertEquals(ATOM, root.getNamespaceURI());
			assertEquals("entry", root.getLocalName());
			assertEquals("ann@example.com", root.getElementsByTagNameNS(ATOM, "email").item(0).getTextContent());
			assertEquals(item[1], root.getElementsByTagNameNS(DATA, "Name").item(0).getTextContent());
			assertEquals(item[2], root.getElementsByTagNameNS(DATA, "Amount").item(0).getTextContent());

			AtomEntry back = new AtomEntry();
			back.setXml(new String(xml, StandardCharsets.UTF_8));
			assertEquals("Ann", back.getAuthorName());
			Vector properties = back.getProperties();
			assertEquals(3, properties.size());
			// sorted by name: Amount, Id, Name
			assertEquals("Amount", ((EntryProperty)properties.get(0)).getName());
			assertEquals(item[2], ((EntryProperty)properties.get(0)).getValue());
			assertEquals(item[1], ((EntryProperty)properties.get(2)).getValue());
		}
	}

	@Test
	public void odataJson() throws Exception
	{
		FeedRequest request = new FeedRequest();
		request.getParams().setValue("odata:link", "http://host/shop.rsc/orders");
		request.getParams().setValue("odata:title", "Orders");
		request.getParams().setValue("odata:container", "Shop");
		request.getParams().setValue("odata:key", "Id");
		request.getParams().setValue("odata:count", "2");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		request.setOutputStream(out);

		JsonODataWriter writer = new JsonODataWriter();
		writer.initialize(request);
		for (String[] item : ITEMS)
		{
			ConnectionSettings2 row = new ConnectionSettings2();
			row.set("Id", item[0]);
			row.set("Name", item[1]);
			row.set("Amount", item[2]);
			row.set("rss:title", item[1]);
			writer.write(request, row);
		}
		writer.writeFeed(request);
		String json = out.toString("UTF-8");

		List<Object> results = JsonPathSelector.select(json, "$.d.results[*]");
		assertEquals(2, results.size());
		for (int i = 0; i < ITEMS.length; i++)
		{
			String entry = "$.d.results[" + i + "]";
			assertEquals(ITEMS[i][1], JsonPathSelector.toText(JsonPathSelector.select(json, entry + ".Name").get(0)));
			assertEquals(ITEMS[i][2], JsonPathSelector.toText(JsonPathSelector.select(json, entry + ".Amount").get(0)));
			assertEquals("http://host/shop.rsc/Orders(" + ITEMS[i][0] + ")",
				JsonPathSelector.toText(JsonPathSelector.select(json, entry + ".__metadata.uri").get(0)));
			assertEquals(0, JsonPathSelector.select(json, entry + ".rss:title").size());
		}
		assertEquals("2", JsonPathSelector.toText(JsonPathSelector.select(json, "$.d.__count").get(0)));

		// An error is written as an OData error document.
		out.reset();
		new JsonODataWriter().fail(request, new FunctionException("rsb:odata", "No such table."));
		String error = out.toString("UTF-8");
		assertEquals("rsb:odata", JsonPathSelector.toText(JsonPathSelector.select(error, "$.error.code").get(0)));
		assertTrue(error, error.contains("No such table."));
	}
}
