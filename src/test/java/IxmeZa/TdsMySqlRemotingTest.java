package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.junit.Test;

public class TdsMySqlRemotingTest
{
	/** The token stream of the packets (headers checked and dropped). */
	private static byte[] tokens(byte[] packets)
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int at = 0;
		while (at < packets.length)
		{
			assertEquals(4, packets[at]);
			int length = ((packets[at + 2] & 0xFF) << 8) | (packets[at + 3] & 0xFF);
			data.write(packets, at + 8, length - 8);
			at += length;
		}
		return data.toByteArray();
	}

	private static int indexOf(byte[] data, byte[] part)
	{
		for (int i = 0; i + part.length <= data.length; i++)
		{
			int j = 0;
			while (j < part.length && data[i + j] == part[j])
				j++;
			if (j == part.length)
				return i;
		}
		return -1;
	}

	@Test
	public void tdsSelectWithoutTableAnswersOneRow() throws Exception
	{
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		TdsRequest request = new TdsRequest(new TdsChannel(wire), TdsRequest.TDS_72);
		new QueryMethod().execute(request, new RecordSet("SELECT SERVERPROPERTY('Collation') AS c"), null);
		byte[] t = tokens(wire.toByteArray());
		assertEquals((byte)0x81, t[0]);
		assertEquals(1, t[1]);
		// user type 4 bytes, flags, NVARCHAR(128) with the collation, name "c"
		assertEquals((byte)0xE7, t[9]);
		assertEquals(400, (t[10] & 0xFF) | ((t[11] & 0xFF) << 8));
		assertEquals((byte)0x34, t[16]);
		int row = indexOf(t, new byte[] { (byte)0xD1 });
		String expected = "SQL_Latin1_General_CP1_CI_AS";
		assertEquals(expected.length() * 2, t[row + 1] & 0xFF);
		assertEquals(expected, new String(t, row + 3, expected.length() * 2, StandardCharsets.UTF_16LE));
		int done = row + 3 + expected.length() * 2;
		assertEquals((byte)0xFD, t[done]);
		assertEquals(1, t[done + 5]);
		assertEquals(done + 13, t.length);
	}

	@Test
	public void tdsOledbReadOnlyCallAnswersRowStatusAndDone() throws Exception
	{
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		TdsRequest request = new TdsRequest(new TdsChannel(wire), TdsRequest.TDS_72);
		request.setUserName("dbo");
		ProcedureArgs args = new ProcedureArgs();
		args.add(new ParameterToken("", "sp_oledb_ro_usrname"));
		new OledbRoUserHandler(new DbContext(TdsRequest.TDS_72)).process(request, args, null);
		byte[] t = tokens(wire.toByteArray());
		assertEquals((byte)0x81, t[0]);
		int row = indexOf(t, new byte[] { (byte)0xD1, 2, 0, 'Y', 0 });
		assertTrue(row > 0);
		assertEquals("dbo", new String(t, row + 7, 6, StandardCharsets.UTF_16LE));
		int end = row + 13;
		assertEquals((byte)0xFF, t[end]);
		assertEquals((byte)0x79, t[end + 13]);
		assertEquals((byte)0xFE, t[end + 18]);
		assertEquals((byte)224, t[end + 21]);
		assertEquals(end + 31, t.length);
	}

	@Test
	public void mysqlPrepareAndExecute() throws Exception
	{
		Hashtable<String, String> props = new Hashtable<String, String>();
		props.put(PropertyKeys.VERSION, "5.7");
		QueryConnection connection = new QueryConnection(new ConnectionSettings("test"), new ConnectionContext("7", new UserInfo("bob"), "db", props));
		AbstractStatement statement = new AbstractStatement(connection)
		{
		};
		ParameterSet prepared = (ParameterSet)statement.createResultSet(new ParsedCommand("SELECT CONNECTION_ID() AS id, UPPER(?) AS u"), 33);
		assertEquals(2, prepared.getInputCount());
		assertEquals(1, prepared.getOutputCount());
		assertEquals("?", prepared.getOutput(0).getLabel());
		assertEquals(253, prepared.getInput(0).type);
		statement.appendParamBytes(0, "bc".getBytes(StandardCharsets.UTF_8));
		ResultTable result = (ResultTable)statement.execute(new int[] { 253 }, new Object[] { "a" }, 33, 0);
		assertTrue(result.isPrepared());
		assertEquals(1, result.getRowCount());
		String[] names = result.getColumnNames();
		assertEquals("7", result.getValue(0, names[0]));
		assertEquals("ABC", result.getValue(0, names[1]));
	}

	@Test
	public void unknownFunctionFailsWithStatus16()
	{
		try
		{
			new QueryMethod().execute(new TdsRequest(new TdsChannel(new ByteArrayOutputStream()), TdsRequest.TDS_72), new RecordSet("SELECT NOSUCHFUNCTION(1)"), null);
			fail();
		}
		catch (StatusException e)
		{
			assertEquals(16, e.getErrorCode());
		}
	}
	@Test
	public void tdsTableSelectAnswersColumnsRowsAndDoneWithTheCount() throws Exception
	{
		try (RemoteConnectorStubProcess stub = new RemoteConnectorStubProcess())
		{
			PosDataSource source = new PosDataSource("QuickBooks POS");
			source.setProperty("URL", "http://127.0.0.1:" + stub.port);
			source.execute("INSERT INTO Customers (FirstName, LastName) VALUES ('Ada', 'Tds')", new java.util.ArrayList<FieldValue>());
			ByteArrayOutputStream wire = new ByteArrayOutputStream();
			TdsRequest request = new TdsRequest(new TdsChannel(wire), TdsRequest.TDS_72);
			new RecordWriter(null, source).execute(request, new CommandFrame("SELECT FirstName, LastName FROM Customers"), null);
			byte[] t = tokens(wire.toByteArray());
			assertEquals((byte)0x81, t[0]);
			assertEquals(2, t[1]);
			int row = indexOf(t, "Tds".getBytes(StandardCharsets.UTF_16LE));
			assertTrue(row > 0 && t[indexOf(t, new byte[] { (byte)0xD1 }) + 1] == 6);
			int done = indexOf(t, new byte[] { (byte)0xFF, 0x11, 0x00, (byte)0xC1, 0x00, 0x01 });
			assertTrue(done > row);
		}
	}
}
