package IxmeZa;

/** One <input> or <output> entry of a formatter's <rsb:info>: its name, whether it is required, its type name. */
public class XEntry
{
	public String name = "";

	public boolean required;

	public String typeName = "";
}
