/*
 * Parses timestamps of exactly that shape as UTC, throwing ParseException on text it can't read.
 */
package conversion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads an ISO-8601 UTC time with milliseconds, such as 2024-05-01T10:15:30.000Z.
 */
public final class ValueParser {
    private ValueParser() {
    }

    public static Date parse(String value) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Non-lenient, so a day like 2024-02-30 throws rather than rolling into March.
        format.setLenient(false);
        return format.parse(value);
    }
}
