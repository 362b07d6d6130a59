/*
 * Sends pages over SNPP, a line-based text protocol, on top of TcpClientBase. connect, disconnect,
 * sendPage, reset and sendPendingCommand go through runAction, which runs one action at a time
 * under stateLock and, in a finally block, closes the connection and clears the action.
 * sendCommand writes one line and reads replies until it sees a final code; openConnection and
 * submitPage chain these commands. Pager id, message and call code are held in fields and cleared
 * by resetFields. Events, traces and status go to the ConnectorCallback when the sink is one.
 */
package IxmeZa;

public class SnppClient extends TcpClientBase
{
	/**
	 * Current action: 0 idle, 1 connect, 2 disconnect, 3 page, 4 reset, 5 pending command.
	 */
	private int action = 0;
	private String pendingCommand = "";
	private String callCode = "";
	private String loginId = "";
	private String message = "";
	private String pagerId = "";
	/**
	 * Chooses between a single MESS command and a DATA block; it is set through the
	 * "SingleLineMessage" config key.
	 */
	private boolean singleLineMessage = false;

	private ConnectorCallback listener = null;

	public SnppClient(Object notificationSink, Object ctx)
	{
		super(notificationSink, ctx);

		// save notification sink
		if (notificationSink instanceof ConnectorCallback)
			listener = (ConnectorCallback)notificationSink;

		// setup connection
		this.setProtocolMode(defaultProtocolMode);
		this.setLineOriented(true);
		try
		{
			// Default port 444; a PosException from setting it is suppressed here.
			this.setServerPort(444);
		}
		catch (PosException e)
		{
			// suppressed
		}

		resetFields();
	}

	@Override
	public void setNotificationSink(Object notificationSink)
	{
		// save notification sink
		if (notificationSink instanceof ConnectorCallback)
			listener = (ConnectorCallback)notificationSink;
		super.setNotificationSink(notificationSink);
	}

	@Override
	protected String handleConfig(PropertyRequest key)
	{
		if (key.matches("SingleLineMessage"))
		{
			// A read returns the current value as text, for example "false" by default; a write
			// stores the value and returns "". All other keys go to the base class.
			if (key.isRead())
				return (singleLineMessage + "");
			singleLineMessage = key.booleanValue();
			return "";
		}
		if (key.matches("LoginId"))
		{
			if (key.isRead())
				return (loginId);
			loginId = key.stringValue();
			return "";
		}
		else
		{
			return super.handleConfig(key);
		}
	}


	// public methods
	// ----------------------------------------------------------------------------
	public void connect()
		throws PosException
	{
		performAction(1);
	}

	@Override
	public void disconnect()
		throws PosException
	{
		performAction(2);
	}

	public void reset()
		throws PosException
	{
		performAction(4);
	}

	public void sendPage()
		throws PosException
	{
		performAction(3);
	}


	void sendCommand(String command)
		throws PosException
	{
		boolean error = false;

		// send command
		if (command != null)
			fireTrace(0, command);
		// A null command is not traced but is still passed to sendLine; openConnection uses null
		// to take the first server reply.
		sendLine(command, "\r\n");

		// read replies until a final one arrives
		for (;;)
		{
			// The first character decides: 1 keeps reading, 2 ends the loop unless the reply
			// starts with 214, and 3, 8 or 9 end it. Any other character, or an empty line, raises
			// error 321. Example: "250 OK" returns, while "214 help" reads the next line.
			fireTrace(1, replyLine);
			if (replyLine.length() > 0)
			{
				switch (replyLine.charAt(0))
				{
					case '1':
						break;
					case '2':
						if (replyLine.startsWith("214"))
							break;
						return;
					case '3':
					case '8':
					case '9':
						return;
					default:
						error = true;
						break;
				}
			}
			else
			{
				error = true;
			}
			if (error)
				throw new PosException(321, "SNPP protocol error. " + replyLine + ".");
			// The next line is fetched only when the current one was neither final nor an error.
			readReplyLine();
		}
	}

	private void submitPage()
		throws PosException
	{
		// An empty pagerId fails with 324 before any command is sent.
		if (pagerId.length() == 0)
			throw new PosException(324, "Please specify a pagerId.");

		// page address
		sendCommand("PAGE " + pagerId);

		// message data
		if (singleLineMessage)
		{
			sendCommand("MESS " + message);
		}
		else
		{
			sendCommand("DATA");
			// The message and a lone "." line go out as one command, so "hi" is sent as "hi\r\n."
			// followed by the line ending that sendLine adds.
			sendCommand(message + "\r\n.");
		}

		// send
		sendCommand("SEND");
	}

	private void resetFields()
	{
		// loginId and singleLineMessage are left alone, so they survive a reset.
		pagerId = "";
		message = "";
		callCode = "";
		pendingCommand = "";
	}

