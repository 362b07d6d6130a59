package IxmeZa;

/**
 * One request of a TDS client being answered: the channel the answer goes to, the TDS version
 * the session speaks (startOffset; token layouts depend on it), the query running for it, and
 * whether the client cancelled the request or the session is closed.
 */
class TdsRequest
{
	/** TDS 7.2, from which DONE row counts and user types are wider. */
	public static final long TDS_72 = 0x72090002L;

	private final TdsChannel channel;

	private final long version;

	private FunctionEvaluator query;

	private boolean cancelled;

	private String userName;

	private boolean closed;

	public TdsRequest(TdsChannel channel, long version)
	{
		this.channel = channel;
		this.version = version;
	}

	/** The TDS version of the session. */
	public long startOffset()
	{
		return version;
	}

	public void setQuery(FunctionEvaluator query)
	{
		this.query = query;
	}

	public FunctionEvaluator getQuery()
	{
		return query;
	}

	/** The user the client signed in as. */
	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void cancel()
	{
		cancelled = true;
	}

	public boolean isClosed()
	{
		return closed;
	}

	public void close()
	{
		closed = true;
	}

	/** Sends the buffered tokens as packets of the type and empties the buffer. */
	public void sendPacket(short type, TokenBuffer content, boolean last) throws TdsException
	{
		if (content.size() == 0 && !last)
			return;
		try
		{
			channel.send(type, content.toByteArray(), last);
		}
		catch (Exception e)
		{
			close();
			throw new TdsException(4, FirewallException.messageOf(e));
		}
		content.reset();
	}
}
