package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;
import org.junit.Test;

public class JarModuleResolverTest
{
	@Test
	public void loadsOperationClassFromJar() throws Exception
	{
		File dir = Files.createTempDirectory("ops").toFile();
		File src = new File(dir, "EchoOps.java");
		Files.write(src.toPath(), ("package ops; public class EchoOps { "
				+ "public static String echo(String s) { return \"echo:\" + s; } }").getBytes(StandardCharsets.US_ASCII));
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		assertEquals(0, javac.run(null, null, null, "-d", dir.getPath(), src.getPath()));

		Manifest mf = new Manifest();
		Attributes main = mf.getMainAttributes();
		main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		main.putValue("Company", "Example Co");
		main.putValue("Product", "Echo Operations");
		main.putValue("Implementation-Version", "1.2.3");
		main.putValue("Specification-Title", "Echo");
		File jar = new File(dir, "echo.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf))
		{
			out.putNextEntry(new JarEntry("ops/EchoOps.class"));
			out.write(Files.readAllBytes(new File(dir, "ops/EchoOps.class").toPath()));
			out.closeEntry();
		}

		JarModuleResolver resolver = new JarModuleResolver(jar.getPath(), new ClassLoaderContext());
		AssemblyInfo info = resolver.getAssemblyInfo(jar.getPath());
		assertEquals("Example Co", info.company);
		assertEquals("1.2.3", info.version);
		assertEquals("Echo", info.title);

		MethodFinder finder = resolver.getMethodFinder("ops.EchoOps", 0);
		assertNotNull(finder);
		Method echo = finder.findMethod("echo", new String[1]);
		assertEquals("echo:hi", echo.invoke(null, "hi"));

		// the same class through the type resolver's jar cache
		JarTypeResolver types = new JarTypeResolver(dir.getPath(), new ClassLoaderContext());
		MethodFinder held = types.resolveJar("echo.jar").resolveClass("ops.EchoOps", 0);
		assertEquals("ops.EchoOps", held.targetClass.getName());
	}
}
