package IxmeZa;

/**
 * A statement a MySQL remoting client sent (COM_QUERY): its text and the character set
 * (code page) the client uses.
 */
class ClientRequest
{
	private final String commandText;

	private final int codePage;

	public ClientRequest(String commandText, int codePage)
	{
		this.commandText = commandText;
		this.codePage = codePage;
	}

	public String getCommandText()
	{
		return commandText;
	}

	public int getCodePage()
	{
		return codePage;
	}
}
