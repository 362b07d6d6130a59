package IxmeZa;

/**
 * Parses SQL text into statements (parseStatement) and the pieces statements share: names,
 * operands, value lists and WHERE conditions.
 *
 * Statements: SELECT, INSERT, UPSERT, UPDATE, DELETE, CREATE TABLE, DROP TABLE, GETDELETED FROM t
 * [WHERE ..], LOADMEMORYQUERY name, METAQUERY 'text', the cache options SCHEMA CACHE and
 * MAX CONNECTIONS n; EXEC / EXECUTE / CALL are kept as written (SyntaxCheckedQuery) and any other
 * statement is passed through as written (SqlStatement).
 */
public class SqlParser
{
	/** Words that end a select-list item or a table reference rather than name an alias. */
	private static final String[] CLAUSE_WORDS = { "FROM", "WHERE", "GROUP", "ORDER", "LIMIT", "OFFSET", "HAVING", "UNION", "INTO", "AS", "ON", "JOIN", "INNER", "LEFT", "RIGHT", "FULL", "CROSS" };

	/** Keywords that cannot stand as an unquoted column name. */
	private static final String[] RESERVED = { "SELECT", "FROM", "WHERE", "GROUP", "ORDER", "HAVING", "LIMIT", "AND", "OR", "NOT", "VALUES", "SET" };

	public static QueryClause parseStatement(String sql)
	{
		return parseStatement(new TokenReader(sql));
	}

