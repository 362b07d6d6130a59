/*
 * Writes an item, built from the context, to a file as UTF-8 text. getInfo returns the metadata
 * that describes the inputs and the output.
 */
package IxmeZa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class WriteItemOperation implements ItemReference {
	public String getInfo()
	{
		return "<rsb:info desc='Reads an rsb item from a file.'>"
				
				+ "<ns prefix='rsb' name='http://www.rssbus.com/ns?RsbOps/v2/'/>"
				
				+ "<input name=file desc='The path of the file to write the item to.' required='true'/>"
				
				+ "<input name=overwrite desc='Determines whether to overwrite the file if exists.' "
				+ "def='true' />"
				
				+ "<input name=format desc='The format of the file to output.' values='XML,JSON,RSS,ATOM,VCARD' "
				+ "def='XML'/>"
				
				+ "<input name=prefix desc='The prefix used to filter the attributes.' def='*'/>"
				
				+ "<input name=cardpropertyonly desc='Indicates whether to output vCard pre-defined "
				+ "properties only.' def='false'/>"
				
				+ "<output name=file desc='The path of the file.'/>"
				
				+ "</rsb:info>";

	}
	
	public void execute(ProcessContext2 context)	throws ProtocolException 
	{
		String file = context.getInput("file");
		
		if (StringUtils.isEmpty(file))
			throw new ProtocolException("rsb:read", "The file name cannot be null.");
		
		boolean overwrite =BooleanParser.parse(
				context.getInput("overwrite"));
		
		// With overwrite false, an existing path is rejected before any stream is opened.
		if(new File(file).exists()&&!overwrite)
			throw new ProtocolException("rsb:write", "File exists and overwrite is set to false.");
		
		ItemWriter writer = ItemWriter.fromContext(context);
		
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		
		try
		{
			// Opening without append truncates an existing file, so whatever it held is replaced.
			fos = new FileOutputStream(file, false);
			osw = new OutputStreamWriter(fos, "UTF-8");
			writer.writeTo(osw);
			
			osw.flush();
		}
		catch(Exception ex)
		{
			// Any error while opening or writing is reported with the same fixed message.
			throw new ProtocolException("rsb:read", "Unable to open the file.");
		}
		finally
		{
			// Closes the writer before the stream. Errors while closing are ignored, so they never
			// replace an exception from the body.
			try
			{
				if (osw != null)
					osw.close();
				
				if (fos != null)
					fos.close();
			}
			catch(Exception ex){}
		}
	}
}
