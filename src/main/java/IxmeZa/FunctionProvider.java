package IxmeZa;

/**
 * Evaluates the function calls of a statement (SqlFunctionRegistry implements it). The engine
 * hands over calls whose arguments are already literal values.
 */
public interface FunctionProvider
{
	/** The value of the call, or null. */
	String evaluate(FunctionCall call) throws Exception;

	/** Whether the call is an aggregate over a group of rows. */
	boolean isAggregate(FunctionCall call) throws FunctionException;

	boolean isDeterministic(FunctionCall call) throws FunctionException;

	boolean isNullable(FunctionCall call) throws FunctionException;
}
