package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/** The SQL scalar functions, called through SqlFunctionRegistry the way the SQL engine calls them. */
public class SqlFunctionRegistryTest
{
	private static final SqlFunctionRegistry registry = new SqlFunctionRegistry(new ConnectionSettings("test"));

	/** Evaluates name(args...) as FunctionCall.call does with the evaluated argument values. */
	private static String call(String name, String... args)
	{
		FunctionCall call = new FunctionCall(name);
		for (String arg : args)
			call.arguments.add(new FieldDescriptor(String.valueOf(arg), true, ValueType.Str));
		return call.call(Arrays.asList(args), registry);
	}

	private static void assertFails(String code, String name, String... args)
	{
		try
		{
			call(name, args);
			fail(name + " accepted " + args.length + " arguments");
		}
		catch (FunctionException expected)
		{
			assertEquals(code, expected.getErrorCode());
		}
	}

	@Test
	public void stringFunctions() throws Exception
	{
		assertEquals("ABC", call("upper", "abc"));
		assertEquals("2", call("LEN", "ab  "));
		assertEquals("2", call("LENGTH", "ab"));
		assertEquals("3", call("CHARINDEX", "C", "abcabc"));
		assertEquals("bcd", call("SUBSTRING", "abcdef", "2", "3"));
		assertEquals("ab", call("CONCAT", "a", null, "b"));
		assertEquals("xbcxbc", call("REPLACE", "abcAbc", "a", "x"));
		assertEquals("aXYZef", call("STUFF", "abcdef", "2", "3", "XYZ"));
		assertEquals("[a]]b]", call("QUOTENAME", "a]b"));
		assertEquals("R163", call("SOUNDEX", "Robert"));
		assertEquals("3", call("PATINDEX", "%ter%", "interesting"));
		assertEquals(" 123.5", call("STR", "123.45", "6", "1"));
		assertEquals("1,234.50", call("FORMAT", "1234.5", "N2"));
		assertEquals("1", call("CONTAINS", "abc", "b"));
		assertEquals("b", call("ISNULL", null, "b"));
		assertEquals("97", call("ASCII", "abc"));
		assertEquals("0", call("ASCII", ""));
		assertFails("LEFT", "LEFT", "abc");
		TableCache cache = new TableCache(new ConnectionSettings("engine"));
		cache.execute(new RecordSet("CREATE TABLE T (Name varchar(10))"), Arrays.<FieldValue>asList());
		cache.execute(new RecordSet("INSERT INTO T (Name) VALUES ('x')"), Arrays.<FieldValue>asList());
		QueryResult result = cache.execute(new RecordSet("SELECT UPPER(Name) AS u FROM T"), Arrays.<FieldValue>asList());
		assertEquals("X", result.getRows().get(0).get("u"));
	}

	@Test
	public void jsonAndXmlFunctions()
	{
		String json = "{\"a\":{\"b\":[1,2,3.5]},\"n\":\"x\"}";
		assertEquals("2", call("JSON_EXTRACT", json, "$.a.b[1]"));
		assertEquals("{\"b\":[1,2,3.5]}", call("JSON_EXTRACT", json, "$.a"));
		assertNull(call("JSON_EXTRACT", json, "$.missing"));
		assertEquals("6.5", call("JSON_SUM", json, "$.a.b[x]"));
		assertEquals("2", call("JSON_AVG", "[1,2,3]"));
		assertEquals("1", call("JSON_MIN", json, "$.a.b[x]"));
		assertEquals("3.5", call("JSON_MAX", json, "$.a.b[1..]"));
		assertEquals("2", call("JSON_COUNT", json, "$.a.b[..1]"));
		assertEquals("2", call("XML_EXTRACT", "<r><a>1</a><a id='k'>2</a></r>", "/r/a[2]"));
		assertEquals("k", call("XML_EXTRACT", "<r><a>1</a><a id='k'>2</a></r>", "/r/a/@id"));
		assertFails("JSON_EXTRACT", "JSON_EXTRACT", json);
	}

	@Test
	public void jsonMaxOfNegativeValues()
	{
		assertEquals("-3", call("JSON_MAX", "[-5,-3]"));
	}

	@Test
	public void jsonAvgSkipsEmptyValues()
	{
		assertEquals("2", call("JSON_AVG", "[1,\"\",3]"));
	}

	@Test
	public void dateFunctions()
	{
		assertEquals("2024-02-29 00:00:00.000", call("DATEADD", "day", "1", "2024-02-28"));
		assertEquals("1", call("DATEDIFF", "month", "2024-01-31", "2024-02-01"));
		assertEquals("1", call("DATEPART", "dw", "2024-03-03"));
		assertEquals("March", call("DATENAME", "month", "2024-03-03"));
		assertEquals("2024-02-29", call("EOMONTH", "2024-02-10"));
		assertEquals("2024", call("YEAR", "2024-03-05 10:00"));
		assertEquals("3", call("MONTH", "2024-03-05"));
		assertEquals("5", call("DAY", "3/5/2024"));
		assertEquals("2024-03-05", call("DATEFROMPARTS", "2024", "3", "5"));
		assertEquals("10:05:03.25", call("TIMEFROMPARTS", "10", "5", "3", "25", "2"));
		assertEquals("0", call("ISDATE", "2024-02-30"));
		assertEquals("1970-01-02 00:00:00", call("FROM_UNIXTIME", "86400"));
		assertTrue(call("SYSUTCDATETIME").endsWith("+0000"));
		assertTrue(call("GETDATE").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
		assertFails("DATEPART", "DATEPART", "year");
	}

	@Test
	public void mathFunctions()
	{
		assertEquals("5.0", call("ABS", "-5"));
		assertEquals("3", call("CEILING", "2.1"));
		assertEquals("2", call("FLOOR", "2.9"));
		assertEquals("123.5", call("ROUND", "123.456", "1"));
		assertEquals("100", call("ROUND", "123.456", "-2"));
		assertEquals("1024", call("POWER", "2", "10"));
		assertEquals("4.0", call("SQRT", "16"));
		assertEquals("-1", call("SIGN", "-3"));
		assertEquals(String.valueOf(-3 * Math.PI / 4), call("ATN2", "-1", "-1"));
		assertEquals("3.0", call("LOG", "8", "2"));
		assertEquals("180.0", call("DEGREES", call("PI")));
		assertEquals(call("RAND", "7"), call("RAND", "7"));
		assertEquals("12", call("CAST", "12.7", "int", "0", "0"));
		assertFails("PI", "PI", "1");
	}
}
