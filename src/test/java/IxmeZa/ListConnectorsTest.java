package IxmeZa;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import javax.tools.ToolProvider;
import org.junit.Test;

public class ListConnectorsTest
{
	@Test
	public void listsModulesOfTheOperationsFound() throws Exception
	{
		File dir = Files.createTempDirectory("modules").toFile();
		File src = new File(dir, "EchoOperation.java");
		Files.write(src.toPath(), ("package ops; public class EchoOperation implements IxmeZa.ExecutableOperation { "
				+ "public void execute(IxmeZa.ProcessContext2 ctx) { } }").getBytes(StandardCharsets.US_ASCII));
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d",
				dir.getPath(), src.getPath()));
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().putValue("Company", "Example Co");
		mf.getMainAttributes().putValue("Implementation-Version", "2.0");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(dir, "echo.jar")), mf))
		{
			out.putNextEntry(new JarEntry("ops/EchoOperation.class"));
			out.write(Files.readAllBytes(new File(dir, "ops/EchoOperation.class").toPath()));
			out.closeEntry();
		}

		assertEquals(1, list(dir, "*", "Echo*").size());
		assertEquals(0, list(dir, "*", "Other*").size());
		assertEquals(1, list(dir, null, null).size());
		Vector<ConnectionSettings2> rows = list(dir, "ec*", "*");
		assertEquals(1, rows.size());
		ConnectionSettings2 row = rows.get(0);
		assertEquals("echo", row.get("connector"));
		assertEquals("echo.jar", row.get("library"));
		assertEquals("Example Co", row.get("Company"));
		assertEquals("2.0", row.get("Version"));
		assertEquals("Module:echo", row.get("rss:title"));
	}

	private static Vector<ConnectionSettings2> list(File modules, String connector, String operation)
	{
		final Vector<ConnectionSettings2> rows = new Vector<ConnectionSettings2>();
		FeedRequest request = new FeedRequest((context, row) -> rows.add(ConnectionSettings2.convert(row, false)));
		request.setObject(ModuleCatalog.MODULE_PATH, modules.getPath());
		ConnectionSettings2 input = new ConnectionSettings2();
		if (connector != null)
		{
			input.set("connector", connector);
			input.set("operation", operation);
		}
		request.call(new ListConnectors(), input, null, null, null);
		return rows;
	}
}
