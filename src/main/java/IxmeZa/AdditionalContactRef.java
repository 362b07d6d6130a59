/*
 * XML element holding two text fields, ContactName and ContactValue, each an OtherField that
 * initFields places in the inherited fields array. The getters and setters pass straight through
 * to those fields, so a setter can throw the field's ValidationException. toXml returns the cached
 * xml text when it is non-empty and the element isn't selected; otherwise it empties the cache and
 * wraps the base class output in AdditionalContactRef tags.
 */
package IxmeZa;

class AdditionalContactRef extends Element implements Cloneable
{
	// Variables

    private OtherField contactName;
    private OtherField contactValue;

	//Constructor

    public AdditionalContactRef()
    {
        super.initialize("AdditionalContactRef", 1, 1, 2);
    }

	// Constructor

    public AdditionalContactRef(Object parent, String name, String tagName, int dataType, int minOccurs, int lengthToElide)
	{
    	super(parent, name, tagName, dataType, minOccurs, lengthToElide);
	}

	// Methods

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    public String getTagName() 
    { 
       return "AdditionalContactRef"; 
    }

	// Fields

    @Override
    protected void initFields()
	{
		contactName = new OtherField(null, "", "ContactName", "ContactName", 0, 0, 2);
		contactValue = new OtherField(null, "", "ContactValue", "ContactValue", 0, 0, 2);
		// fieldCount restarts at zero so the two fields fill slots 0 and 1 of an array sized for
		// exactly those two.
		fieldCount = 0;
		fields = new FieldBase[2];
		fields[fieldCount++] = contactName;
		fields[fieldCount++] = contactValue;
    }

    // Contact Name
    
	public String getContactName()
	{
        return contactName.getValue();
    }

	public void setContactName(String value) throws ValidationException
	{
        contactName.setValue(value);
    }

    // Contact Value
    
	public String getContactValue()
	{
        return contactValue.getValue();
    }

	public void setContactValue(String value) throws ValidationException
	{
        contactValue.setValue(value);
    }

	// XML Methods

    @Override
    String toXml()
    {
        if (xml.length() > 0 && !isSelected())
        {
            return xml;
        }
        xml = "";
        return '<' + this.getTagName() + '>' + super.toXml() + "</" + this.getTagName() + '>';
    }

}// End of AdditionalContactRef
