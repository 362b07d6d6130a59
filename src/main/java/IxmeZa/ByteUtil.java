package IxmeZa;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The byte utilities of ByteEncoder under the name the byte buffers use, plus the few members
 * only they call.
 */
public class ByteUtil extends ByteEncoder
{
	private static Object unsafe;
	private static Method copyMemory;
	private static long byteArrayBase;

	public ByteUtil()
	{
	}

	/** The UTF-8 bytes of the text. */
	public static byte[] getBytes(String text)
	{
		return toBytes(text);
	}

	/** Base64 of data; with wrap, in lines of 76 chars ended by CRLF. */
	public static byte[] encode(byte[] data, boolean wrap)
	{
		return encodeBase64(data, 0, data.length, wrap);
	}

	public static String asString(byte[] data, int offset, int count)
	{
		return toText(data, offset, count);
	}

	public static String decode(byte[] data, int offset, int count, String charsetName)
	{
		return decodeString(data, offset, count, charsetName);
	}

	public static String decodeText(byte[] data)
	{
		return toText(data);
	}

	public static boolean isBlank(String text)
	{
		return StringUtils.isBlank(text);
	}

	/** The unsigned number in size bytes of data at offset, least significant byte first. */
	public static long readLong(byte[] data, int offset, int size)
	{
		return ByteConverter.readLong(data, offset, size);
	}

	/** Copies size bytes of value from position on to native memory at address. */
	public static void putBytes(long address, byte[] value, int position, int size)
	{
		if (position < 0 || size < 0 || position + size > value.length)
			throw new IndexOutOfBoundsException("position " + position + ", size " + size + ", length " + value.length);
		try
		{
			initUnsafe();
			copyMemory.invoke(unsafe, value, Long.valueOf(byteArrayBase + position), null, Long.valueOf(address), Long.valueOf(size));
		}
		catch (ReflectiveOperationException e)
		{
			throw new UnsupportedOperationException("Native memory access is not available.", e);
		}
	}

	/** sun.misc.Unsafe, reached by reflection: copyMemory(Object,long,Object,long,long) and the byte[] base offset. */
	private static synchronized void initUnsafe() throws ReflectiveOperationException
	{
		if (unsafe != null)
			return;
		Class<?> type = Class.forName("sun.misc.Unsafe");
		Field f = type.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object u = f.get(null);
		byteArrayBase = ((Number) type.getMethod("arrayBaseOffset", Class.class).invoke(u, byte[].class)).longValue();
		copyMemory = type.getMethod("copyMemory", Object.class, long.class, Object.class, long.class, long.class);
		unsafe = u;
	}
}
