package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

/** Script value formatters ([value | name(args)]) found by name through the lookup, and one used as a SQL function. */
public class ValueFormattersTest
{
	private static String format(String name, String value, String... args)
	{
		return FormatterTypes.format(FormatterTypes.forName(name), value, args);
	}

	private static void assertFails(String name, String value, String... args)
	{
		try
		{
			fail(name + " gave " + format(name, value, args));
		}
		catch (FunctionException expected)
		{
		}
	}

	@Test
	public void stringFormatters()
	{
		assertEquals("<b>x</b>", format("bold", "x"));
		assertEquals("hel", format("TRUNCATE", "hello", "3"));
		assertEquals("a+b%26c", format("urlencode", "a b&c"));
		assertEquals("3", format("indexof", "abcabc", "abc", "1"));
		assertEquals("2", format("count", "abcabc", "bc"));
		assertEquals("none", format("empty", "", "none"));
		assertEquals("ab", format("lettersonly", "a1-b2"));
		assertEquals("no", format("islower", "abC", "yes", "no"));
		assertEquals("yes", format("islower", "abc def", "yes", "no"));
		assertEquals("hello", format("substring", "hello world", "6"));
		assertEquals("world", format("substring", "hello world", "0", "5"));
		assertEquals("heXllo", format("insert", "hello", "2", "X"));
		assertEquals("ab***", format("padleft", "ab", "5", "*"));
		assertEquals("a<b", format("htmldecode", "a&lt;b"));
		assertEquals("true", format("isspace", " \t"));
		assertEquals("yes", format("ifmatches", "Report.TXT", "*.txt", "yes", "no"));
		assertEquals("kAFQmDzST7DWlj99KOF/cg==", format("md5hash", "abc"));
		assertEquals("x ", format("ltrim", "  x "));
		assertFails("truncate", "hello");
	}

	@Test
	public void pathFormatters()
	{
		assertEquals("/a/b", format("pathdirectory", "/a/b/c.txt"));
		assertEquals(new File("c.txt").getAbsolutePath(), format("absolutepath", "c.txt"));
		assertEquals("", format("absolutepath", ""));
		assertNull(FormatterTypes.forName("dirname"));
	}

	@Test
	public void numberFormatters()
	{
		assertEquals("2.5", format("abs", "-2.5"));
		assertEquals("3", format("ceil", "2.1"));
		assertEquals("false", format("numericcheck", "12a"));
		assertEquals("-78.2", format("expr", "", "1+((2-3)*4/5%(6+7)-8)*9"));
		assertEquals("-2", format("expr", "", "!!!!true+~~~~~2"));
		assertEquals("true", format("expr", "", "1>=2 || 3!=4 && 5<=5"));
		assertFails("expr", "", "(1+2");
	}

	@Test
	public void dateFormatters()
	{
		assertEquals("2024/03/05 14:07", format("todate", "2024-03-05 14:07:09", "yyyy/MM/dd HH:mm"));
		assertEquals("3/5/2024", format("todate", "05.03.2024", "d", "dd.MM.yyyy"));
		assertEquals("2024-03-05T14:07:00", format("todate", "Mar 5, 2024 2:07 PM", "s", "MMM d, yyyy h:mm tt"));
		assertEquals("133540704000000000", format("todate", "2024-03-05T00:00:00Z", "file"));
		assertEquals("2024", format("year", "2024-03-05"));
		assertFails("todate", "not a date", "d");
	}

	@Test
	public void formatterAsSqlFunction()
	{
		FunctionAdapter truncate = new FunctionAdapter("TRUNCATE", FormatterTypes.forName("truncate"));
		assertEquals(2, truncate.minArgs);
		assertEquals(2, truncate.maxArgs);
		assertEquals("hel", truncate.execute(null, null, new String[] { "hello", "3" }, new String[] { "string", "int" }));
	}
}
