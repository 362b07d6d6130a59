package IxmeZa;

import java.io.StringReader;
import java.io.StringWriter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlExtractFunction extends BaseDateFunction implements FormatterInfo
{
	/** The text of an attribute, text or text-only element; the XML of any other element. */
	private static String text(Node node) throws FunctionException
	{
		boolean leaf = true;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			leaf &= child.getNodeType() != Node.ELEMENT_NODE;
		if (node.getNodeType() != Node.ELEMENT_NODE || leaf)
			return node.getTextContent();
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		}
		catch (Exception e)
		{
			throw ErrorFactory.create("XML_EXTRACT", "The node cannot be written: {0}", e.getMessage());
		}
	}

	public String getInfo()
	{
		return "<rsb:info title='XML_EXTRACT(xml, xpath)' desc='Selects nodes of an XML document with an XPath. The text of attributes and text-only elements is returned; other elements as XML.'>"
			+ "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />"
			+ "<input name='xml' desc='The XML document.' required='true' />"
			+ "<input name='xpath' desc='The XPath of the nodes, such as /root/item[1]/name.' required='true' />"
			+ "<output desc='The selected text or XML, or null when nothing is selected.' xs:type='string'/>"
			+ "</rsb:info>";
	}

	@Override
	public String evaluate(String[] args) throws FunctionException
	{
		if (args.length != 2)
			throw ErrorFactory.create("XML_EXTRACT", "Two parameters are required.");
		if (args[0] == null || args[1] == null)
			return null;
		Document document;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(null);
			document = builder.parse(new InputSource(new StringReader(args[0])));
		}
		catch (Exception e)
		{
			throw ErrorFactory.create("XML_EXTRACT", "The XML document is not valid: {0}", e.getMessage());
		}
		XPath xpath = XPathFactory.newInstance().newXPath();
		try
		{
			NodeList nodes = (NodeList)xpath.evaluate(args[1], document, XPathConstants.NODESET);
			if (nodes.getLength() == 0)
				return null;
			StringBuilder result = new StringBuilder();
			for (int i = 0; i < nodes.getLength(); i++)
				result.append(text(nodes.item(i)));
			return result.toString();
		}
		catch (XPathExpressionException e)
		{
			try
			{
				return xpath.evaluate(args[1], document);
			}
			catch (XPathExpressionException e2)
			{
				throw ErrorFactory.create("XML_EXTRACT", "The XPath [{0}] is not valid.", args[1]);
			}
		}
	}
}
