/*
 * Turns a SOAP request body into feed input parameters. create takes the request's _input params,
 * marks them with @soap and parses the response content with a lenient markup parser. The inner
 * handler gathers each element's text and stores it under the element's local name plus a running
 * number.
 */
package IxmeZa;

import java.io.IOException;

/**
 * Parses a SOAP packet into the input parameters of a feed request.
 */
class SoapPacketParser implements ItemFactory
{
	/** Formats the error message for SOAP errors. */
	private String formatSoapError(Throwable rte)
	{
		String message = rte.getMessage() + "\r\n" + TextUtil.getStackTrace(rte);
		return ("Failure parsing SOAP: " + message);
	}
	
	/** Parse the SOAP packet and store the data in the params. */
	private void parseSoapPacket(String format, ConnectionSettings2 params) throws ProtocolException 
	{
		try
		{
			// Create the content handler.
			SoapContentHandler contentHandler = new SoapContentHandler(params);
            
			// Parse the response.
			MarkupParser props = new MarkupParser(contentHandler, new Object());
			// Parsing is non-strict, and any Throwable from it is rethrown as a ProtocolException
			// carrying the message and stack trace.
			props.setStrict(false);
			
			// Parse the packet.
			props.parse(format);
			
		}
		catch (Throwable t)
		{
			throw new ProtocolException(
				"rsb:parse_soap_packet", formatSoapError(t));
		}
	}
    
	public ConnectionSettings2 create(FeedRequest request, RequestParameters response) throws ProtocolException 
	{
		// Get the fields.
		ConnectionSettings2 params = request.getParams("_input");
		
		// Always include all of the fields.
		params.include("*");
		params.setValue("@soap", "@soap");

		try
		{
			// Parse the request Data.
			parseSoapPacket(response.readContent(), params);
			return (params);
		}
        catch (IOException ex)
        {
            throw new ProtocolException(
    			"rsb:soap_input_check", formatSoapError(ex));
        }
	}
	
	/**
	 * Collects the text of each element into the parameters.
	 */
	private class SoapContentHandler implements ElementWriter
	{
		private ConnectionSettings2 packet;
		private StringBuffer buffer;

		/**
		 * Instantiates a new instance of this class.
		 */
		public SoapContentHandler(ConnectionSettings2 packet)
		{
			buffer = new StringBuffer(16);
			this.packet = packet;
		}

		public void writeCData(String data) 
		{

		}

		public void writeElementFlag(String uri, String name, String properties, boolean isMandatory)
		{
			// Text collection restarts at each element flag, so only text seen after the most
			// recent flag is stored.
			buffer.setLength(0);
		}
		
		public void writeElement(String uri, String localName, 
			String tagName, boolean full2)
		{
			// Failures while storing a value are swallowed, so one bad element does not stop the
			// parse.
			try
			{
				int col = packet.getCount(localName);
				// The suffix is one more than packet.getCount(localName); e.g. a count of 1 stores
				// the text as Name#2.
				String fname = localName + '#' + (col + 1);
				packet.setValue(fname, buffer.toString());
				buffer.setLength(0);
			}
			catch (Throwable t)
			{
			}
		}
        
		public void writeValue(String localName, String value)
        {
            
        }

		public void writeComment(String comment) 
		{
			
		}

		public void writeText(String text) 
		{
			// Text may arrive in several pieces and is appended until the element is written.
			buffer.append(text);
		}
		
		public void writeAttribute(String attr) {		}
		
		public void writeNameValue(String name, String value) { }
		
		public void writeStart(String name) { }
		
		public void writeEnd(String name) { }
		
		public void writeArray(String name, String[] values) { }
		
		public void writeIndexed(int type, String value) { }
	}
}
