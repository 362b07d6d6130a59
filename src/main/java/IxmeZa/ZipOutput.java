package IxmeZa;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipOutputStream;

/**
 * The zip file writer of a ZipArchive (the JDK's writer; entry names in the archive's encoding).
 */
public class ZipOutput extends ZipOutputStream
{
	public ZipOutput(OutputStream out, String encoding)
	{
		super(out, Charset.forName(encoding));
	}
}
