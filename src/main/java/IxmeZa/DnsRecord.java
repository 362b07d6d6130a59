package IxmeZa;

public class DnsRecord extends BaseRecord2
{
	//////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////  CLASS DATA
	//////////////////////////////////////////////////////////////////////////////////
	private static RecordTypeInfo[]	typeTable = new RecordTypeInfo[256];
	private int				fieldIndex = -1;			// Current index for returned field value
	private byte[]			rawData = null;
	private int				dataOffset = 0;			// Offset to data field within the full record data
	private String			name = "";					// Record's owner name
	private int				ttl = 0;					// Record's time to live value (seconds)
	private int				typeCode = 0;				// Record's type code (i.e. Mail Exchanger=15, Host Address=1)
	private int				dataLength = 0;			// Length of the data field within the full record data
	private ByteBuilder		fieldBuffer =				// Used to accumulate/decode current field value
								new ByteBuilder();

	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////  CONSTRUCTOR
	//////////////////////////////////////////////////////////////////////////////////
	public DnsRecord() {}

	/**
	 * Constructs a DnsRecord using the raw data and offset of the data field
	 * 
	 * rawData data provided for data field
	 * dataOffset index to the data in rawData
	 * dataLength length of the data 
	 * name DNS text name for record
	 * ttl DNS TTL field
	 * typeCode type of DNS record
	 * **/
	public DnsRecord(byte[] rawData, int dataOffset, int dataLength, String name, int ttl, int typeCode)
	{
		this.rawData = rawData;
		this.dataOffset = dataOffset;
		this.name = name;
		this.ttl = ttl;
		this.typeCode = typeCode;
		this.dataLength = dataLength;
	}

	//////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////  NEW
	//////////////////////////////////////////////////////////////////////////////////
	/** Gets the DNS data for this record */
	public byte[] getRawData() throws QbException
	{
		return rawData;
	}

	/** Gets the DNS name for this record */
	public String getName() throws QbException
	{
		return name;
	}

	private boolean hasValidType()
	{
		return typeCode > 0 && typeCode < 256 && typeTable[typeCode] != null;
	}

	/** Gets the number of fields in this record */
	public int getFieldCount() throws QbException
	{
		return hasValidType() ? typeTable[typeCode].count : 0;
	}

	/** Gets the current field index for this record. Default is -1. */
	public int getFieldIndex() throws QbException
	{
		return fieldIndex;
	}

	/** Sets the current record's field index for the field to be returned by
		<code>getFieldValue</code> or <code>getFieldText</code>. Throws an
		exception if the provided index is out-of-range for the type of
		current record. */
	public void setFieldIndex(int index) throws QbException
	{
		if (index < 0 || index >= getFieldCount())
			throw new QbException(221, "Field index out of range.");
		if (fieldIndex != index) {
			fieldIndex = index;
			fieldBuffer.clear();
		}
	}

	/** Gets the name of the field corresponding to the current field index. */
	public String getFieldName() throws QbException
	{
		return hasValidType() && fieldIndex >= 0 ? typeTable[typeCode].values[fieldIndex] : "";
	}

	/** Gets the time to live for this record. */
	public int getTtl() throws QbException
	{
		return ttl;
	}

	/** Gets the type code numeric for the current record. */
	public int getType() throws QbException
	{
		return typeCode;
	}

	/** Gets the type name of the current record. Returns empty string if
		type is unknown. */
	public String getTypeName() throws QbException
	{
		return hasValidType() ? typeTable[typeCode].name : "";
	}

	/** Returns the current record's field value, whose index is determined
		using <code>setFieldIndex</code>.
	*/
	public byte[] getFieldValue() throws QbException
	{
		return formatField(fieldIndex);
	}

	/** Returns the specified field for the current record type. If <code>fieldName</code>
		is not a field of the current type of record, an exception will
		be thrown.
	*/
	public byte[] getFieldByName(String fieldName) throws QbException
	{
		String[] choices = hasValidType() ? typeTable[typeCode].values : new String[0];
		for (int i=0; i<choices.length; i++)
			if (fieldName.equalsIgnoreCase(choices[i])) {
				fieldBuffer.clear();
				byte[] value = formatField(i);
				fieldBuffer.clear();
				return value;
			}
		throw new QbException(221, "No such field exists for this record type.");
	}

