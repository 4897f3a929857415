// Stands in for media3's Util.binarySearchCeil as an ad SDK's shaded copy names it (not served in that form).
package rw;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class r_2 {
    /** The platform's API level (media3's Util.SDK_INT). */
    public static final int a = android.os.Build.VERSION.SDK_INT;

    private r_2() {
    }

    /** Index of the first element above value (the last equal one when inclusive), or array.length. */
    public static int a(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            return ~index;
        }
        while (++index < array.length && array[index] == value) {
        }
        return inclusive ? index - 1 : index;
    }

    private static final Pattern XS_DATE_TIME = Pattern.compile(
            "(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)([.,](\\d+))?"
                    + "([Zz]|([+-])(\\d?\\d):?(\\d\\d))?");

    /** parseXsDateTime: an xs:dateTime as UTC milliseconds; no zone means UTC. */
    public static long O(String value) throws IOException {
        Matcher matcher = value == null ? null : XS_DATE_TIME.matcher(value);
        if (matcher == null || !matcher.matches()) {
            throw new IOException("Invalid date/time format: " + value);
        }
        int offsetMinutes = 0;
        if (matcher.group(9) != null && !matcher.group(9).equalsIgnoreCase("Z")) {
            offsetMinutes = Integer.parseInt(matcher.group(11)) * 60 + Integer.parseInt(matcher.group(12));
            if ("-".equals(matcher.group(10))) {
                offsetMinutes = -offsetMinutes;
            }
        }
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        calendar.clear();
        calendar.set(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)) - 1,
                Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)),
                Integer.parseInt(matcher.group(5)), Integer.parseInt(matcher.group(6)));
        if (matcher.group(8) != null && !matcher.group(8).isEmpty()) {
            String fraction = "0." + matcher.group(8);
            calendar.set(Calendar.MILLISECOND, (int) (Double.parseDouble(fraction) * 1000));
        }
        return calendar.getTimeInMillis() - offsetMinutes * 60000L;
    }
}