	private void openConnection()
		throws PosException
	{
		// Does nothing when already connected. Otherwise it reads the greeting and sends LOGI and
		// CALL only when those values are non-empty.
		if (!isConnected())
		{
			fireTrace(2, "Connecting to SNPP server.");

			// open connection
			openSocket();

			// connect
			try
			{
				// get initial server response
				sendCommand(null);

				// login & call
				if (loginId.length() > 0)
					sendCommand("LOGI " + loginId);
				if (callCode.length() > 0)
					sendCommand("CALL " + callCode);
			}
			catch (PosException e)
			{
				try
				{
					// Any error while closing is dropped so that the original failure is the one
					// rethrown.
					closeConnection();
				}
				catch (PosException e2)
				{
				}
				throw e;
			}
		}
	}

	private void closeConnection()
		throws PosException
	{
		if (isConnected())
		{
			// disconnect
			try
			{
				fireTrace(2, "Forcing disconnection from SNPP server.");
				// setConnected(false) sits in finally, so the connected flag clears even when QUIT
				// fails.
				sendCommand("QUIT");
			}
			finally
			{
				// close connection (if still open)
				setConnected(false);
			}
		}
	}

	public boolean isIdle()
	{
		return (action == 0);
	}

	public void performAction(int action)
		throws PosException
	{
		runAction(action);
	}

	private void runAction(int action)
		throws PosException
	{
		// abort
		if (action == 0)
		{
			// Abort skips both the lock and the busy check.
			abortAction();
			return;
		}

		// check state
		synchronized (stateLock)
		{
			// check busy state
			if (this.action != 0)
				throw new PosException(323, "Busy performing current action.");

			// initialize
			beginAction();
			this.action = action;
		}

		// perform action
		try
		{
			switch (action)
			{
				case 1: // Connect
					openConnection();
					break;
				case 2: // Disconnect
					closeConnection();
					break;
				case 3: // Page
					openConnection();
					submitPage();
					break;
				case 4: // Reset
					resetFields();
					break;
				case 5: // SendPendingCommand
					if (pendingCommand.length() > 0)
						sendCommand(pendingCommand);
					break;
				default:
					break;
			}
		}
		finally
		{
			// check state
			synchronized (stateLock)
			{
				try
				{
					// ensure connection is closed
					if (connection != null)
					{
						// attempt to close connection
						if (connection.getState() == 201)
						{
							try
							{
								// force connection closed
								forceClose(false, false);
							}
							catch (PosException e)
							{
							}
						}
						releaseConnection();
					}
				}
				finally
				{
					// reset action
					this.action = 0;
					endAction();
				}
			}
		}
	}

	public String getLastReply()
	{
		return (currentReply());
	}

	public void sendCommandNow(String command)
		throws PosException
	{
		try
		{
			// Calls issueCommand directly, outside runAction, so no busy check applies.
			issueCommand(command);
		}
		catch (PosException e)
		{
			throw e;
		}
	}

	public int getLastReplyCode()
	{
		return (currentReplyCode());
	}

	// public properties
	// ----------------------------------------------------------------------------
	public void setPort(int value)
		throws PosException
	{
		setServerPort(value);
	}

	public String getPagerId()
	{
		return (pagerId);
	}

	public void setPagerId(String value)
	{
		pagerId = (value != null) ? value : "";
	}

	public String getMessage()
	{
		return (message);
	}

	public void setMessage(String value)
	{
		message = (value != null) ? value : "";
	}

	public String getCallCode()
	{
		return (callCode);
	}

	public void setCallCode(String value)
	{
		callCode = (value != null) ? value : "";
	}

	public void sendPendingCommand(String command)
		throws PosException
	{
		// Null becomes an empty string, and action 5 then sends nothing.
		pendingCommand = (command != null) ? command : "";
		runAction(5);
	}

	// overrides
	// ------------------------------------------------------------------------------
	@Override
	public void fireEvent(String text, int ordinal, String value, String msg)
	{
		// The msg argument is not passed on to the listener.
		if (listener != null)
			listener.onEvent(text, ordinal, value);
	}

	@Override
	public void onConnected(int code, String msg)
	{
		// A nonzero code is reported as error 322.
		if (code == 0)
		{
			fireTrace(2, "Connected.");
		}
		else
		{
			reportError(new PosException(322, "Error communicating with server."));
		}
	}

	@Override
	public void onDisconnected(int code, String msg)
	{
		if (code == 0)
		{
			fireTrace(2, "Disconnected.");
		}
		else
		{
			reportError(new PosException(322, "Error communicating with server."));
		}
	}

	@Override
	public void fireTrace(int code, String msg)
	{
		// Traces go to onWarning with code 0 for a sent command, 1 for a reply line and 2 for
		// connection notes.
		if (listener != null)
			listener.onWarning(code, msg);
	}

	@Override
	public void fireStatus(int code, String msg)
	{
		if (listener != null)
			listener.onStatus(code, msg);
	}
}
