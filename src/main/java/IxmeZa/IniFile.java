/*
 * Reads a whole file into memory, splits it into lines on LF or CRLF, and parses them into
 * sections of entries. A line that is trimmed and wrapped in brackets starts a new section whose
 * name is lowercased. Every other line, blank ones included, becomes an entry of the current
 * section, with an optional comment and key.
 */
package IxmeZa;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

class IniFile
{
    private String filePath = "";
    public ArrayList<IniSection> sections = new ArrayList<IniSection>();

    public IniFile() {
    }
    
    public IniFile(String filePath) throws FunctionException 
	{
        this.filePath = filePath;

        ByteAccumulator buffer = new ByteAccumulator();
        FileInputStream stream = null;
        try 
		{
			try {
            	stream = new FileInputStream(filePath);
			} catch (IOException e1) {
				// All I/O failures are wrapped in ConnectorException. A close failure in the
				// finally block throws too and replaces any exception already in flight.
				throw new ConnectorException(e1);
			}
            byte[] block = new byte[4096];
            int bytesRead = 0;
			try {
				while ((bytesRead = stream.read(block, 0, block.length)) > 0) {
				    buffer.write(block, 0, bytesRead);
				}
			} catch (IOException e) {
				throw new ConnectorException(e);
			}
        } finally {
            if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					throw new ConnectorException(e);
				}
            }
        }
        
        String[] lines = buffer.toText().split("\r?\n");
        String name = "";
        int nPos = -1;
        // Entries that come before the first section header go into this section, which is never
        // added to sections.
        IniSection section = new IniSection();
        IniEntry entry = null;
        String comment = "";
        int l;
        
        for (l=0; l<lines.length; l++) {
            String line = lines[l];
            if (line.trim().startsWith("[") && line.trim().endsWith("]")) { // section
                name = line.trim();
                name = name.substring(1, name.length() - 1).trim().toLowerCase();
                section = new IniSection();
                section.name = name;
                sections.add(section);
            } else { // entry
                entry = new IniEntry();
                section.entries.add(entry);

                // extract comments
                nPos = line.indexOf(';');
                if (nPos >= 0) {
                    // The comment keeps the semicolon and everything after it. The text before it
                    // is trimmed before the name/value split, so an '=' inside a comment is
                    // ignored.
                    comment = line.substring(nPos);
                    line = line.substring(0, nPos).trim();
                    entry.comment = comment;
                }

                // extract name/value
                nPos = line.indexOf('=');
                // Example: "  Port = 80 ; web" gives the comment "; web", the key "port" and the
                // value "80". A line without '=', or with an empty name, still adds an entry but
                // with no key.
                if (nPos >= 0) {
                    name = line.substring(0, nPos).trim().toLowerCase();
                    String value = line.substring(nPos + 1).trim();
                    if (name.length() > 0) {
                        entry.key = name;
                        section.values.put(name, value);
                    }
                } 
            }
        }    
    }
}
