/*
 * Holds one iCalendar VTIMEZONE as plain strings: general fields, a STANDARD and a DAYLIGHT set of
 * five properties each, and the raw text of a parsed block. Values arrive through setters or
 * through parse, which reads them by path from a Schema. toIcal writes them back as
 * BEGIN/END-wrapped properties through IcalBuilder. reset leaves every field non-null, which
 * hasContent, toIcal and sameContent rely on when they call length or equals. copyOf and clone
 * produce field-for-field copies, and sameContent compares two zones field by field.
 */
package IxmeZa;

public class VTimeZone implements Cloneable {

  /**
   * General properties. sVersion has no setter or getter and toIcal does not write it, but copyOf
   * and sameContent include it.
   */
  private String sTzId;
  private String sVersion;
  private String sLastModified;
  private String sUrl;

  /**
   * STANDARD sub-block properties, written under BEGIN:STANDARD by toIcal.
   */
  private String sStandardDtStart;
  private String sStandardRrule;
  private String sStandardOffsetFrom;
  private String sStandardOffsetTo;
  private String sStandardName;

  /**
   * DAYLIGHT sub-block properties, mirroring the STANDARD set field for field.
   */
  private String sDaylightDtStart;
  private String sDaylightRrule;
  private String sDaylightOffsetFrom;
  private String sDaylightOffsetTo;
  private String sDaylightName;

  /**
   * Text of the whole selected VTIMEZONE node; it is set only by parse and never written by
   * toIcal.
   */
  private String sRawText;


  public VTimeZone() {
    reset();
  }

  public void reset() {

    this.sTzId = "";
    // Version is the only non-empty default; hasContent leaves it out, so a freshly reset zone
    // still reports no content.
    this.sVersion = "2.0";
    this.sLastModified = "";
    this.sUrl = "";

    this.sStandardDtStart = "";
    this.sStandardRrule = "";
    this.sStandardOffsetFrom = "";
    this.sStandardOffsetTo = "";
    this.sStandardName = "";

    this.sDaylightDtStart = "";
    this.sDaylightRrule = "";
    this.sDaylightOffsetFrom = "";
    this.sDaylightOffsetTo = "";
    this.sDaylightName = "";

    this.sRawText = "";
  }

