// Stand-in for the switch SDK's DateTime: written from its callers in this project.
package belvidor.realtime.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** A moment and the time zone it is shown in; formats are those of SimpleDateFormat. */
public class DateTime
{
	private final long millis;
	private final TimeZone zone;

	/** Now, in the local time zone. */
	public DateTime()
	{
		millis = System.currentTimeMillis();
		zone = TimeZone.getDefault();
	}

	/** Now, in the zone that many hours from GMT (0 is GMT). */
	public DateTime(int gmt_offset_hours)
	{
		millis = System.currentTimeMillis();
		zone = new SimpleTimeZone(gmt_offset_hours * 3600000, "GMT" + (gmt_offset_hours == 0 ? "" : String.format("%+d", gmt_offset_hours)));
	}

	/** The local time that value gives in that format. */
	public DateTime(String format, String value) throws ParseException
	{
		SimpleDateFormat f = new SimpleDateFormat(format);
		f.setLenient(false);
		millis = f.parse(value).getTime();
		zone = TimeZone.getDefault();
	}

	public String get(String format)
	{
		SimpleDateFormat f = new SimpleDateFormat(format);
		f.setTimeZone(zone);
		return f.format(new Date(millis));
	}

	public java.sql.Date toSqlDate()
	{
		return new java.sql.Date(millis);
	}

	/** The two-digit year that puts month MM nearest to today (December seen in January is last year's). */
	public static String getYY(String MM)
	{
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR), diff = Integer.parseInt(MM) - (now.get(Calendar.MONTH) + 1);
		if (diff > 6)
			year--;
		else if (diff < -6)
			year++;
		return String.format("%02d", year % 100);
	}

	/** The four-digit year, within 50 years of this one, that ends in YY. */
	public static String getYYYY(String YY)
	{
		int now = Calendar.getInstance().get(Calendar.YEAR);
		int year = now - now % 100 + Integer.parseInt(YY);
		if (year - now > 50)
			year -= 100;
		else if (now - year > 50)
			year += 100;
		return Integer.toString(year);
	}
}
