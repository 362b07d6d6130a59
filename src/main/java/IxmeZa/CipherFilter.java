/*
 * Base of the filters that transform the text of an XML document as it passes: processText takes
 * each piece, finish ends the data. Messages go to the java.util.logging logger of the subclass
 * as far as the LogSpec allows (none without one).
 */
package IxmeZa;

import java.util.Arrays;
import java.util.logging.Logger;

abstract class CipherFilter
{
	private final Logger logger = Logger.getLogger(getClass().getName());
	private LogSpec spec;

	CipherFilter(Object context, Object owner)
	{
	}

	public LogSpec getSpec()
	{
		return spec;
	}

	public void setSpec(LogSpec spec)
	{
		this.spec = spec;
	}

	public abstract void processText(String text);

	public abstract void finish();

	/** Drops the first count bytes of buffer. */
	protected void consume(ByteBuffer buffer, int count)
	{
		byte[] bytes = buffer.getBytes();
		buffer.set(Arrays.copyOfRange(bytes, Math.min(count, bytes.length), bytes.length));
	}

	protected boolean matchesName(String name, String value)
	{
		return name != null && name.equalsIgnoreCase(value);
	}

	protected String format(String pattern, String value)
	{
		return ErrorFactory.format(pattern, value);
	}

	protected void info(String message)
	{
		if (spec != null && spec.getCode() >= 1)
			logger.info(message);
	}

	protected void debug(String message)
	{
		if (spec != null && spec.getCode() >= 2)
			logger.info(message);
	}
}
