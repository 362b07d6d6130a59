package IxmeZa;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** The signingTime attribute value: a UTCTime (YYMMDDhhmmssZ). */
class SigningTime extends Asn1Node
{
	public SigningTime()
	{
		tag = 0x17;
	}

	/** Sets the time to now, in UTC. */
	public void setCurrentTime()
	{
		SimpleDateFormat format = new SimpleDateFormat( "yyMMddHHmmss'Z'" );
		format.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
		content = format.format( new Date() ).getBytes( java.nio.charset.StandardCharsets.US_ASCII );
	}
}
