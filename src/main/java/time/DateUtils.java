/*
 * Formats a Date as UTC text with milliseconds and a literal Z.
 */
package time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** ISO-8601 UTC time stamps. */
public final class DateUtils {
    private DateUtils() {
    }

    public static String formatUtc(Date date) {
        // A new formatter is built on every call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
