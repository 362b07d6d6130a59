package IxmeZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VTimeZoneTest
{
	private static final String ICAL = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\n"
			+ "BEGIN:VTIMEZONE\r\nTZID:America/New_York\r\n"
			+ "BEGIN:STANDARD\r\nDTSTART:20071104T020000\r\nRRULE:FREQ=YEARLY;BYMONTH=11;BYDAY=1SU\r\n"
			+ "TZOFFSETFROM:-0400\r\nTZOFFSETTO:-0500\r\nTZNAME:EST\r\nEND:STANDARD\r\n"
			+ "BEGIN:DAYLIGHT\r\nDTSTART:20070311T020000\r\nRRULE:FREQ=YEARLY;BYMONTH=3;BYDAY=2SU\r\n"
			+ "TZOFFSETFROM:-0500\r\nTZOFFSETTO:-0400\r\nTZNAME:EDT\r\nEND:DAYLIGHT\r\n"
			+ "END:VTIMEZONE\r\nEND:VCALENDAR\r\n";

	@Test
	public void parsesAndWritesVTimeZone()
	{
		VTimeZone tz = new VTimeZone();
		tz.parse(new Schema(ICAL));
		assertEquals("America/New_York", tz.getTzId());
		assertEquals("FREQ=YEARLY;BYMONTH=11;BYDAY=1SU", tz.getStandardRrule());
		assertEquals("-0500", tz.getStandardOffsetTo());
		assertEquals("EDT", tz.getDaylightName());
		assertEquals("20070311T020000", tz.getDaylightDtStart());

		String written = tz.toIcal();
		assertTrue(written.startsWith("BEGIN:VTIMEZONE\r\nTZID:America/New_York\r\nBEGIN:STANDARD\r\n"));
		// the block read back is the block of the source text
		String block = ICAL.substring(ICAL.indexOf("BEGIN:VTIMEZONE"), ICAL.indexOf("END:VCALENDAR"));
		assertEquals(block, written);

		VTimeZone again = new VTimeZone();
		again.parse(new Schema("BEGIN:VCALENDAR\r\n" + written + "END:VCALENDAR\r\n"));
		assertTrue(VTimeZone.sameContent(tz, again));
	}
}
