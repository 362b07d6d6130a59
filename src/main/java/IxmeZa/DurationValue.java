package IxmeZa;

/** 
 *  Represents a Duration (time interval).
 *
 *  A duration value can be expressed as ISO 8601 duration: [-]P[pY][mY][dD]T[hH][nM], or as a colon-separated time (hours:minutes).
 *  A duration is stored as a signed integer number of minutes.
 */
class DurationValue extends QbIntField
{
	boolean isSet = false;

	DurationValue() {
	}

	DurationValue(
		Object parent, 
		int classType, 
		String elemPrefix, 
		String elemName, 
		int keyID, 
		int whereEqual, 
		int whereMax) {

		super(parent, classType, elemPrefix, elemName, keyID, whereEqual, whereMax);
		isSet = false;
	}


	public static boolean isDigits(String s) 
	{
		if (s == null || s.length() == 0)
			return false;

		for (int i=0; i<s.length(); i++) {
			if (i == 0 && s.charAt(i) == '-') {
				if (s.length() == 1)
					return false;
			} 
			else {
				int v = Character.digit(s.charAt(i), 10);
				if (v < 0)
					return false;
			}
		}

		return true;
	}


	@Override
	void parseValue(String input) throws ValidationException 
	{
		// If input is empty, then field is empty/deleted
		if (input.equals("")) {
			isSet = false;
			value = 0;
			return;
		}

		// Check if interval is in minutes
		boolean success = true;
		
		if (isDigits(input)) {
			try	{
				value = Integer.parseInt(input);
				isSet = true;
			} 
			catch (Exception e) {
				success = false;
			}
		} 
		else 
			success = false;

		// Check if interval is expressed as ISO 8601 duration
		if ( ! success) 
		{
			try {
				int hours = 0, 
					minutes = 0, 
					sign = 1, 
					tPos = 0,
					hPos = 0;

				int mPos = 0; 
				
				input = input.trim();

				// Check for [-]P[pY][mY][dD]T[hH][nM]
				if (input.charAt(0) == '-') {
					// Get sign
					sign = -1;
				}

				// Find hours, minutes and time markers
				hPos = input.indexOf("H"); 
				mPos = input.indexOf("M"); 
				tPos = input.indexOf("T");

				if (tPos == -1)
					tPos = 1;

				// Parse out hours and minutes if they exist
				if (hPos != -1) {
					hours = Integer.parseInt(StringUtil.substring(input, tPos + 1, hPos));
					if (mPos != -1)
						minutes = Integer.parseInt(StringUtil.substring(input, hPos + 1, mPos));
				} 
				else 
					minutes = Integer.parseInt(StringUtil.substring(input, tPos + 1, mPos));

				// Store value
				value = (hours * 60 + minutes) * sign;
			} 
			catch (Exception e1) {
				value = 0;
				throw new QuickBooksException(110, "Invalid time interval representation " + input + ".");
			}

			isSet = true;
		}
	}


	@Override
	String toIsoString() 
	{
		int hours = Math.abs(value / 60);
		int minutes = Math.abs(value) - (hours * 60);
		return (value < 0 ? "-" : "") + "PT" + hours + "H" + minutes + "M";
	}


	@Override
	String toXmlElement() {
		return "<" + getElementName() + ">" + toIsoString() + "</" + getElementName() + ">";
	}


	String toColonString() 
	{
		if ( ! isSet)
			return "";

		// Get hours and minutes
		int hours = Math.abs(value / 60);
		int minutes = Math.abs(value) - (hours * 60);

		// Generate colon time string
		return (value < 0 ? "-" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes;
	}


	void parseColonFormat(String input) throws ValidationException 
	{
		// Trim input
		input = input.trim();
		
		if (input.length() == 0) {
			value = 0;
			isSet = false;
			return;
		}

		// If input is just "0" then SET the time to zero
		if (input.equals("0")) {
			value = 0;
			isSet = true;
			return;
		}
		
		// Determine whether in Hours:Minutes or in HH.hh format
		if (input.indexOf('.') != -1) {
			parseFractionalHours(input);
			return;
		}

		// Get sign
		int sign = 1, col = 0, hours = 0, minutes = 0;
		
		if (input.charAt(0) == '-') {
			sign = -1;
			input = StringUtil.substring(input, 1);
		}

		// Get hours and minutes
		col = input.indexOf(':');
		if (col == -1) 
			throw new QuickBooksException(110, "This property must be in the format hours:minutes. The colon is required.");
		
		// Parse out hours
		hours = Integer.parseInt(StringUtil.substring(input, 0, col));

		// Parse out minutes...if not complete, then error
		if (col + 1 < input.length())
			minutes = Integer.parseInt(StringUtil.substring(input, col + 1));
		else
			hours = Integer.parseInt(input);

		// Store value
		value = (hours * 60 + minutes) * sign;
		isSet = true;
	}


	void parseFractionalHours(String input) throws ValidationException 
	{
		// Trim input 
		input = input.trim();
		
		// Get sign
		int decPos = 0, sign = 1, hours = 0, minutes = 0;
		double frac = 0;

		if (input.charAt(0) == '-') {
			sign = -1;
			input = StringUtil.substring(input, 1);
		}

		// Parse out full hours, then remove it
		decPos = input.indexOf('.');
		
		if (decPos == -1)
			hours = Integer.parseInt(input);
		else {
			hours = Integer.parseInt(StringUtil.substring(input, 0, decPos));
			// Keep leading zeros of the fraction (e.g. ".05")
			frac = Double.parseDouble("0." + StringUtil.substring(input, decPos + 1));
		}
		
		// Translate fractional hours as minutes, rounding to the nearest minute
		while (frac >= 1.0 ) 
			frac = frac / 10;
		
		minutes = (int)(frac * 60);
		if (frac * 60 - minutes >= 0.5)
			minutes++;
		
		// Store value
		this.value = (hours * 60 + minutes) * sign; 
		isSet = true;
	}


	@Override
	boolean hasValue() {
		return isSet;
	}
}
