package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.jar.JarFile;
import org.junit.Test;

/**
 * A jar written by ManifestZipWriter, read by java.util.jar and by the writer itself; a tar
 * archive written by TarArchive, listed and read by Debian's tar.
 */
public class ArchiveTest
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

	@Test
	public void writesATarArchiveThatTarListsAndExtracts() throws Exception
	{
		File tar = File.createTempFile("archive", ".tar");
		tar.deleteOnExit();
		try (TarArchive archive = new TarArchive(new java.io.FileOutputStream(tar)))
		{
			TarEntry folder = new TarEntry();
			folder.setFileName("docs/");
			folder.setMode("755");
			archive.putEntry(folder);
			TarEntry file = new TarEntry();
			file.setFileName("docs/readme.txt");
			file.setModTime(1700000000000L);
			file.setContent("hello tar\n".getBytes("UTF-8"));
			archive.putEntry(file);
		}
		String listing = run("tar", "-tvf", tar.getPath());
		assertTrue(listing, listing.matches("(?s)drwxr-xr-x .* docs/\n-rw-r--r-- .* 10 2023-11-1\\d .*docs/readme.txt\n"));
		assertEquals("hello tar\n", run("tar", "-xOf", tar.getPath(), "docs/readme.txt"));

		TarEntry entry = new TarEntry();
		entry.setFileName(new String(new char[101]).replace('\0', 'a'));
		try
		{
			new TarArchive(new java.io.ByteArrayOutputStream()).putEntry(entry);
			org.junit.Assert.fail("a name of 101 bytes was written");
		}
		catch (AuthenticationException e)
		{
			assertEquals(129, e.getCode());
		}
	}

	@Test
	public void aTarEntryWritesItsNewContentAndItsCopyKeepsTheLink() throws Exception
	{
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		TarArchive archive = new TarArchive(bytes);
		TarEntry file = new TarEntry();
		file.setFileName("a.txt");
		file.setContent("one".getBytes("UTF-8"));
		archive.putEntry(file);
		file.setFileName("b.txt");
		file.setContent("two".getBytes("UTF-8"));
		archive.putEntry(file);
		TarEntry link = new TarEntry();
		link.setFileName("c.txt");
		link.setLinkName("a.txt");
		archive.putEntry((TarEntry)link.clone());
		byte[] tar = bytes.toByteArray();
		assertEquals("two", new String(tar, 3 * 512, 3, "UTF-8"));
		assertEquals('2', (char)tar[4 * 512 + 156]);
		assertEquals("a.txt", new String(tar, 4 * 512 + 157, 5, "UTF-8"));
	}

	private static String run(String... command) throws Exception
	{
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(output, 0, process.waitFor());
		return output;
	}
}
