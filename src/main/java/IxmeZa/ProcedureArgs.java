package IxmeZa;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The parameters of a TDS procedure call (RPC), in the order the client sent them. */
class ProcedureArgs
{
	private final List<ParameterToken> parameters = new ArrayList<ParameterToken>();

	public void add(ParameterToken parameter)
	{
		parameters.add(parameter);
	}

	public ParameterToken getFirstParameter()
	{
		if (parameters.isEmpty())
			throw new TdsException(16, "The procedure call has no parameters.");
		return parameters.get(0);
	}

	/** A parameter value as text: text values as they are, UTF-16LE bytes decoded, NULL as "". */
	public static ParameterValue parseParameter(Object value)
	{
		if (value == null)
			return new ParameterValue("");
		if (value instanceof byte[])
			return new ParameterValue(new String((byte[])value, StandardCharsets.UTF_16LE));
		return new ParameterValue(value.toString().trim());
	}
}