  boolean hasContent() {

    // True if any of the fourteen fields other than sVersion is non-empty. A zone with only
    // sRawText set still counts, so toIcal writes it.
    if ( (this.sTzId.length() > 0) ||
      (this.sLastModified.length() > 0) ||
      (this.sUrl.length() > 0) ||
      (this.sRawText.length() > 0) ||
      (this.sStandardDtStart.length() > 0) ||
      (this.sStandardRrule.length() > 0) ||
      (this.sStandardOffsetFrom.length() > 0) ||
      (this.sStandardOffsetTo.length() > 0) ||
      (this.sStandardName.length() > 0) ||
      (this.sDaylightDtStart.length() > 0) ||
      (this.sDaylightRrule.length() > 0) ||
      (this.sDaylightName.length() > 0) ||
      (this.sDaylightOffsetTo.length() > 0) ||
      (this.sDaylightOffsetFrom.length() > 0))
    {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Builds the VTIMEZONE block; STANDARD and DAYLIGHT parts are only
   * written when they have some value.
   */
  public String toIcal() {

    // An empty zone gives "" rather than an empty BEGIN/END pair.
    if (!hasContent()) {
      return "";
    }

    IcalBuilder builder = new IcalBuilder();
    IcalUtil.addProperty(builder, "BEGIN", "VTIMEZONE");

    // These three are passed to addProperty whether or not they are empty.
    IcalUtil.addProperty(builder, "TZID", sTzId);
    IcalUtil.addProperty(builder, "LAST-MODIFIED", sLastModified);
    IcalUtil.addProperty(builder, "URL", sUrl);

    // For example, a zone with only sStandardOffsetTo "+0100" gets BEGIN:STANDARD, all five
    // properties and END:STANDARD. A zone holding only sRawText gets neither sub-block, just the
    // BEGIN line, the three general properties and END.
    if ( (this.sStandardDtStart.length() > 0) ||
      (this.sStandardRrule.length() > 0) ||
      (this.sStandardOffsetFrom.length() > 0) ||
      (this.sStandardOffsetTo.length() > 0) ||
      (this.sStandardName.length() > 0))
    {
      IcalUtil.addProperty(builder, "BEGIN", "STANDARD");
      IcalUtil.addProperty(builder, "DTSTART", sStandardDtStart);
      IcalUtil.addProperty(builder, "RRULE", sStandardRrule);
      IcalUtil.addProperty(builder, "TZOFFSETFROM", sStandardOffsetFrom);
      IcalUtil.addProperty(builder, "TZOFFSETTO", sStandardOffsetTo);
      IcalUtil.addProperty(builder, "TZNAME", sStandardName);
      IcalUtil.addProperty(builder, "END", "STANDARD");
    }

    // The DAYLIGHT test is independent of STANDARD, so either block may appear alone.
    if ( (this.sDaylightDtStart.length() > 0) ||
      (this.sDaylightRrule.length() > 0) ||
      (this.sDaylightOffsetFrom.length() > 0) ||
      (this.sDaylightOffsetTo.length() > 0) ||
      (this.sDaylightName.length() > 0))
    {
      IcalUtil.addProperty(builder, "BEGIN", "DAYLIGHT");
      IcalUtil.addProperty(builder, "DTSTART", sDaylightDtStart);
      IcalUtil.addProperty(builder, "RRULE", sDaylightRrule);
      IcalUtil.addProperty(builder, "TZOFFSETFROM", sDaylightOffsetFrom);
      IcalUtil.addProperty(builder, "TZOFFSETTO", sDaylightOffsetTo);
      IcalUtil.addProperty(builder, "TZNAME", sDaylightName);
      IcalUtil.addProperty(builder, "END", "DAYLIGHT");
    }

    // END:VTIMEZONE closes the block opened first, after both optional sub-blocks.
    IcalUtil.addProperty(builder, "END", "VTIMEZONE");
    return builder.toText();
  }

  public void parse(Schema schValue)

    throws QbException {

    XmlPathUtil reader = new XmlPathUtil();
    // Without a VTIMEZONE node, parse returns at once and does not reset, so earlier values stay.
    boolean bValue = schValue.hasPath("/VCALENDAR/VTIMEZONE");

    if (!bValue) {
      return;
    }

    // The node is selected first so that getSelectedText returns its text for sRawText.
    schValue.selectPath("/VCALENDAR/VTIMEZONE");
    sRawText = schValue.getSelectedText();

    // Each value is read by its full absolute path from the VCALENDAR root.
    sTzId = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/TZID");
    sLastModified = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/LAST-MODIFIED");
    sUrl = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/URL");

    sStandardDtStart = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/STANDARD/DTSTART");
    sStandardRrule = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/STANDARD/RRULE");
    sStandardOffsetFrom = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/STANDARD/TZOFFSETFROM");
    sStandardOffsetTo = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/STANDARD/TZOFFSETTO");
    sStandardName = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/STANDARD/TZNAME");

    sDaylightDtStart = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/DAYLIGHT/DTSTART");
    sDaylightRrule = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/DAYLIGHT/RRULE");
    sDaylightOffsetFrom = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/DAYLIGHT/TZOFFSETFROM");
    sDaylightOffsetTo = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/DAYLIGHT/TZOFFSETTO");
    sDaylightName = reader.readValue(schValue, "/VCALENDAR/VTIMEZONE/DAYLIGHT/TZNAME");
  }

  /**
   * Setters store values as given, so callers must pass non-null strings, because hasContent and
   * sameContent call length and equals on every field.
   */
  public void setTzId(String sValue) { this.sTzId = sValue; }
  public void setLastModified(String sValue) { this.sLastModified = sValue; }
  public void setUrl(String sValue) { this.sUrl = sValue; }

  public void setStandardDtStart(String sValue) { this.sStandardDtStart = sValue; }
  public void setStandardRrule(String sValue) { this.sStandardRrule = sValue; }
  public void setStandardOffsetFrom(String sValue) { this.sStandardOffsetFrom = sValue; }
  public void setStandardOffsetTo(String sValue) { this.sStandardOffsetTo = sValue; }
  public void setStandardName(String sValue) { this.sStandardName = sValue; }

  public void setDaylightDtStart(String sValue) { this.sDaylightDtStart = sValue; }
  public void setDaylightRrule(String sValue) { this.sDaylightRrule = sValue; }
  public void setDaylightOffsetFrom(String sValue) { this.sDaylightOffsetFrom = sValue; }
  public void setDaylightOffsetTo(String sValue) { this.sDaylightOffsetTo = sValue; }
  public void setDaylightName(String sValue) { this.sDaylightName = sValue; }

  public String getTzId() { return this.sTzId; }
  public String getLastModified() { return this.sLastModified; }
  public String getUrl() { return this.sUrl; }

  public String getStandardDtStart() { return this.sStandardDtStart; }
  public String getStandardRrule() { return this.sStandardRrule; }
  public String getStandardOffsetFrom() { return this.sStandardOffsetFrom; }
  public String getStandardOffsetTo() { return this.sStandardOffsetTo; }
  public String getStandardName() { return this.sStandardName; }

  public String getDaylightDtStart() { return this.sDaylightDtStart; }
  public String getDaylightRrule() { return this.sDaylightRrule; }
  public String getDaylightOffsetFrom() { return this.sDaylightOffsetFrom; }
  public String getDaylightOffsetTo() { return this.sDaylightOffsetTo; }
  public String getDaylightName() { return this.sDaylightName; }

  @Override
  public Object clone()
    throws CloneNotSupportedException {

    // Object.clone copies each field reference; because Strings are immutable, later setter calls
    // on the copy do not affect the original.
    return super.clone();
  }

  public static VTimeZone copyOf(Object objValue) {

    // A null source yields null, unlike sameContent, which treats null as an empty zone.
    if (objValue == null) {
      return null;
    }

    // The copy starts out reset, so a non-VTimeZone argument returns an empty zone with version
    // "2.0" instead of failing.
    VTimeZone copy = new VTimeZone();

    if (objValue instanceof VTimeZone) {
			copy.sTzId = ((VTimeZone)objValue).sTzId;
			copy.sVersion = ((VTimeZone)objValue).sVersion;
			copy.sLastModified = ((VTimeZone)objValue).sLastModified;
			copy.sUrl = ((VTimeZone)objValue).sUrl;
			copy.sStandardDtStart = ((VTimeZone)objValue).sStandardDtStart;
			copy.sStandardRrule = ((VTimeZone)objValue).sStandardRrule;
			copy.sStandardOffsetFrom = ((VTimeZone)objValue).sStandardOffsetFrom;
			copy.sStandardOffsetTo = ((VTimeZone)objValue).sStandardOffsetTo;
			copy.sStandardName = ((VTimeZone)objValue).sStandardName;
			copy.sDaylightDtStart = ((VTimeZone)objValue).sDaylightDtStart;
			copy.sDaylightRrule = ((VTimeZone)objValue).sDaylightRrule;
			copy.sDaylightOffsetFrom = ((VTimeZone)objValue).sDaylightOffsetFrom;
			copy.sDaylightOffsetTo = ((VTimeZone)objValue).sDaylightOffsetTo;
			copy.sDaylightName = ((VTimeZone)objValue).sDaylightName;
			copy.sRawText = ((VTimeZone)objValue).sRawText;
    }

    return copy;
  }

  /**
   * Compares all fields; a null argument counts as an empty time zone.
   */
  public static boolean sameContent(Object objValue, Object objValue1) {

    // A non-null argument that is not a VTimeZone makes this cast throw ClassCastException.
    VTimeZone tz1 = objValue == null ? new VTimeZone() : (VTimeZone)objValue;
    VTimeZone tz2 = objValue1 == null ? new VTimeZone() : (VTimeZone)objValue1;


    // Checks run in declaration order and stop at the first difference. Version and raw text are
    // compared too, so a parsed zone differs from one built by setters with identical properties
    // unless their raw text matches.
    if (! (tz1.sTzId.equals(tz2.sTzId))) {
      return false;
    }
    else if (! (tz1.sVersion.equals(tz2.sVersion))) {
      return false;
    }
    else if (! (tz1.sLastModified.equals(tz2.sLastModified))) {
      return false;
    }
    else if (! (tz1.sUrl.equals(tz2.sUrl))) {
      return false;
    }
    else if (! (tz1.sStandardDtStart.equals(tz2.sStandardDtStart))) {
      return false;
    }
    else if (! (tz1.sStandardRrule.equals(tz2.sStandardRrule))) {
      return false;
    }
    else if (! (tz1.sStandardOffsetFrom.equals(tz2.sStandardOffsetFrom))) {
      return false;
    }
    else if (! (tz1.sStandardOffsetTo.equals(tz2.sStandardOffsetTo))) {
      return false;
    }
    else if (! (tz1.sStandardName.equals(tz2.sStandardName))) {
      return false;
    }
    else if (! (tz1.sDaylightDtStart.equals(tz2.sDaylightDtStart))) {
      return false;
    }
    else if (! (tz1.sDaylightRrule.equals(tz2.sDaylightRrule))) {
      return false;
    }
    else if (! (tz1.sDaylightOffsetFrom.equals(tz2.sDaylightOffsetFrom))) {
      return false;
    }
    else if (! (tz1.sDaylightOffsetTo.equals(tz2.sDaylightOffsetTo))) {
      return false;
    }
    else if (! (tz1.sDaylightName.equals(tz2.sDaylightName))) {
      return false;
    }
    else if (! (tz1.sRawText.equals(tz2.sRawText))) {
      return false;
    }
    else {
      return true;
    }
  }
}
