package IxmeZa;

import java.io.IOException;

/**
 * Output that can remember named positions, go back to one to rewrite from there, truncate,
 * and return to where it was (MarkableFileOutput).
 */
interface MarkableOutput
{
	void write(byte[] data, int offset, int length) throws IOException;

	void writeByte(int val) throws IOException;

	void flush() throws IOException;

	/** Ends the output at the current position. */
	void finish() throws IOException;

	/** Remembers the current position under name. */
	void addMark(String name) throws IOException;

	/** Moves to the latest position marked name, remembering where it was; false if none. */
	boolean seekToMark(String name) throws IOException;

	/** Cuts the output off at the current position. */
	void truncateToPosition() throws IOException;

	/** Returns to the position held before the last seekToMark. */
	void restorePosition() throws IOException;

	boolean isBuffered();
}
