package IxmeZa;

import java.io.InputStream;

/**
 * One connection of a StoreEngine (a SocketServer), under the names the ProxyStore facade uses.
 * SocketConnection implements it; see there for what each member does.
 */
public interface StoreEntry
{
	boolean isEnabled();

	void setEnabled(boolean enabled);

	int getIgnoreCount();

	boolean isAttached();

	void setIgnored(boolean ignored);

	String getConnectionId();

	void setData(byte[] data);

	byte[] getData();

	void setAltData(byte[] data);

	String getPeerName();

	int getLength();

	void setIndex(int index);

	String getLabel();

	int getRank();

	boolean isReady();

	void setFlag(boolean flag);

	int getMode();

	void setMode(int mode);

	void feedStream(InputStream stream);
}
