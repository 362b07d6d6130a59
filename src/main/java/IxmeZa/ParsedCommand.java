package IxmeZa;

/**
 * A statement of the MySQL remoting after parsing: the SQL text, the parsed statement (query) and
 * its kind (SELECT, INSERT, UPDATE, DELETE, or the first word of any other statement).
 */
class ParsedCommand
{
	public final SqlRequest query;

	private final String commandText;

	private final String commandType;

	public ParsedCommand(String commandText)
	{
		this.commandText = commandText;
		QueryClause clause = SqlParser.parseStatement(commandText);
		this.query = clause instanceof SqlRequest ? (SqlRequest)clause : null;
		String text = commandText.trim();
		int end = 0;
		while (end < text.length() && Character.isLetter(text.charAt(end)))
			end++;
		this.commandType = text.substring(0, end).toUpperCase();
	}

	public String getCommandText()
	{
		return commandText;
	}

	public String getCommandType()
	{
		return commandType;
	}
}
