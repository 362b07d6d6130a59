package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

public class IniFileTest
{
	@Test
	public void readsSectionsAndValues() throws Exception
	{
		File file = File.createTempFile("remote", ".ini");
		try
		{
			String text = "; remote connector\r\n[Options]\r\nPort = 8166 ; listening port\r\nLogLevel=2\r\n"
					+ "[ Users ]\r\nAdmin=secret\r\n";
			Files.write(file.toPath(), text.getBytes(StandardCharsets.US_ASCII));
			IniFile ini = new IniFile(file.getPath());
			assertEquals(2, ini.sections.size());
			IniSection options = ini.sections.get(0);
			assertEquals("options", options.name);
			assertEquals("8166", options.values.get("port"));
			assertEquals("2", options.values.get("loglevel"));
			assertEquals("; listening port", options.entries.get(0).comment);
			IniSection users = ini.sections.get(1);
			assertEquals("users", users.name);
			assertEquals("secret", users.values.get("admin"));
			assertNull(users.values.get("port"));
		}
		finally
		{
			file.delete();
		}
	}

	@Test
	public void readsSectionsOfAFileWithLineFeeds() throws Exception
	{
		File file = File.createTempFile("remote", ".ini");
		try
		{
			Files.write(file.toPath(), "[Options]\nPort=8166\n[Users]\nAdmin=secret\n".getBytes(StandardCharsets.US_ASCII));
			IniFile ini = new IniFile(file.getPath());
			assertEquals(2, ini.sections.size());
			assertEquals("8166", ini.sections.get(0).values.get("port"));
			assertEquals("secret", ini.sections.get(1).values.get("admin"));
		}
		finally
		{
			file.delete();
		}
	}
}
