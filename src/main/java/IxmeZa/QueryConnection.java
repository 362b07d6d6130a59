package IxmeZa;

import java.util.Collections;
import java.util.List;

/**
 * One MySQL remoting connection: it runs the statements of its client on the SQL engine (an
 * in-memory TableCache over the connection's data source) and answers the MySQL system
 * functions (CONNECTION_ID(), DATABASE(), VERSION(), LAST_INSERT_ID()...) from the connection's
 * state; any other function goes to the SQL function registry.
 */
class QueryConnection implements FunctionProvider
{
	private final ConnectionSettings settings;

	private final ConnectionContext context;

	private final SqlFunctionRegistry functions;

	private final TableCache tables;

	public QueryConnection(ConnectionSettings settings, ConnectionContext context)
	{
		this.settings = settings;
		this.context = context;
		this.functions = new SqlFunctionRegistry(settings);
		settings.setFunctions(this);
		this.tables = new TableCache(settings);
	}

	public ConnectionContext getContext()
	{
		return context;
	}

	/** Runs the statement of the request; the listener hears an error or the completion. */
	public void handleRequest(ClientRequest request, ResponseListener listener) throws QueryException
	{
		try
		{
			ParsedCommand command = new ParsedCommand(request.getCommandText());
			executeQuery(command.query, command.getCommandText(), null, 0);
		}
		catch (QueryException e)
		{
			listener.onError(e.getErrorCode(), e.getMessage());
			return;
		}
		listener.onComplete();
	}

	/** Runs a parsed statement with its parameter values ("1", "2", ... for the '?' markers). */
	public Object executeQuery(SqlRequest query, String commandText, List<FieldValue> parameters, int maxRows) throws QueryException
	{
		if (query == null)
			throw new QueryException(-1, ErrorFactory.format("The statement is not supported: {0}", commandText));
		try
		{
			// a SELECT with no table gives one row of its expressions
			if (query instanceof SelectStatement && query.tableName == null)
				return new ResultTable(TableBuilder.select((SelectStatement)query, Collections.singletonList(new ConnectionSettings2()), null, parameters, this), maxRows);
			return new ResultTable(tables.execute(new RecordSet(query), parameters), maxRows);
		}
		catch (QueryException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new QueryException(2, ProviderException.messageOf(e));
		}
	}

	public String evaluate(FunctionCall call) throws Exception
	{
		if (SystemFunctions.isSystemFunction(call.name))
			return SystemFunctions.evaluateSystemFunction(call.name, context);
		return functions.evaluate(call);
	}

	public boolean isAggregate(FunctionCall call) throws FunctionException
	{
		return !SystemFunctions.isSystemFunction(call.name) && functions.isAggregate(call);
	}

	public boolean isDeterministic(FunctionCall call) throws FunctionException
	{
		return !SystemFunctions.isSystemFunction(call.name) && functions.isDeterministic(call);
	}

	public boolean isNullable(FunctionCall call) throws FunctionException
	{
		return SystemFunctions.isSystemFunction(call.name) || functions.isNullable(call);
	}
}
