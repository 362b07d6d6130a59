package IxmeZa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An OpenPGP public key exported by gpg (skipped when gpg is not installed): PublicKeyPacket reads
 * the key packet and computes the fingerprint and key ID gpg reports.
 */
public class PgpPublicKeyPacketTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private byte[] gpg(File home, String... args) throws Exception
	{
		String[] cmd = new String[args.length + 4];
		cmd[0] = "gpg";
		cmd[1] = "--homedir";
		cmd[2] = home.getPath();
		cmd[3] = "--batch";
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		byte[] out = p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		return out;
	}

	private static String hex(byte[] data)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : data)
			sb.append(String.format("%02X", b & 0xff));
		return sb.toString();
	}

	@Test
	public void computesFingerprintOfGpgKey() throws Exception
	{
		File home = tmp.newFolder("gnupg");
		home.setReadable(true, true);
		boolean haveGpg;
		try
		{
			haveGpg = new ProcessBuilder("gpg", "--version").start().waitFor() == 0;
		}
		catch (java.io.IOException e)
		{
			haveGpg = false;
		}
		Assume.assumeTrue("gpg not installed", haveGpg);
		gpg(home, "--pinentry-mode", "loopback", "--passphrase", "", "--quick-gen-key", "Packet Test <packet@example.com>",
				"rsa2048", "sign", "never");
		byte[] exported = gpg(home, "--export");
		String colons = new String(gpg(home, "--with-colons", "--fingerprint"), StandardCharsets.US_ASCII);
		String expected = null;
		for (String line : colons.split("\n"))
			if (line.startsWith("fpr:") && expected == null)
				expected = line.split(":")[9];

		PublicKeyPacket packet = new PublicKeyPacket();
		int end = packet.decode(exported, 0);
		assertEquals(6, packet.getPacketTag());
		assertEquals(4, packet.getVersion());
		assertEquals(1, packet.getAlgorithm());
		assertEquals(2048, packet.getBitLength());

		ByteBuilder fingerprint = new ByteBuilder();
		packet.computeFingerprint(fingerprint);
		assertEquals(expected, hex(fingerprint.getBytes()));
		ByteBuilder keyId = new ByteBuilder();
		packet.computeKeyId(keyId);
		assertEquals(expected.substring(24), hex(keyId.getBytes()));

		// Writing the packet again gives the same bytes
		assertArrayEquals(Arrays.copyOf(exported, end), packet.encode());
	}
}
