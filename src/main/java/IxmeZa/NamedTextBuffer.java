/*
 * Holds a name, a comment and text kept in a GrowableByteBuffer set to UTF8, converting between
 * string and bytes on each set and get.
 */
package IxmeZa;

/**
 *A named text buffer with a comment.  The text is stored as
 *UTF8 encoded bytes.
 */
public class NamedTextBuffer extends AddressBase
{	 
    private GrowableByteBuffer byteBuffer = new GrowableByteBuffer();
	private String name = "";    
	private String comment = "";      
	/**
	default constructor.
	*/
	public NamedTextBuffer()
	{
		// Every constructor ends in the three-argument one, so the encoding is always set.
		this("","","");
	}
	/**
	A constructor for a named buffer with data.
	*/
	public NamedTextBuffer(String name, String data)
	{
		this(name,data,"");		
	}
	/**
	A constructor for a named buffer with data and comment.
	*/
	public NamedTextBuffer(String name, String data, String cmtOfBuffer) 
	{
		this.name = name;		
		// Encoding is set before the first setText so that the initial data is stored as UTF8.
		byteBuffer.setEncoding("UTF8");
		byteBuffer.setText(data);
		comment = cmtOfBuffer;
	}
	/**
	*Returns the name of the buffer  
	*
	*/
	public String getName()
	{
		return name;
	}	

	/**
	*Returns the buffer converted into a string (uses a UTF8 encoding)
	*
	*/
	public String getText()
	{
		return byteBuffer.getText();
	}
	
	public byte[] getBytes(int offset, int length)
	{
		// The second argument is a length turned into an end index: getBytes(4, 3) asks for the
		// range 4 to 7.
		return byteBuffer.getRange(offset,offset+length);
	}
	
	public int getLength()
	{
		return byteBuffer.getLength();
	}
	
	public String getComment()
	{
		return comment;
	}
	
	/**
	Sets the buffer's name 
	*/
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	Sets the contents of the buffer from a string (uses a UTF8 encoding)
	*/
	public void setText(String text)
	{
		byteBuffer.setText(text);
	}	
	/**
	Sets a user supplied comment for the buffer 
	*/
	public void setComment(String text)
	{
	    comment = text;
	}
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
