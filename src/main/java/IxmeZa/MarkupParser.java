package IxmeZa;

import java.nio.charset.StandardCharsets;

/**
 * An XmlParser that reports what it reads to an ElementWriter: writeElementFlag at each start tag
 * (namespace URI, local name, prefix, whether it has attributes), writeText for text (references
 * decoded), writeCData and writeComment, and writeElement at each end tag (namespace URI, local
 * name, qualified name, whether it has attributes).
 */
class MarkupParser extends XmlParser
{
	public MarkupParser(ElementWriter writer, Object lock)
	{
		super(new Events(writer), lock);
	}

	private static final class Events implements ParseHandler
	{
		private final ElementWriter writer;

		Events(ElementWriter writer)
		{
			this.writer = writer;
		}

		public void startElement(String prefix, String tag, String nsUri, boolean hasAttributes)
		{
			writer.writeElementFlag(nsUri, tag, prefix, hasAttributes);
		}

		public void endElement(String prefix, String tag, String nsUri, boolean hasAttributes)
		{
			writer.writeElement(nsUri, tag, prefix.length() > 0 ? prefix + ":" + tag : tag, hasAttributes);
		}

		public void characters(byte[] ch)
		{
			writer.writeText(StringUtils.unescapeXml(new String(ch, StandardCharsets.UTF_8)));
		}

		public void cdata(String content)
		{
			writer.writeCData(content);
		}

		public void comment(String content)
		{
			writer.writeComment(content);
		}

		public void startDocument(String content)
		{
		}

		public void startAttributes(String tag, String[] attributes)
		{
		}

		public void entityRef(String content)
		{
		}

		public void doctype(String content)
		{
		}

		public void attribute(String content, String value)
		{
		}

		public void attributeValue(String content, String value)
		{
		}

		public void warning(int errNum, String message)
		{
		}
	}
}