	/** Given a field, index formats the data field indicated by the index 
	 *  returning the byte data in text format.
	 *  @param index field index
	 *  @throws QbException if the record type can't be parsed
	 *  @return bytes of the field with bytes being text representation of data
	 *	**/
	public byte[] formatField(int index) throws QbException
	{
		if (fieldBuffer.length() == 0) {			// If field isn't already decoded, do it
			int	 pos = dataOffset;		// Points at beginning of data field
			switch (typeCode) {
			case 1:								// A
				fieldBuffer.append(
					ByteEncoder.toBytes(""+(rawData[pos++]&0xff))).append((byte)'.');
				fieldBuffer.append(
					ByteEncoder.toBytes(""+(rawData[pos++]&0xff))).append((byte)'.');
				fieldBuffer.append(
					ByteEncoder.toBytes(""+(rawData[pos++]&0xff))).append((byte)'.');
				fieldBuffer.append(
					ByteEncoder.toBytes(""+(rawData[pos++]&0xff)));
				break;
			case 11:							// WKS
				fieldBuffer.append(
					ByteEncoder.toBytes(""+(rawData[pos++]&0xff))).append((byte)'.');
				fieldBuffer.append(
					ByteEncoder.toBytes(""+(rawData[pos++]&0xff))).append((byte)'.');
				fieldBuffer.append(
					ByteEncoder.toBytes(""+(rawData[pos++]&0xff))).append((byte)'.');
				fieldBuffer.append(
					ByteEncoder.toBytes(""+(rawData[pos++]&0xff)));
				if (index==0)						// Field ADDRESS
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+(rawData[pos++]&0xff)));
				if (index==1)						// Field PROTOCOL
					break;
				fieldBuffer.clear();					// Field SERVICEMAP
				int bitMask = 0x80, port = 0;
				for (; pos<dataOffset+dataLength; pos++) {
					for (int i=0; i<8; i++, port++)
						if ((rawData[pos]&(bitMask>>i)) != 0) {
							if (fieldBuffer.length() > 0)
								fieldBuffer.append((byte)' ');
							fieldBuffer.append(ByteEncoder.toBytes(""+port));
						}
				}
				break;
			case 2:								// NS
			case 3:								// MD
			case 4:								// MF
			case 5:								// CNAME
			case 7:								// MB
			case 8:								// MG
			case 9:								// MR: Field NEWNAME
			case 12:							// PTR: Field PTRDNAME
			case 19:							// X25: Field PSDNADDRESS
			case 20:							// ISDN: Field ISDNADDRESS
			case 39:							// DNAME
				readDomainName(rawData, pos, fieldBuffer);
				break;
			case 14:							// MINFO
			case 17:							// RP
				int next = readDomainName(rawData, pos, fieldBuffer);
				if (index==0)
					break;
				readDomainName(rawData, next, fieldBuffer);
				break;
			case 15:							// MX
			case 18:							// AFSDB
			case 21:							// RT
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, pos, 2)));
				pos += 2;
				if (index==0)
					break;
				readDomainName(rawData, pos, fieldBuffer);
				break;
			case 6:								// SOA
				next = readDomainName(rawData, pos, fieldBuffer);
				if (index==0)
					break;
				next = readDomainName(rawData, next, fieldBuffer);
				if (index==1)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, next, 4)));
				next += 4;
				if (index==2)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, next, 4)));
				next += 4;
				if (index==3)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, next, 4)));
				next += 4;
				if (index==4)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, next, 4)));
				next += 4;
				if (index==5)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, next, 4)));
				next += 4;			// Field MINIMUM
				break;
			case 13:							// HINFO
				fieldBuffer.clear();
				fieldBuffer.append(ByteEncoder.extract(rawData, pos+1, rawData[pos]&0xff));
				pos += 1+(rawData[pos]&0xff);
				if (index==0)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(ByteEncoder.extract(rawData, pos+1, rawData[pos]&0xff));
				pos += 1+(rawData[pos]&0xff);		// Field OS
				break;
			case 16:							// TXT
				fieldBuffer.clear();
				fieldBuffer.append(ByteEncoder.extract(rawData, pos+1, rawData[pos]&0xff));
				pos += 1+(rawData[pos]&0xff);		// TXT field
				break;
			case 33:							// SRV
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, pos, 2)));
				pos += 2;
				if (index==0)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, pos, 2)));
				pos += 2;
				if (index==1)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, pos, 2)));
				pos += 2;
				if (index==2)
					break;
				readDomainName(rawData, pos, fieldBuffer);
				break;
			case 38:							// A6
				int prefix_len = ByteEncoder.readInt(rawData, pos, 1);
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+prefix_len));
				if (index==0)
					break;
				pos++;
				int suffix_len = (128-prefix_len+7)/8;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.formatBytes(rawData, pos, suffix_len)));
				if (index==1)
					break;
				readDomainName(rawData, pos+suffix_len, fieldBuffer);
				break;
			case 28:							// AAAA
				byte[] col = ByteEncoder.toBytes(":"), dbl = ByteEncoder.toBytes("::");
				for (int limit=pos+16; pos<limit; pos+=2) {
					if (pos == limit-4 && fieldBuffer.length() == 2) {	// ipv4 encapsulated
						fieldBuffer.append(
							ByteEncoder.toBytes(""+(rawData[pos++]&0xff))).append((byte)'.');
						fieldBuffer.append(
							ByteEncoder.toBytes(""+(rawData[pos++]&0xff))).append((byte)'.');
						fieldBuffer.append(
							ByteEncoder.toBytes(""+(rawData[pos++]&0xff))).append((byte)'.');
						fieldBuffer.append(
							ByteEncoder.toBytes(""+(rawData[pos++]&0xff)));
					} else if (ByteEncoder.readInt(rawData, pos, 2) == 0) {
						// ipv6 doubled-colon or zero value
						if (fieldBuffer.length() == 0) {
							// beginning
							fieldBuffer.append(dbl);
						} else if (fieldBuffer.lastIndexOf(dbl) >= 0) {
							// zero value after an earlier doubled-colon run
							if (fieldBuffer.lastIndexOf(dbl) != fieldBuffer.length()-2) {
								fieldBuffer.append(ByteEncoder.toBytes("0"));
								if (pos < limit-2) fieldBuffer.append(col);
							}
						} else if (fieldBuffer.lastIndexOf(dbl) != fieldBuffer.length()-2) {
							// possible ending in former colon
							if (fieldBuffer.lastIndexOf(col) == fieldBuffer.length()-1) {
								// previous section ended in only 1 colon
								fieldBuffer.append(col);
							} else {
								// ending
								fieldBuffer.append(dbl);
							}
						}
					} else {
						// some other number
						String part = ByteEncoder.toHex(ByteEncoder.readInt(rawData, pos, 2));
						fieldBuffer.append(part);
						if (pos < limit-2) fieldBuffer.append(col);
					}
				}
				break;
			default:
				throw new QbException(223, "Unknown record type (can't parse fields).");
			case 35:							// NAPTR
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, pos, 2)));
				pos += 2;
				if (index==0)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, pos, 2)));
				pos += 2;
				if (index==1)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(ByteEncoder.extract(rawData, pos+1, rawData[pos]&0xff));
				pos += 1+(rawData[pos]&0xff);
				if (index==2)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(ByteEncoder.extract(rawData, pos+1, rawData[pos]&0xff));
				pos += 1+(rawData[pos]&0xff);
				if (index==3)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(ByteEncoder.extract(rawData, pos+1, rawData[pos]&0xff));
				pos += 1+(rawData[pos]&0xff);
				if (index==4)
					break;
				next = readDomainName(rawData, pos, fieldBuffer);
				break;
			case 37:							// CERT
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, pos, 2)));
				pos += 2;
				if (index==0)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, pos, 2)));
				pos += 2;
				if (index==1)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(
					ByteEncoder.toBytes(""+ByteEncoder.readInt(rawData, pos, 1)));
				pos += 1;
				if (index==2)
					break;
				fieldBuffer.clear();
				fieldBuffer.append(rawData, pos, pos+dataLength-5);
				break;
			}
		}
		return fieldBuffer.toByteArray();
	}

	/** Gets text representation of current field value, index determined
		by using <code>setFieldIndex</code> */
	public String getFieldText() throws QbException
	{
		byte[] value = formatField(fieldIndex);
		if (typeCode == 37 && fieldIndex==3)		// CERT certificate data
			return ByteEncoder.toText(ByteEncoder.encode(8, value));
		else
			return ByteEncoder.toText(value);
	}

	private static int readDomainName(byte[] data, int offset, ByteBuilder buffer)
	{
		// Clear the buffer and read the whole domain name
		buffer.clear();
		return readDomainNameChain(data, offset, buffer, true);
	}

	private static int readDomainNameChain(byte[] data, int offset, ByteBuilder buffer, boolean first)
	{
		// Parse domain name from offset, following compression pointers.
		// A well-formed name visits every byte of the data at most once.
		int end = -1;			// Index past the name at its original location
		int visited = 0;
		while (offset >= 0 && offset < data.length) {
			int len = data[offset]&0xff;
			if (len == 0)
				return end >= 0 ? end : offset+1;	// Zero-length field means end, return index pointing past it
			if ((len&0xc0) != 0) {
				// Compression pointer to the rest of the name
				if (end < 0)
					end = offset+2;
				visited += 2;
				if (offset+1 >= data.length || visited > data.length)
					return end;
				offset = 256*(len&0x3f)+(data[offset+1]&0xff);
				continue;
			}
			visited += 1+len;
			if (visited > data.length)
				return end >= 0 ? end : data.length;
			if (buffer.length() > 0)	// Append a period between labels
				buffer.append((byte)'.');
			buffer.append(data, offset+1, Math.min(offset+1+len, data.length));
			if (!first)
				return end >= 0 ? end : offset+1+len;
			offset += 1+len;
		}
		return end >= 0 ? end : data.length;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		DnsRecord copy = (DnsRecord)super.clone();
		copy.fieldBuffer = new ByteBuilder();
		return copy;
	}

	///////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////  CLASS TABLE
	///////////////////////////////////////////////////////////////////////////////////////
	static {
		for (int i=0; i<256; i++)		// Initialize type name table
			typeTable[i] = null;
		typeTable[1] = new RecordTypeInfo("A",
			new String[]{"ADDRESS"});
		typeTable[2] = new RecordTypeInfo("NS",
			new String[]{"DNAME"});
		typeTable[3] = new RecordTypeInfo("MD",
			new String[]{"MADNAME"});
		typeTable[4] = new RecordTypeInfo("MF",
			new String[]{"MADNAME"});
		typeTable[5] = new RecordTypeInfo("CNAME",
			new String[]{"CNAME"});
		typeTable[6] = new RecordTypeInfo("SOA",
			new String[]{"MNAME", "RNAME", "SERIAL", "REFRESH",
				"RETRY", "EXPIRE", "MINIMUM"});
		typeTable[7] = new RecordTypeInfo("MB",
			new String[]{"MADNAME"});
		typeTable[8] = new RecordTypeInfo("MG",
			new String[]{"MGMNAME"});
		typeTable[9] = new RecordTypeInfo("MR",
			new String[]{"NEWNAME"});
		typeTable[10] = new RecordTypeInfo("NULL",
			new String[]{});
		typeTable[11] = new RecordTypeInfo("WKS",
			new String[]{"ADDRESS", "PROTOCOL", "SERVICEMAP"});
		typeTable[12] = new RecordTypeInfo("PTR",
			new String[]{"PTRDNAME"});
		typeTable[13] = new RecordTypeInfo("HINFO",
			new String[]{"CPU", "OS"});
		typeTable[14] = new RecordTypeInfo("MINFO",
			new String[]{"RMAILBX", "EMAILBX"});
		typeTable[15] = new RecordTypeInfo("MX",
			new String[]{"PREFERENCE", "EXCHANGE"});
		typeTable[16] = new RecordTypeInfo("TXT",
			new String[]{"TXT"});
		typeTable[17] = new RecordTypeInfo("RP",
			new String[]{"MBOXDNAME", "TXTDNAME"});
		typeTable[18] = new RecordTypeInfo("AFSDB",
			new String[]{"SUBTYPE", "HOSTNAME"});
		typeTable[19] = new RecordTypeInfo("X25",
			new String[]{"PSDNADDRESS"});
		typeTable[20] = new RecordTypeInfo("ISDN",
			new String[]{"ISDNADDRESS"});
		typeTable[21] = new RecordTypeInfo("RT",
			new String[]{"PREFERENCE", "INTERMEDIATE"});

		typeTable[28] = new RecordTypeInfo("AAAA",
			new String[]{"ADDRESS"});
		typeTable[33] = new RecordTypeInfo("SRV",
			new String[]{"PRIORITY", "WEIGHT", "PORT", "TARGET"});
		typeTable[35] = new RecordTypeInfo("NAPTR",
			new String[]{"ORDER", "PRIORITY", "FLAGS",
				"SERVICES", "REGEXP", "REPLACEMENT"});
		typeTable[37] = new RecordTypeInfo("CERT",
			new String[]{"TYPE", "KEYTAG", "ALGORITHM", "CERTIFICATE"});
		typeTable[38] = new RecordTypeInfo("A6",
			new String[]{"PREFIX_LEN", "ADDRESS_SUFFIX", "PREFIX_NAME" });
		typeTable[39] = new RecordTypeInfo("DNAME",
			new String[]{"DNAME"});
	}
}
