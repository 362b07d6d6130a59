/*
 * Adapts one socket connection to a ConnectionOwner: the overridden progress, close, raw-data,
 * code, error, data and message callbacks are forwarded to the owner together with this handler's
 * connectionId, so one owner can tell several handlers apart. Input arrives through the base class
 * or through feedStream, which passes a stream to process. The enabled flag is only stored here,
 * and clone always throws a QbException.
 */
package IxmeZa;

import java.io.InputStream;
import java.net.Socket;

public class ConnectionHandler extends SocketConnection implements Cloneable
{

	// Variables

	private ConnectionOwner owner = null;
	private int ignoreCount = 0;
	protected boolean enabled = false;
	protected String connectionId = null;

	// Constructor

	ConnectionHandler(ConnectionOwner owner, Socket socket, Object registryKey, String connectionId)
	{
		super(null, socket, registryKey);
		this.owner = owner;
		// ignoreCount is nonzero only when the inherited extended flag is set; receive only tests
		// whether it is above zero, not its exact value.
		ignoreCount = extended ? 16 : 0;
		this.connectionId = connectionId;
	}

	// Properties

	@Override
	public void setEnabled(boolean value)
	{
		enabled = value;
	}

	@Override
	public boolean isEnabled()
	{
		return enabled;
	}

	public void feedStream(InputStream stream)
	{
		process(stream);
	}

	// Public Accessors

	public String getConnectionId()
	{
		return connectionId;
	}

	// Internal Connection Events

	public String getPeerName()
	{
		return getPeer();
	}

	@Override
	public void notifyProgress(int percentDone, String status)
	{
		owner.notifyProgress(connectionId, percentDone, status);
	}

	@Override
	public void onClose()
	{
		owner.notifyClose(connectionId);
	}

	@Override
	public void receive(byte[] data, boolean eol)
	{
		// In extended mode, the first packet is dropped if it is the 4-byte sequence 20 0 0 12.
		if (ignoreCount > 0)
		{
			if (data.length >= 4 && data[0] == (byte) 20 && data[1] == (byte) 0 && data[2] == (byte) 0 && data[3] == (byte) 12)
			{
				ignoreCount = 0;
				return;
			}
		}
		// Cleared on every packet that gets this far, as it is on the drop path above, so only the
		// first packet after construction is ever checked against the sequence.
		ignoreCount = 0;
		owner.notifyRaw(connectionId, data, eol);
	}

	@Override
	public void notifyCode(int statusCode, String sMessage)
	{
		owner.notifyCode(connectionId, statusCode, sMessage);
	}

	@Override
	public void notifyError(int errorCode, String sMessage)
	{
		owner.notifyError(connectionId, errorCode, sMessage);
	}

	@Override
	public void notifyData(byte[] body, String length, String type, String resourceName, boolean[] accept)
	{
		owner.notifyData(connectionId, body, length, type, resourceName, accept);
	}

	@Override
	public void notifyMessage(String sMessage)
	{
		owner.notifyMessage(connectionId, sMessage);
	}

	// Methods

	@Override
	public Object clone()
	{
		throw new QbException(702, "Clone is not supported by " + "Connection.");
	}

}
