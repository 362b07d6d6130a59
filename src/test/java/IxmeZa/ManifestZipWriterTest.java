package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.jar.JarFile;
import org.junit.Test;

/** A jar written by ManifestZipWriter, read by java.util.jar and by the writer itself. */
public class ManifestZipWriterTest
{
	@Test
	public void writesAJarWithItsManifestAndReadsItBack() throws Exception
	{
		File jar = File.createTempFile("manifest", ".jar");
		jar.deleteOnExit();
		ManifestZipWriter writer = new ManifestZipWriter(null, null);
		writer.setArchiveFile(jar.getPath());
		writer.setManifestText("Manifest-Version: 1.0\r\nMain-Class: demo.Main\r\n\r\n");
		ZipEntry2 entry = (ZipEntry2)writer.getEntries().elementAt(0);
		entry.setEntryName("demo/readme.txt");
		entry.setText("h\u00e9llo");
		writer.compress();

		try (JarFile file = new JarFile(jar))
		{
			assertEquals("demo.Main", file.getManifest().getMainAttributes().getValue("Main-Class"));
			assertEquals("META-INF/", file.entries().nextElement().getName());
			assertTrue(file.getEntry("META-INF/").isDirectory());
			assertEquals("h\u00e9llo", new String(file.getInputStream(file.getEntry("demo/readme.txt")).readAllBytes(), "UTF-8"));
		}

		ManifestZipWriter reader = new ManifestZipWriter(null, null);
		reader.setArchiveFile(jar.getPath());
		reader.loadManifestText();
		assertTrue(reader.getManifestText().contains("Main-Class: demo.Main"));
		assertEquals(3, reader.getEntries().size());
		assertEquals("h\u00e9llo", ((ZipEntry2)reader.getEntries().elementAt(2)).getText());
	}
}
