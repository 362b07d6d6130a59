package IxmeZa;

import java.io.IOException;

/**
 * The input of a web request as the item factories read it (ItemFactory): its parameters, each
 * with one or more values, and the content of its body.
 */
public interface RequestParameters
{
	/** The names of the parameters. */
	String[] getNames();

	/** The values of the parameter (none: an empty array). */
	String[] getValues(String name);

	/** The body of the request as text. */
	String readContent() throws IOException;
}
