/*
 * Collects MessageFrame pieces and joins them into one frame. isComplete looks only at the most
 * recently added frame and is true when bit 0 of its flags is clear. assembleFrames orders a copy
 * of the frames by sequence, concatenates their data and sums their lengths. It takes type, tag
 * and attributes from the lowest-sequence frame and flags from the highest, then empties the list.
 */
package IxmeZa;

import java.io.IOException;
import java.util.Vector;

class FrameAssembler 
{
	private Vector<MessageFrame> frames = new Vector<MessageFrame>();

	/*Adds a frame for later reassembly
	*/
	public void addFrame(MessageFrame pf)
	{
		frames.add(pf);
	}

	public boolean isComplete()
	{	 
		boolean bComplete = false;
		MessageFrame pf = lastFrame();
		if (pf != null)
			bComplete = ((pf.header.flags & 1) == 0);
		return bComplete;
	}	
	/*Assembles the frames that have been added, in sequence order
	*/
	public MessageFrame assembleFrames() throws StatusException 
	{
		MessageFrame buffer = null;
		MessageFrame last = null;
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(); //Output stream 
		Vector<MessageFrame> sorted = sortBySequence(frames);		
		for (MessageFrame pf : sorted) 
		{
			if (buffer == null)
			{
				buffer = new MessageFrame();
				buffer.header.type = pf.header.type;
				buffer.header.tag = pf.header.tag;
				// The joined frame always carries sequence 1, whatever the pieces carried.
				buffer.header.sequence = 1;
				buffer.header.attributes = pf.header.attributes;
			}
			buffer.header.length += pf.header.length;
			try 
			{
				bos.write(pf.data);
			} 
			catch (IOException e) 
			{
				throw new StatusException(16,FirewallException.messageOf(e));
			}
			buffer.data = bos.toByteArray();
			last = pf;
		}
		if (last != null)
			buffer.header.flags = last.header.flags;
		
		frames.clear();
		
		// Null when no frames were added.
		return buffer;
	}

	//Sort the frames by sequence
	private static Vector<MessageFrame> sortBySequence(Vector<MessageFrame> frames)
	{
		Vector<MessageFrame> sorted = new Vector<MessageFrame>();
		sorted.addAll(frames);
		for (int i = 0; i < sorted.size(); i++) 
		{
			MessageFrame iframe = sorted.get(i);
			for (int j = i + 1; j < sorted.size(); j++) 
			{
				MessageFrame jframe = sorted.get(j);
				// Swaps whenever a later frame has a lower sequence, so sequences 3, 1, 2 end as
				// 1, 2, 3.
				if (jframe.header.sequence < iframe.header.sequence) 
				{ 
					//Time to swap... 
					sorted.setElementAt(jframe, i);
					sorted.setElementAt(iframe, j);
					iframe = jframe;
				}
			}
		}
		return sorted;
	}

	private MessageFrame lastFrame()
	{
		MessageFrame pf = null;
		if (frames.size() > 0)
			pf = frames.get(frames.size() - 1);
		return pf;
	}
}
