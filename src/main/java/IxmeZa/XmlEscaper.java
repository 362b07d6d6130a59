package IxmeZa;

class XmlEscaper extends XmlParser {

	public XmlEscaper() {
		super(null, new Object());
	}

	public static String unescapeXml(String data) {
		String result = "";
		for (int s = 0; s < data.length(); s++) {
			if (data.charAt(s) == '&') {
				if (StringUtil.substring(data, s, s + 4).equals("&lt;")) {
					result += '<';
					s += 3;
				} else if (StringUtil.substring(data, s, s + 4).equals("&gt;")) {
					result += '>';
					s += 3;
				} else if (StringUtil.substring(data, s, s + 5).equals("&amp;")) {
					result += '&';
					s += 4;
				} else if (StringUtil.substring(data, s, s + 6).equals("&apos;")) {
					result += '\'';
					s += 5;
				} else if (StringUtil.substring(data, s, s + 6).equals("&quot;")) {
					result += '"';
					s += 5;
				} else if (StringUtil.substring(data, s, s + 3).toLowerCase().equals("&#x")) {
					result += '&';
				} else if (s + 1 < data.length() && data.charAt(s + 1) == '#') {
					if (s + 2 < data.length()) {
						int semi = data.indexOf(';', s + 2);
						if (semi != -1) {
							try {
								String v = StringUtil.substring(data, s + 2, semi);
								if (v.length() == 0) {
									continue;
								}
								result += (char) Integer.parseInt(v);
							} catch (Exception e) {
								// an invalid code is dropped
							}
							s = semi;
						}
					}
				} else {
					result += '&';
				}
			} else {
				result += data.charAt(s);
			}
		}
		return result;
	}

	/**
	 * Replaces any required XML characters by their escaped counterparts.
	 *
	 * @param data
	 *            The XML data to escape
	 * @return The escaped form of the XML data
	 * @throws ValidationException
	 */
	public static String escapeXml(String data) throws ValidationException {
		String result = "";
		for (int s = 0; s < data.length(); s++) {
			char c = data.charAt(s);
			if (c > 127) {
				result += "&#" + (int) c + ";";
			} else if (c < 32) {
				if ((c == '\t') || (c == '\n') || (c == '\r'))
					result += c;
			} else {
				switch (data.charAt(s)) {
				default:
					result += data.charAt(s);
					break;
				case 34:
					result += "&quot;";
					break;
				case 38:
					if (s + 2 < data.length() && data.charAt(s + 1) == '#'
							&& (data.charAt(s + 2) == 'x' || data.charAt(s + 2) == 'X'))
						result += '&';
					else
						result += "&amp;";
					break;
				case 39:
					result += "&apos;";
					break;
				case 60:
					result += "&lt;";
					break;
				case 62:
					result += "&gt;";
					break;
				}
			}
		}
		return result;
	}

	public static void validateXml(String data) throws ValidationException {
		escapeXml(data);
	}

	public String getPrimaryValue(XmlElement el) {
		if (el == null || document == null)
			return "";
		return lookupValue(el.primaryName, el.primaryValue);
	}

	public String getSecondaryValue(XmlElement el) {
		if (el == null || document == null)
			return "";
		return lookupValue(el.secondaryName, el.secondaryValue);
	}

	public String getAttribute(XmlElement el, String name) {
		if (el == null || el.attributes == null)
			return "";
		for (int i = 0; i < el.attributes.size(); i++) {
			XmlAttribute at = (XmlAttribute) el.attributes.elementAt(i);
			if (at.getName().equals(name))
				return at.getValue();
		}
		return "";
	}
}
