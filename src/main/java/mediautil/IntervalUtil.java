/*
 * Gives the device's SDK level and parses xs:dateTime text into epoch milliseconds. A regex splits
 * out the date, time, fraction and zone, a GMT calendar turns the fields into milliseconds, and
 * the zone offset is then subtracted.
 */
package mediautil;

import android.os.Build;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The device's SDK level, and times given as xs:dateTime. */
public final class IntervalUtil {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    /**
     * Groups 1 to 6 are year through seconds, 8 the fraction digits, 9 the whole zone, 11 its
     * sign, and 12 and 13 its hours and minutes; the colon in the offset is optional.
     */
    private static final Pattern XS_DATE_TIME = Pattern.compile(
            "(\\d\\d\\d\\d)\\-(\\d\\d)\\-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)([\\.,](\\d+))?"
                    + "([Zz]|((\\+|\\-)(\\d?\\d):?(\\d\\d)))?");

    private IntervalUtil() {
    }

    /** Milliseconds since the epoch of an xs:dateTime such as 2014-06-19T23:07:42.123+01:00. */
    public static long parseXsDateTime(String value) throws NumberFormatException {
        Matcher matcher = XS_DATE_TIME.matcher(value);
        if (!matcher.matches()) {
            throw new NumberFormatException("Invalid date/time format: " + value);
        }
        int offsetMinutes = 0;
        // Text with no zone, or with Z, is taken as UTC.
        if (matcher.group(9) != null && !matcher.group(9).equalsIgnoreCase("Z")) {
            offsetMinutes = Integer.parseInt(matcher.group(12)) * 60 + Integer.parseInt(matcher.group(13));
            if ("-".equals(matcher.group(11))) {
                offsetMinutes = -offsetMinutes;
            }
        }
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        // clear() drops the fields the calendar took from the current time, milliseconds included.
        calendar.clear();
        // The month is one-based in the text but zero-based in Calendar.
        calendar.set(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)) - 1,
                Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)),
                Integer.parseInt(matcher.group(5)), Integer.parseInt(matcher.group(6)));
        long time = calendar.getTimeInMillis();
        if (matcher.group(8) != null) {
            // The digits are read as a decimal fraction of a second: ".5" adds 500 ms, and
            // ".123456" rounds to 123.
            time += Math.round(Double.parseDouble("0." + matcher.group(8)) * 1000);
        }
        // Subtracting the offset gives UTC: 23:07:42.123+01:00 becomes 22:07:42.123Z.
        return time - offsetMinutes * 60000L;
    }
}
