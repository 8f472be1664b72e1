package parsing;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads a datetime filter value: ISO-8601 in UTC, with or without milliseconds, unless another
 * pattern is given.
 */
public abstract class ValueParser {
    private static final String[] ISO_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"};

    /** The date, or null when the text is not one. */
    public static Date parse(String text, String pattern) {
        for (String candidate : pattern == null ? ISO_PATTERNS : new String[]{pattern}) {
            SimpleDateFormat format = new SimpleDateFormat(candidate, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }
}
