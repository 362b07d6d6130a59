package IxmeZa;

/** The value of a procedure-call parameter read as text (text is "" for NULL). */
class ParameterValue
{
	public final String text;

	public ParameterValue(String text)
	{
		this.text = text;
	}
}
