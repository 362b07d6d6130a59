package IxmeZa;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * A TDS data type as column metadata and return values describe it (TYPE_INFO), and the
 * encoding of its values. Fixed types (INT4, INT8, BIT, FLT4, FLT8, DATETIME) carry no length;
 * the nullable forms (INTN, BITN, FLTN, DATETIMN) carry their length and send NULL as length 0;
 * NVARCHAR sends its length in bytes (0xFFFF: NULL), NVARCHAR(MAX) sends PLP chunks.
 */
class TdsType
{
	public static final TdsType INT4 = new TdsType((byte)56, 4, (byte)0, (byte)0, null);

	public static final TdsType INT8 = new TdsType((byte)127, 8, (byte)0, (byte)0, null);

	public static final TdsType BIT = new TdsType((byte)50, 1, (byte)0, (byte)0, null);

	public static final TdsType FLT4 = new TdsType((byte)59, 4, (byte)0, (byte)0, null);

	public static final TdsType FLT8 = new TdsType((byte)62, 8, (byte)0, (byte)0, null);

	public static final TdsType DATETIME = new TdsType((byte)61, 8, (byte)0, (byte)0, null);

	private static final long MAX = 0xFFFF;

	public final byte code;

	/** The length in bytes (0xFFFF: MAX). */
	public final int length;

	public final byte precision;

	public final byte scale;

	public final Collation collation;

	private TdsType(byte code, int length, byte precision, byte scale, Collation collation)
	{
		this.code = code;
		this.length = length;
		this.precision = precision;
		this.scale = scale;
		this.collation = collation;
	}

	/** NVARCHAR of maxChars characters; a null collation is the default one. */
	public static TdsType nvarchar(short maxChars, Collation collation)
	{
		return new TdsType((byte)-25, Math.max(2, 2 * maxChars), (byte)0, (byte)0, collation);
	}

	public static TdsType nvarcharMax(Collation collation)
	{
		return new TdsType((byte)-25, (int)MAX, (byte)0, (byte)0, collation);
	}

	public static TdsType intN(short size)
	{
		return new TdsType((byte)38, size, (byte)0, (byte)0, null);
	}

	public static TdsType bitN(boolean unused)
	{
		return new TdsType((byte)104, 1, (byte)0, (byte)0, null);
	}

	/** FLTN of the precision in bits: up to 24 a 4-byte real, above an 8-byte float. */
	public static TdsType floatN(byte precision)
	{
		return new TdsType((byte)109, precision <= 24 ? 4 : 8, (byte)0, (byte)0, null);
	}

	public static TdsType decimal(byte scale, byte precision)
	{
		return new TdsType((byte)106, 17, precision == 0 ? (byte)38 : precision, scale, null);
	}

	public static TdsType datetimeN(short size)
	{
		return new TdsType((byte)111, size, (byte)0, (byte)0, null);
	}

	/** TIMEN with the scale (digits of the fraction of a second). */
	public static TdsType time(byte scale)
	{
		return new TdsType((byte)41, scale <= 2 ? 3 : scale <= 4 ? 4 : 5, (byte)0, scale > 7 ? 7 : scale, null);
	}

	public boolean isFixed()
	{
		return this == INT4 || this == INT8 || this == BIT || this == FLT4 || this == FLT8 || this == DATETIME;
	}

	/** TYPE_INFO: the type code and what the type needs to read its values. */
	public void writeInfo(TokenBuffer out)
	{
		out.writeByte(code);
		if (isFixed())
			return;
		switch (code)
		{
		case -25:
			out.writeShort(length);
			out.writeBytes((collation != null ? collation : Collation.fromValue(0x0904D00034L)).getBytes());
			break;
		case 106:
			out.writeByte(length);
			out.writeByte(precision);
			out.writeByte(scale);
			break;
		case 41:
			out.writeByte(scale);
			break;
		default:
			out.writeByte(length);
		}
	}

	/** One value of the type (null for NULL; text is converted to the type). */
	public void writeValue(TokenBuffer out, Object value)
	{
		if (code == -25)
		{
			writeText(out, value == null ? null : value.toString());
			return;
		}
		if (value == null || value.toString().length() == 0)
		{
			if (isFixed())
				throw new TdsException(16, "A NULL value was given for a column that does not allow NULL.");
			out.writeByte(0);
			return;
		}
		String text = value.toString();
		if (!isFixed() && code != 106 && code != 41)
			out.writeByte(length);
		switch (code)
		{
		case 56:
		case 127:
		case 38:
			long n = new BigDecimal(text).longValue();
			if (length == 1)
				out.writeByte((int)n);
			else if (length == 2)
				out.writeShort((int)n);
			else if (length == 4)
				out.writeInt((int)n);
			else
				out.writeLong(n);
			break;
		case 50:
		case 104:
			out.writeByte(ValueLookup.parseBoolean(text) || "1".equals(text) ? 1 : 0);
			break;
		case 59:
		case 62:
		case 109:
			if (length == 4)
				out.writeInt(Float.floatToIntBits(Float.parseFloat(text)));
			else
				out.writeLong(Double.doubleToLongBits(Double.parseDouble(text)));
			break;
		case 61:
		case 111:
			writeDateTime(out, Timestamp.valueOf(text));
			break;
		case 106:
			BigInteger unscaled = new BigDecimal(text).setScale(scale, BigDecimal.ROUND_HALF_UP).unscaledValue();
			out.writeByte(17);
			out.writeByte(unscaled.signum() < 0 ? 0 : 1);
			byte[] magnitude = unscaled.abs().toByteArray();
			for (int i = 0; i < 16; i++)
				out.writeByte(i < magnitude.length ? magnitude[magnitude.length - 1 - i] : 0);
			break;
		case 41:
			String[] parts = text.split("[:.]");
			long ticks = (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]));
			for (int i = 0; i < scale; i++)
				ticks *= 10;
			String fraction = ((parts.length > 3 ? parts[3] : "") + "0000000").substring(0, scale);
			if (scale > 0)
				ticks += Long.parseLong(fraction);
			out.writeByte(length);
			for (int i = 0; i < length; i++)
				out.writeByte((int)(ticks >> (8 * i)));
			break;
		default:
			throw new TdsException(20, HexUtil.toHex(code));
		}
	}

	private void writeText(TokenBuffer out, String text)
	{
		if (length != MAX)
		{
			if (text == null)
				out.writeShort(0xFFFF);
			else
				out.writeUsVarCharBytes(text);
			return;
		}
		if (text == null)
		{
			out.writeLong(-1L);
			return;
		}
		byte[] data = text.getBytes(StandardCharsets.UTF_16LE);
		out.writeLong(data.length);
		if (data.length > 0)
		{
			out.writeInt(data.length);
			out.writeBytes(data);
		}
		out.writeInt(0);
	}

	/** DATETIME: days since 1900-01-01, then 1/300 seconds since midnight. */
	private static void writeDateTime(TokenBuffer out, Timestamp value)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(value);
		Calendar base = Calendar.getInstance();
		base.clear();
		base.set(1900, Calendar.JANUARY, 1);
		Calendar day = (Calendar)calendar.clone();
		int ms = ((calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) * 60 + calendar.get(Calendar.SECOND)) * 1000 + calendar.get(Calendar.MILLISECOND);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long days = Math.round((day.getTimeInMillis() - base.getTimeInMillis()) / 86400000.0);
		out.writeInt((int)days);
		out.writeInt((int)Math.round(ms * 0.3));
	}
}
