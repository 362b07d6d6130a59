/*
 * Writes and reads a 16-byte packet header whose first byte is the magic value 83. buildPacket
 * lays out flags, version, total size, length and timestamp, each least significant byte first,
 * and appends an extension when flag 8 is set. parseHeader reads these fields back through
 * ByteReader and keeps a copy of the raw header bytes. readExtension then uses the parsed flags
 * and total length to extract the extension.
 */
package IxmeZa;

class PacketHeader
{
	public static final short MAGIC_BYTE = 83;
	public static final short HEADER_SIZE = 16;
	public static final long FLAG_BIT1 = 1L;
	public static final long FLAG_BIT2 = 2L;
	public static final long FLAG_BIT4 = 4L;
	public static final long FLAG_BIT8 = 8L;
	
	public static boolean isValidHeader(byte idata[]) 
	{
		return idata != null && idata.length > 0 && idata[0] == 83;
	}
	
	public static byte[] buildPacket(byte iflags, short iversion, int ilength, int itimestamp, byte iextension[], int iextensionlength)
	{	
		// The total size is the header plus the extension, counted only when flag 8 is set; a
		// 10-byte extension gives 26.
		int i = 16;
		if(iextension != null && (iflags & 8L) > 0L)
			i += iextension.length;
		byte ibytes[] = new byte[i];
		ibytes[0] = 83;
		ibytes[1] = iflags;
		ibytes[3] = (byte)(255 & iversion >>> 8);
		ibytes[2] = (byte)(255 & iversion);
		ibytes[7] = (byte)(255 & i >>> 24);
		ibytes[6] = (byte)(255 & i >>> 16);
		ibytes[5] = (byte)(255 & i >>> 8);
		ibytes[4] = (byte)(255 & i);
		ibytes[11] = (byte)(255 & ilength >>> 24);
		ibytes[10] = (byte)(255 & ilength >>> 16);
		ibytes[9] = (byte)(255 & ilength >>> 8);
		ibytes[8] = (byte)(255 & ilength);
		ibytes[15] = (byte)(255 & itimestamp >>> 24);
		ibytes[14] = (byte)(255 & itimestamp >>> 16);
		ibytes[13] = (byte)(255 & itimestamp >>> 8);
		ibytes[12] = (byte)(255 & itimestamp);
		if(iextension != null && (iflags & 8L) > 0L)
			System.arraycopy(iextension, 0, ibytes, 16, iextensionlength);
		return ibytes;
	}
	
	public static void readExtension(PacketInfo packet, byte idata[]) throws PacketException
		{	
			ByteReader reader = new ByteReader(idata);
			try {
				int skipsize = 16;
				reader.skip(skipsize);
				if((packet.flags & 8L) > 0L) {
					// The extension length is the total length minus the header, so a total of 26
					// gives 10 bytes.
					int extensionslength = (int)(packet.totalLength - (long)skipsize);
					if((long)idata.length < packet.totalLength)
						throw new PacketException(1, Messages.format(extensionslength, idata.length));
						packet.extension = reader.readBytes(extensionslength);
				}
			} catch(Exception ex) {
				throw new PacketException(1, ProviderException.messageOf(ex));
			}
		}
	
	public static PacketInfo parseHeader(byte idata[]) throws PacketException {
		
		ByteReader reader = new ByteReader(idata);
		try {
			PacketInfo packet = new PacketInfo();
			packet.magic = (byte)reader.readByte();
			// A wrong first byte returns null instead of throwing, so callers must check for null.
			if(packet.magic != 83)
				return null;
			packet.flags = (byte)reader.readByte();
			// The mask keeps the version in the range 0–65535.
			packet.version = 65535 & reader.readShort();
			packet.totalLength = (long)-1 & reader.readInt();
			packet.sequence = (long)-1 & reader.readInt();
			packet.timestamp = (long)-1 & reader.readInt();
			packet.headerBytes = new byte[HEADER_SIZE];
			if(idata != null)
				if(idata.length >= HEADER_SIZE)
					System.arraycopy(idata, 0, packet.headerBytes, 0, HEADER_SIZE);
			return packet;
		} catch (Exception ex) {
			throw new PacketException(1, ProviderException.messageOf(ex));
		}
	}
}