	/** Parses the one statement the reader holds. */
	public static QueryClause parseStatement(TokenReader reader)
	{
		Token first = reader.peek();
		if (first.isEnd())
			throw reader.error("Syntax error: the statement is empty.");
		QueryClause statement;
		try
		{
			if (first.isKeyword("SELECT"))
			{
				reader.next();
				statement = new SelectStatement(reader);
			}
			else if (first.isKeyword("INSERT"))
			{
				reader.next();
				statement = new InsertRequest(reader);
			}
			else if (first.isKeyword("UPSERT"))
			{
				reader.next();
				statement = new UpsertOperation(reader);
			}
			else if (first.isKeyword("UPDATE"))
			{
				reader.next();
				statement = new UpdateRequest(reader);
			}
			else if (first.isKeyword("DELETE"))
			{
				reader.next();
				statement = new DeleteRequest(reader);
			}
			else if (first.isKeyword("CREATE") && reader.peek(1).isKeyword("TABLE"))
			{
				reader.next();
				reader.next();
				statement = new CreateTableStatement(reader);
			}
			else if (first.isKeyword("DROP") && reader.peek(1).isKeyword("TABLE"))
			{
				reader.next();
				reader.next();
				statement = new DropTableStatement(reader);
			}
			else if (first.isKeyword("GETDELETED"))
			{
				reader.next();
				statement = new GetDeletedStatement(reader);
			}
			else if (first.isKeyword("LOADMEMORYQUERY"))
			{
				reader.next();
				statement = new LoadMemoryStatement(reader);
			}
			else if (first.isKeyword("METAQUERY"))
			{
				reader.next();
				statement = new MetaQueryClause(reader);
			}
			else if (first.isKeyword("SCHEMA") || first.isKeyword("MAX"))
			{
				statement = new CacheClause(reader);
			}
			else if (first.isKeyword("EXEC") || first.isKeyword("EXECUTE") || first.isKeyword("CALL"))
			{
				return new SyntaxCheckedQuery(reader);
			}
			else
			{
				return new SqlStatement(reader);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new FunctionException("sqlSyntaxException", e.getMessage());
		}
		statement.finishParse(reader);
		return statement;
	}

	/**
	 * The text of the statement from the reader's current token to its end, as written, or null
	 * when no token is left. With keepPosition the reader stays where it is, else it moves to the
	 * end.
	 */
	public static String parse(TokenReader reader, boolean keepPosition)
	{
		if (!reader.hasMore())
			return null;
		String text = reader.getText().substring(reader.getOffset(), reader.getEndOffset()).trim();
		if (!keepPosition)
			reader.skipToEnd();
		return text;
	}

	// ---------------------------------------------------------------- names and operands

	/** Reads a name, possibly qualified (a.b.c), and returns its last part. */
	public static String readName(TokenReader reader)
	{
		String name = reader.readIdentifier();
		while (reader.peek().isOperator("."))
		{
			reader.next();
			name = reader.readIdentifier();
		}
		return name;
	}

	/** Reads a non-negative whole number. */
	public static int readCount(TokenReader reader)
	{
		boolean parenthesized = reader.accept("(");
		Token token = reader.next();
		int count;
		try
		{
			count = Integer.parseInt(token.text);
		}
		catch (NumberFormatException e)
		{
			throw reader.error(ErrorFactory.format("Syntax error near [{0}]. Expected an integer value.", token.text));
		}
		if (count < 0)
			throw reader.error(ErrorFactory.format("Syntax error near [{0}]. Expected an integer value.", token.text));
		if (parenthesized)
			reader.expect(")");
		return count;
	}

	/** Whether the token ends a select-list item or a table reference. */
	static boolean isClauseWord(Token token)
	{
		for (String word : CLAUSE_WORDS)
			if (token.isKeyword(word))
				return true;
		return false;
	}

	/** Reads an optional alias: AS name, or a name that is not a clause keyword. */
	static String readAlias(TokenReader reader)
	{
		if (reader.accept("AS"))
			return reader.readIdentifier();
		Token token = reader.peek();
		if (token.isEnd())
			return null;
		if ((token.type == ValueType.Identifier && !token.isVariable() && !isClauseWord(token)) || token.type == ValueType.Str)
		{
			reader.next();
			return token.text;
		}
		return null;
	}

	/**
	 * Reads an operand: a literal, NULL, TRUE/FALSE, a parameter, '*', a column reference
	 * ([table.]column or table.*) or a function call.
	 */
	public static FieldDescriptor parseOperand(TokenReader reader)
	{
		Token token = reader.peek();
		if (token.isEnd())
			throw reader.error("Expected a value but the statement ended prematurely.");
		if (token.isOperator("-") && reader.peek(1).type == ValueType.UnquotedStr)
		{
			reader.next();
			return new FieldDescriptor("-" + reader.next().text, false, ValueType.UnquotedStr);
		}
		if (token.isOperator("*"))
		{
			reader.next();
			return new FieldDescriptor("*", false, ValueType.Operator);
		}
		if (token.type == ValueType.Operator)
			throw reader.error(ErrorFactory.format("Syntax error near [{0}].", token.text));
		reader.next();
		if (token.type == ValueType.Null)
			return new FieldDescriptor(Token.NULL_TOKEN);
		if (token.type != ValueType.Identifier || token.isVariable())
			return new FieldDescriptor(token);
		if (!token.quoted && (token.text.equalsIgnoreCase("TRUE") || token.text.equalsIgnoreCase("FALSE")))
			return new FieldDescriptor(token.text.toUpperCase(), false, ValueType.Bool);
		if (!token.quoted && reader.peek().isOperator("("))
			return parseCall(token.text.toUpperCase(), reader);
		for (String word : RESERVED)
			if (token.isKeyword(word))
				throw reader.error(ErrorFactory.format("Syntax error near [{0}]. Expected a value.", token.text));
		Token last = token;
		String qualifier = null;
		while (reader.peek().isOperator("."))
		{
			reader.next();
			qualifier = last.text;
			if (reader.accept("*"))
			{
				FieldDescriptor star = new FieldDescriptor("*", false, ValueType.Operator);
				star.tableName = qualifier;
				return star;
			}
			Token part = reader.next();
			if (part.type != ValueType.Identifier && part.type != ValueType.Str)
				throw reader.error(ErrorFactory.format("Expected a column name after [{0}.].", qualifier));
			last = part;
		}
		FieldDescriptor field = new FieldDescriptor(last.text, last.quoted, ValueType.Identifier);
		field.columnName = last.text;
		field.tableName = qualifier;
		return field;
	}

	private static FunctionCall parseCall(String name, TokenReader reader)
	{
		reader.expect("(");
		FunctionCall call = new FunctionCall(name);
		if (name.equals("CAST"))
		{
			call.arguments.add(parseOperand(reader));
			reader.expect("AS");
			String type = reader.readIdentifier();
			String size = "0";
			String scale = "0";
			if (reader.accept("("))
			{
				size = String.valueOf(readCount(reader));
				if (reader.accept(","))
					scale = String.valueOf(readCount(reader));
				reader.expect(")");
			}
			call.arguments.add(new FieldDescriptor(type, false, ValueType.UnquotedStr));
			call.arguments.add(new FieldDescriptor(size, false, ValueType.UnquotedStr));
			call.arguments.add(new FieldDescriptor(scale, false, ValueType.UnquotedStr));
		}
		else if (name.matches("DATEADD|DATEDIFF|DATEPART|DATENAME") && reader.peek().type == ValueType.Identifier && !reader.peek().quoted && !reader.peek().isVariable())
		{
			// the date part is a word, not a column: it reaches the function as its text
			call.arguments.add(new FieldDescriptor(reader.next().text, false, ValueType.UnquotedStr));
			while (reader.accept(","))
				call.arguments.add(parseOperand(reader));
		}
		else if (name.equals("COUNT") && reader.accept("DISTINCT"))
		{
			call = new FunctionCall("COUNT_DISTINCT");
			call.arguments.add(parseOperand(reader));
		}
		else if (!reader.peek().isOperator(")"))
		{
			do
				call.arguments.add(parseOperand(reader));
			while (reader.accept(","));
		}
		reader.expect(")");
		return call;
	}

	/** Reads a parenthesized list of operands. */
	public static FieldList parseList(TokenReader reader)
	{
		reader.expect("(");
		FieldList list = new FieldList();
		do
			list.add(parseOperand(reader));
		while (reader.accept(","));
		reader.expect(")");
		return list;
	}

	// ---------------------------------------------------------------- conditions

	/**
	 * Reads a WHERE condition: comparisons joined by AND / OR, NOT and parentheses. A chain is
	 * built from the right, a AND (b AND c), the way QueryXmlBuilder walks it.
	 */
	public static Encodable parseCondition(TokenReader reader)
	{
		Encodable left = parseAnd(reader);
		return reader.accept("OR") ? new LogicalExpression(left, LogicalOperator.Or, parseCondition(reader)) : left;
	}

	private static Encodable parseAnd(TokenReader reader)
	{
		Encodable left = parseNot(reader);
		return reader.accept("AND") ? new LogicalExpression(left, LogicalOperator.And, parseAnd(reader)) : left;
	}

	private static Encodable parseNot(TokenReader reader)
	{
		if (reader.accept("NOT"))
			return negate(parseNot(reader));
		if (reader.accept("("))
		{
			Encodable inner = parseCondition(reader);
			reader.expect(")");
			return inner;
		}
		return parsePredicate(reader);
	}

	private static Encodable negate(Encodable condition)
	{
		if (condition instanceof ComparisonExpression)
			return ((ComparisonExpression)condition).negate();
		LogicalExpression logical = (LogicalExpression)condition;
		LogicalOperator flipped = logical.operator == LogicalOperator.And ? LogicalOperator.Or : LogicalOperator.And;
		return new LogicalExpression(negate(logical.left), flipped, negate(logical.right));
	}

	private static Encodable parsePredicate(TokenReader reader)
	{
		FieldDescriptor left = parseOperand(reader);
		if (reader.accept("IS"))
		{
			boolean not = reader.accept("NOT");
			if (reader.next().type != ValueType.Null)
				throw reader.error("Expected NULL after IS.");
			return new ComparisonExpression(left, not ? "IS NOT NULL" : "IS NULL", null);
		}
		boolean not = reader.accept("NOT");
		if (reader.accept("LIKE"))
			return new ComparisonExpression(left, not ? "NOT LIKE" : "LIKE", parseOperand(reader));
		if (reader.accept("IN"))
			return new ComparisonExpression(left, not ? "NOT IN" : "IN", parseList(reader));
		if (reader.accept("BETWEEN"))
		{
			FieldDescriptor low = parseOperand(reader);
			reader.expect("AND");
			FieldDescriptor high = parseOperand(reader);
			Encodable range = new LogicalExpression(new ComparisonExpression(left, ">=", low), LogicalOperator.And, new ComparisonExpression(left, "<=", high));
			return not ? negate(range) : range;
		}
		if (not)
			throw reader.error(ErrorFactory.format("Syntax error near [{0}]. Expected LIKE, IN or BETWEEN after NOT.", reader.peek().text));
		Token op = reader.peek();
		String operator = op.type == ValueType.Operator ? op.text : "";
		if (operator.equals("==") )
			operator = "=";
		else if (operator.equals("!="))
			operator = "<>";
		if (!(operator.equals("=") || operator.equals("<>") || operator.equals("<") || operator.equals(">") || operator.equals("<=") || operator.equals(">=")))
			throw reader.error(op.isEnd()
				? ErrorFactory.format("Expected a comparison after [{0}] but the statement ended prematurely.", left.text)
				: ErrorFactory.format("Syntax error near [{0}]. Expected a comparison operator.", op.text));
		reader.next();
		FieldDescriptor right = parseOperand(reader);
		// keep the column on the left: 5 < Price is read as Price > 5
		if (!left.isColumn() && !(left instanceof FunctionCall) && right.isColumn())
		{
			FieldDescriptor swap = left;
			left = right;
			right = swap;
			operator = operator.equals("<") ? ">" : operator.equals(">") ? "<" : operator.equals("<=") ? ">=" : operator.equals(">=") ? "<=" : operator;
		}
		return new ComparisonExpression(left, operator, right);
	}
}
