/*
 * Splits an XMPP XML stream into its opening stream tag, each top-level stanza and its closing
 * tag, and passes the text collected for each part to a StreamListener. Characters are added to
 * textBuffer as they arrive. depth counts open elements: stanza text is taken when an element
 * closes back to depth 1, and the stream's open or close text is taken at depth 0. With no
 * listener, nothing is buffered or counted. A root that is not stream in the jabber streams
 * namespace is reported as error 603, and the listener is still called.
 */
package IxmeZa;

// XMPP stream handler.
class XmppStreamHandler extends SaxHandlerBase
{
	private StreamListener handler = null; 
	private int depth = 0;
	private StringBuffer textBuffer = null;
	
	public XmppStreamHandler(StreamListener targetHandler, Object context)
	{
		super(null, context); 
		
		setIgnoreWhitespace(false);
		
		handler = targetHandler;
		
		// The buffer exists only when there is a handler, and takeText is only called inside
		// handler checks, so the null buffer is never read.
		if (handler != null) 
			textBuffer = new StringBuffer();
	}
	
	// SAX callbacks.
	
	@Override
	protected void onChar(char ch) throws PosException 
	{ 
		if (textBuffer != null) 
			textBuffer.append(ch);
		
		super.onChar(ch); 
		
		flushText();
	}
	
	@Override
	public void reset() 
	{ 
		depth = 0;
		
		if (textBuffer != null) 
			textBuffer.setLength(0);
		
		super.reset();
	}
	
	private String takeText()
	{
		// Clearing the buffer means each callback gets only the text gathered since the previous
		// take.
		String text = textBuffer.toString();
		
		textBuffer.setLength(0);
		
		return text;
	}
	
	// Handle nodes.
	
	@Override
	public void startElement(String nsUri, String localName, String qName, boolean isTagEnd)
	{
		if (handler != null)
		{
			// Make sure first element is <stream>.
		
			if (depth == 0)
			{
				if (!localName.equalsIgnoreCase("stream") || 
					!nsUri.equalsIgnoreCase("http://etherx.jabber.org/streams"))
					report(new PosException(
						603, 
						"XML data is invalid: expected \"stream\" open tag but found \"" + localName + "\"."));
				
				// Flush stream open text to handler.
				
				handler.onStreamOpen(takeText());
			}
			
			// The count goes up after the root check, so the stream element itself sits at depth 1
			// and each stanza opens at depth 2.
			depth++;
		}
	}
		
	@Override
	public void endElement(String nsUri, String localName, String qName, boolean isAsClose)
	{
		if (handler != null)
		{
			// The count goes down first, so a stanza closing takes depth from 2 to 1 and fires
			// onElement. Elements nested deeper fire nothing, and their text stays in the buffer
			// until the enclosing stanza closes.
			depth--;
			
			if (depth == 0)
			{
				if (!localName.equalsIgnoreCase("stream") || 
					!nsUri.equalsIgnoreCase("http://etherx.jabber.org/streams"))
					report(new PosException(
						603, 
						"XML data is invalid: expected \"stream\" close tag but found \"" + localName + "\"."));
				
				// Flush stream close text to handler.
				
				handler.onStreamClose(takeText());
			}
			else if (depth == 1)
			{
				// Flush tag text to handler.
			
				handler.onElement(takeText());
			}
		}
	}
}
