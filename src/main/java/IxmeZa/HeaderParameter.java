package IxmeZa;

import java.util.Vector;

//A header parameter of the form "name=value [; parameters]"
class HeaderParameter implements HeaderParam
{

	private String name = "";			// the name of the parameter
	private String value = "";		// the value of the parameter
	private String charset;				// encoding char set
	private String language;			// language

	private boolean encoded = false;	// indicates whether or not the value is encoded.

	///Trim the wings of text range.
	private static String trimRange(char[] text, int start, int end, boolean trimWhite, boolean trimQuotes)
	{
		// trim whitespace from the beginning of the range.
		if (trimWhite)
		{
			while (start < text.length && Character.isWhitespace(text[start])) start++;
			while (end > start && Character.isWhitespace(text[end-1])) end--;
		}

		// trim quotes from beginning and end of range.
		if (trimQuotes)
		{
			if (start < end && text[start] == '"') start++;
			if (start < end && text[end-1] == '"') end--;
		}

		// return the range as a string.
		return new String(text, start, end - start);

	} // end trimRange

	//
	//Parses a header value into a Vector of HeaderParameter
	//Throws:
	//AuthenticationException - if an error occurred parsing the header
	//Parameters:
	//text - the header text to parse
	public static Vector parseHeader(String text) throws AuthenticationException
	{
		return parseParameters(text, ';');
	}

	//Decode percent-encoded text using the given charset
	private static String decodePercent(String textValue, String charSet, String language)
	{
		byte[] bytes = ByteUtil.getBytes(textValue);
		CharsetBuffer buf = new CharsetBuffer();

		buf.setCharset(charSet);

		int pos = 0;
		while (pos < bytes.length)
		{
			byte ch = bytes[pos++];
			if (ch == (byte)'%' )
			{
				ch = HexUtil.parseByte(bytes, pos);
				pos += 2;
			}
			buf.append((int)ch);
		}

		return buf.toText();
	}
	//Parses a text into a Vector of HeaderParameter.

	//Throws:
	//AuthenticationException - if there was an error parsing the text.
	//Returns:
	//A Vector containing the parsed parameters.
	//Parameters:
	//text - to parse.
	//delimiter

	public static Vector parseParameters(String text, char delimiter) throws AuthenticationException
	{

		Vector params = new Vector();

		int state = 0;		// indicates the parsing state.
		int start = 0;
		int sol = 0;		// the starting offset of the current range

		String name = "";		// future HeaderParameter name
		String value = "";		// future HeaderParameter value
		boolean quotes = false;	// quotes are open.

		char[] buffer = new char[0];
		if (text != null && text.length() > 0) {
			buffer = text.toCharArray();
		}
		// Look at each character to build the list of parameters.
		int offset = 0;
		for (; offset < buffer.length; offset++)
		{
			char ch = buffer[offset];
			switch (state)
			{
				case 0:		// Parsing NAME before = sign

					// ? beginning of a new parameter set
					if (ch == delimiter)
					{
						addFlag(params, buffer, sol, offset);	// a name without '=' before this delimiter
						sol = offset + 1;
					}

					// ? end of current parameter name
					else if (ch == '=')
					{
						name = trimRange(buffer, sol, offset, true, false);
						sol = offset + 1;
						state = 1;
					}
					break;

				case 1:		// Parsing VALUE after = sign.

					// ? beginning or end of quotation
					if (ch == '"')
					    quotes = quotes ?  false : true;	// flip status

					// ? end of current set of parameters.
					else if (ch == delimiter && !quotes)
					{

						value = trimRange(buffer, sol, offset, true, true);

						HeaderParameter param = new HeaderParameter(name, value);
						params.addElement(param);

						sol = offset + 1;
						state = 0;
					}
					break;

			} // end switch(state)

		} // end for(;;)

		if (state == 1)
		{
			value = trimRange(buffer, sol, offset, true, true);

			HeaderParameter param = new HeaderParameter(name, value);
			params.addElement(param);
		}
		else
			addFlag(params, buffer, sol, offset);	// text after the last ';' without '='

		// combine multiline

		String master = ""; 		// master parameter name
		String key = "";			// current parameter key
		String search = "";  		// search name

		// loop through parameters
		HeaderParameter multiline = null;
		for (int index = 0; index < params.size(); index++)
		{
			HeaderParameter param = (HeaderParameter)params.elementAt(index);
			String paramName = param.getName();
			String paramValue = param.getValue();

			int star = paramName.indexOf("*0");

			if (star > 0)
			{
				key = paramName.substring(0, star + 1);
				multiline = param;
				param.setName(paramName.substring(0, star));
			}

			// ? a trailing * marks an encoded parameter.
			if (paramName.endsWith("*"))
			{
				if (star < 0) param.setName(paramName.substring(0, paramName.length() - 1));

				int charSetEnd = paramValue.indexOf('\'', 0);
				int languageEnd = paramValue.indexOf('\'', charSetEnd + 1);
				if (charSetEnd > 0 && languageEnd > charSetEnd)
				{

					String charSet = paramValue.substring(0, charSetEnd);
					String language = paramValue.substring(charSetEnd + 1, languageEnd);
					paramValue = paramValue.substring(languageEnd + 1);

					param.charset = charSet;
					param.language = language;
				}

				param.encoded = true;
				param.setValue(paramValue);
			}

			if (multiline != null && star < 0)
			{
				// ? continuation parts are appended to the first part and removed;
				// ? any other parameter ends the multi-line sequence.
				if (paramName.startsWith(key))
				{
					multiline.setValue(multiline.getValue() + paramValue);
					params.removeElementAt(index);
				}
				else
				{
					key = "";
					multiline = null;
				}
				index--;
			}
		}

		// ok, we've dealt with multi-line references and
		// extended charcterset encoding now, so go through again
		// and actually decode them if we can.
		for (int i = 0; i < params.size(); i++)
		{
			HeaderParameter param = (HeaderParameter)params.elementAt(i);
			if (param.encoded) param.decodeValue();
		}

		// that should have taken care of multiline continuations and encoding.
		return params;
	}

	//Get value for this HeaderParameter name

	public static String getParameterValue(Vector vector, String name)
	{
		for (int i = 0; i < vector.size(); i++)
		{
			HeaderParameter param = (HeaderParameter)vector.elementAt(i);
			if (param.matchesName(name)) return param.getValue();
		}
		return "";
	}

	public HeaderParameter(String paramName, String paramValue)
	{
		this.name = paramName;
		this.value = paramValue;
	}

	public void setName(String paramName)
	{
		this.name = paramName;
	}
	public String getName()
	{
		return this.name;
	}
	public void setValue(String paramValue)
	{
		this.value = paramValue;
	}


	public String getValue()
	{
		return this.value;
	}

	public boolean matchesName(String paramName)
	{
		return paramName.equalsIgnoreCase(this.name);
	}

	public String toString()
	{
		return this.name + "=\"" + this.value + "\"";
	}

	private void decodeValue()
	{
		if (!this.encoded) return;
		this.value = HeaderParameter.decodePercent(this.value, this.charset, this.language);
	}

	// A parameter without '=' (such as a cookie's Secure or HttpOnly) is kept as a flag with an empty value.
	private static void addFlag(Vector params, char[] buffer, int start, int end)
	{
		String flag = trimRange(buffer, start, end, true, false);
		if (flag.length() > 0)
			params.addElement(new HeaderParameter(flag, ""));
	}

}
