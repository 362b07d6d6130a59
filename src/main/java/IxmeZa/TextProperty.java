package IxmeZa;

/** A statement that carries a piece of text. */
public interface TextProperty
{
	String getText();

	void setText(String text);

	/** Whether the text can be read and set. */
	boolean isAvailable();
}
