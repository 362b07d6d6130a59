package IxmeZa;

/**
 * A parsed query: the statement (target) and typed views of it. Each getter answers the
 * statement when it is of that kind and null otherwise.
 */
public class RecordSet
{
	public QueryClause target;

	public RecordSet(QueryClause target)
	{
		this.target = target;
	}

	/** Parses the SQL text. */
	public RecordSet(String sql)
	{
		this(SqlParser.parseStatement(sql));
	}

	public SelectStatement getSelect()
	{
		return target instanceof SelectStatement ? (SelectStatement)target : null;
	}

	/** The select statement whose columns and condition describe what is queried. */
	public SelectStatement getQueryInfo()
	{
		return getSelect();
	}

	/** The SELECT, INSERT, UPDATE or DELETE statement (its columns and table). */
	public SqlRequest getStatement()
	{
		return target instanceof SqlRequest ? (SqlRequest)target : null;
	}

	public InsertRequest getInsert()
	{
		return target instanceof InsertRequest ? (InsertRequest)target : null;
	}

	public UpdateRequest getUpdate()
	{
		return target instanceof UpdateRequest ? (UpdateRequest)target : null;
	}

	public DeleteRequest getDelete()
	{
		return target instanceof DeleteRequest ? (DeleteRequest)target : null;
	}

	public CreateTableStatement getCreateTable()
	{
		return target instanceof CreateTableStatement ? (CreateTableStatement)target : null;
	}

	public DropTableStatement getDropTable()
	{
		return target instanceof DropTableStatement ? (DropTableStatement)target : null;
	}

	/** The statement whose columns are set with values (INSERT, UPSERT, UPDATE ...), or null. */
	public SqlRequest getSource()
	{
		return getStatement();
	}

	/** The table the statement works on, or null. */
	public Token getTable()
	{
		return target == null ? null : target.table;
	}

	@Override
	public String toString()
	{
		return target == null ? "" : target.toString();
	}
}
