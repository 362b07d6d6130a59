/*
 * Writes straight to a RandomAccessFile and lets callers save named positions, jump back to them,
 * and return afterwards. Mark names and positions sit in two parallel vectors that share indexes.
 * seekToMark saves the current pointer in markOffset so that restorePosition can go back to it.
 */
package IxmeZa;

import java.io.RandomAccessFile;

// Random access file-based output with marking and truncating.
class MarkableFileOutput implements MarkableOutput
{
    private boolean closeWhenDone = false;
    long markOffset = 0;
    java.util.Vector marks = new java.util.Vector();
    java.util.Vector markPositions = new java.util.Vector();
    private RandomAccessFile file;

    // Set close-when-done flag. 
    
    public void setCloseWhenDone(boolean value) { closeWhenDone = value; }
    
    public MarkableFileOutput(RandomAccessFile fileObject)
    {
        file = fileObject;
    }
    
    // MarkableOutput implementation.
    
    public void write(byte[] data, int offset, int length) throws java.io.IOException { file.write(data, offset, length); }
    
    public void writeByte(int val) throws java.io.IOException { file.write(val); }
    
    public void flush() throws java.io.IOException {}
    
    public void finish() throws java.io.IOException
    {
        try
        {
            // Cuts the file at the current pointer, which drops any older bytes past it.
            file.setLength(file.getFilePointer());
        }
        finally
        {
		    // Because this is in finally, the file is closed even if setLength throws, but only
		    // when closing was requested.
		    if (closeWhenDone) { file.close(); }
        }
    }
    
    public void addMark(String name) throws java.io.IOException
    {
        marks.add(name);
        markPositions.add(new Long(file.getFilePointer()));
    }
    
    public boolean seekToMark(String name) throws java.io.IOException
    {
        // This is saved even when no mark matches, so restorePosition after a failed search
        // returns to the same spot.
        markOffset = file.getFilePointer();
        
        // The search runs from newest to oldest, so if a name was added twice its most recent
        // position is used.
        for (int i = marks.size() - 1; i >= 0; --i)
        {
            if (((String)marks.get(i)).equals(name)) 
            {
                file.seek(((Long)markPositions.get(i)).longValue());
                return true;
            }
        }
        return false;
    }
    
    public void truncateToPosition() throws java.io.IOException
    {
        file.setLength(file.getFilePointer());
    }
    
    public void restorePosition() throws java.io.IOException
    {
        file.seek(markOffset);
    }
    
    public boolean isBuffered() { return false; }
}
