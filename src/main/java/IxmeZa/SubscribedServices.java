package IxmeZa;

import java.util.Vector;

// Field whose value is the list of subscribed services parsed from its XML.
class SubscribedServices extends FieldBase
{
    private Vector services = new Vector();

	SubscribedServices(Object container, String name, String xmlTag,
			int fieldRequired, int id, int category)
	{
		super(container, name, xmlTag, fieldRequired, id, category);
	}
	
	@Override
	String fetchValue() throws ValidationException { return ""; }

	@Override
	boolean hasData()					{ return false; }

	@Override
	String getValueString() { return ""; }

	@Override
	void setValue (String value) throws ValidationException
	{
		services = new Vector();
		
		try{
			final XmlEscaper	parser = new XmlEscaper();
			Vector elements, childElements;
			int	j;
	
			// Parse out the child elements of Subscribed Services
			parser.setBuildTree(true);
			parser.parse("<SubscribedServices>" + value +
					"</SubscribedServices>");
			parser.select("/SubscribedServices");
			elements = parser.getElements();
	
			// Iterate through all the child elements, parsing out the name, domain and status
			for(int i=0; i< elements.size(); i++) {
				childElements = ((XmlElement)elements.get(i)).getChildren();
				String name = "", domain = "", serviceStatus = "";
				for(j=0; j<childElements.size(); j++) {
					if (((XmlElement)childElements.get(j)).getName().equals("Name"))
						name = ((XmlElement)childElements.get(j)).getText();
					else if (((XmlElement)childElements.get(j)).getName().equals("Domain"))
						domain = ((XmlElement)childElements.get(j)).getText();
					else if (((XmlElement)childElements.get(j)).getName().equals("ServiceStatus"))
						serviceStatus = ((XmlElement)childElements.get(j)).getText();
				}
				
				services.add(new SubscribedService(name, domain, serviceStatus));
			}
		} catch(ValidationException ve) {
			// On a parse error, pass it on to the caller
			throw ve;
		}
			
	}

	public Vector getServices()
	{
		return services;
	}
}
