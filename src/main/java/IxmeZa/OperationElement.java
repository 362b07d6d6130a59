package IxmeZa;

import java.util.Vector;

/**
 * Base of the script elements that are or hold operations (rsb:connector): the script language
 * their operations are written in and the operation elements they hold.
 */
public abstract class OperationElement implements ScriptHandler
{
	/** The script language of the operation (null: the default one). */
	public String language;

	/** The operation elements this element holds. */
	protected Vector operations = new Vector();
}
