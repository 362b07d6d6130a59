/*
 * Picks an unused temporary file name, either in the working directory or in a given directory.
 * Each name is "ipw", then the current thread's hash code, then an index, then ".tmp". The index
 * is tried from 0 upward until no file of that name exists. Only existence is checked, and no file
 * is created.
 */
package IxmeZa;

import java.io.File;

public class TempFileFactory implements FileSource {
	static int counter = 0;
	public File getDefaultFile() throws AuthenticationException {
		int threadHash = Thread.currentThread().hashCode();
		File f = new File("ipw" + threadHash + 0 + ".tmp");
		int i = 1;
		while (f.exists()) {
			// The indexes 0 through 9999 are tried, 10000 names in all, before error 285 is
			// raised.
			if (i == 10000) {
				throw new AuthenticationException(285, "Could not create temporary file.");
			}
			f = new File("ipw" + threadHash + "" + (i++) + ".tmp");
		}
		return f;
	}
	public File getFile(String rawPath) throws AuthenticationException {
		int threadHash = Thread.currentThread().hashCode();
		String path = resolveDirectory(rawPath);
		File f = new File(path + "ipw" + threadHash + 0 + ".tmp");
		int i = 1;
		while (f.exists()) {
			if (i == 10000) {
				throw new AuthenticationException(285, "Could not create temporary file.");
			}
			f = new File(path + "ipw" + threadHash + "" + (i++) + ".tmp");
		}
		return f;
	}
	/**
	 * A null or empty path, or a directory that does not exist, gives "", so the file lands in the
	 * working directory; otherwise a trailing "/" is ensured, so "tmp" becomes "tmp/".
	 */
	private String resolveDirectory(String rawPath) throws AuthenticationException {
		String path = "";
		if (rawPath != null && rawPath.length() > 0) {
			path = rawPath;
			if (!path.endsWith("/")) {
				path += "/";
			}
			// a missing directory falls back to the working directory
			if (!new File(path).exists()) {
				path = "";
			}
		}
		return path;
	}
}
