package IxmeZa;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the tokens of a TDS answer into a TokenBuffer. version is the session's TDS version:
 * from TDS 7.2 on DONE row counts take 8 bytes and user types 4.
 * Token codes: COLMETADATA 0x81, ROW 0xD1, RETURNSTATUS 0x79, RETURNVALUE 0xAC, TABNAME 0xA4,
 * COLINFO 0xA5, DONE 0xFD, DONEPROC 0xFE, DONEINPROC 0xFF.
 */
class TokenWriter
{
	/** The DONE status flag of a statement that failed. */
	public static final short DONE_ERROR = 2;

	private static boolean wide(long version)
	{
		return version >= TdsRequest.TDS_72;
	}

	private static void writeDoneToken(TokenBuffer out, int token, long version, short status, short curCmd, long rowCount)
	{
		out.writeByte(token);
		out.writeShort(status);
		out.writeShort(curCmd);
		if (wide(version))
			out.writeLong(rowCount);
		else
			out.writeInt((int)rowCount);
	}

	/** DONE: the end of a statement of a SQL batch (status 1: more results follow, 0x10: count valid). */
	public static void writeBatchDone(TokenBuffer out, long version, short status, short curCmd, long rowCount)
	{
		writeDoneToken(out, 0xFD, version, status, curCmd, rowCount);
	}

	/** DONEINPROC: the end of one statement inside a procedure call (status 0x10: count valid). */
	public static void writeDone(TokenBuffer out, long version, short status, short curCmd, long rowCount)
	{
		writeDoneToken(out, 0xFF, version, status, curCmd, rowCount);
	}

	/** DONEPROC: the end of the procedure call (curCmd 224). */
	public static void writeFinalDone(TokenBuffer out, long version, short status, short curCmd, long rowCount)
	{
		writeDoneToken(out, 0xFE, version, status, curCmd, rowCount);
	}

	/** DONEINPROC of a statement that failed: the error flag is added and the count holds the error code. */
	public static void writeError(TokenBuffer out, long version, short status, short curCmd, int error)
	{
		writeDoneToken(out, 0xFF, version, (short)(status | DONE_ERROR), curCmd, error);
	}

	/** RETURNSTATUS: the procedure's return value. */
	public static void writeInt(TokenBuffer out, int status)
	{
		out.writeByte(0x79);
		out.writeInt(status);
	}

	/** RETURNVALUE: an output parameter (ordinal, name, status 1: output), its type and value. */
	public static void writeReturnValue(TokenBuffer out, long version, short ordinal, String name, byte status, int userType, short flags, DataType type, Object value)
	{
		out.writeByte(0xAC);
		out.writeShort(ordinal);
		out.writeBVarChar(name);
		out.writeByte(status);
		if (wide(version))
			out.writeInt(userType);
		else
			out.writeShort(userType);
		out.writeShort(flags);
		TdsType tdsType = type.toTdsType(true);
		tdsType.writeInfo(out);
		tdsType.writeValue(out, value);
	}

	/** COLMETADATA: the number of columns, then each column's user type, flags (1: nullable), type and name. */
	public static void writeColumnMetadata(TokenBuffer out, long version, String[] names, TdsType[] types, boolean[] nullable)
	{
		out.writeByte(0x81);
		out.writeShort(names.length);
		for (int i = 0; i < names.length; i++)
		{
			if (wide(version))
				out.writeInt(0);
			else
				out.writeShort(0);
			out.writeShort(nullable[i] ? 1 : 0);
			types[i].writeInfo(out);
			out.writeBVarChar(names[i]);
		}
	}

	/** A result: COLMETADATA from the table's columns (ColumnInfo rows), then a ROW per row. */
	public static void writeTable(TokenBuffer out, long version, DataTable table)
	{
		List<ConnectionSettings2> columns = new ArrayList<ConnectionSettings2>();
		for (int i = 0; i < table.getColumnCount(); i++)
			columns.add(table.getColumn(i));
		String[] names = new String[columns.size()];
		boolean[] nullable = new boolean[columns.size()];
		TdsType[] types = columnTypes(columns, names, nullable);
		writeColumnMetadata(out, version, names, types, nullable);
		for (int r = 0; r < table.getRowCount(); r++)
			writeRow(out, types, table.getRow(r).toArray());
	}

	/** The TDS types of the columns (schema rows as ColumnInfo holds them); fills their names and nullability. */
	public static TdsType[] columnTypes(List<ConnectionSettings2> columns, String[] names, boolean[] nullable)
	{
		TdsType[] types = new TdsType[columns.size()];
		for (int i = 0; i < types.length; i++)
		{
			ConnectionSettings2 column = columns.get(i);
			names[i] = column.get("ColumnName");
			nullable[i] = !"false".equalsIgnoreCase(column.get("AllowDBNull"));
			int size = Integer.parseInt(column.get("ColumnSize"));
			String scale = column.get("NumericScale");
			types[i] = TdsTypeFactory.createType(column.get("DataType"), size, size, (byte)(scale == null ? 0 : Integer.parseInt(scale)),
				(byte)Integer.parseInt(column.get("NumericPrecision")), nullable[i]);
		}
		return types;
	}

	/** ROW: the values in column order. */
	public static void writeRow(TokenBuffer out, TdsType[] types, Object[] values)
	{
		out.writeByte(0xD1);
		for (int i = 0; i < types.length; i++)
			types[i].writeValue(out, values[i]);
	}

	/** TABNAME: the one table of the result, as its name parts. */
	public static void writeTableNames(TokenBuffer out, long version, String[] names)
	{
		TokenBuffer body = new TokenBuffer();
		body.writeByte(names.length);
		for (String name : names)
			body.writeUsVarChar(name);
		out.writeByte(0xA4);
		out.writeShort(body.size());
		out.writeBytes(body.toByteArray());
	}

	/** COLINFO: for each column its number, table 1 and status (8: key column). */
	public static void writeColumnInfo(TokenBuffer out, byte[] status)
	{
		out.writeByte(0xA5);
		out.writeShort(3 * status.length);
		for (int i = 0; i < status.length; i++)
		{
			out.writeByte(i + 1);
			out.writeByte(1);
			out.writeByte(status[i]);
		}
	}
}
