package app.util2;

import text.StringUtils;

/**
 * The join helpers of text.StringUtils, and the small conversions that the same callers use.
 */
public final class MessageJoiner extends StringUtils {

    public static String format(Object[] args, int count, String format, String what) {
        return formatArgs(args, count, format, what);
    }

    /** Stored enum values start at 1 (0 stands for none): the code or ordinal is one less. */
    public static int codeOf(int value) {
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return value - 1;
    }
}
