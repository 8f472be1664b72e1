/*
 * Holds static helpers in four groups. Many builder aliases forward unchanged to
 * concat(StringBuilder, Object...), and a few hash aliases forward to combineHash. Thin wrappers
 * cover String and Kotlin's StringsKt checks, search, replace and split. A fixed table maps the
 * standard event numbers 1 to 25 to their names. The only state is that read-only table; a builder
 * passed in is changed by the call.
 */
package text;

import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * The string helpers that the log messages, toString and hashCode methods call: the join helpers
 * append every part to the builder and return its text.
 */
public class StringUtils {

    /**
     * Each part is appended through append(Object), so a null part adds "null". Example: a builder
     * holding "a" with parts 1 and null gives "a1null".
     */
    public static String concat(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        // The builder keeps the appended text, so a reused builder accumulates across calls. With
        // no parts, the result is the builder's current text.
        return sb.toString();
    }

    /** The two texts joined. */
    public static String concat(String first, String second) {
        // String concatenation turns a null operand into "null", so concat(null, "x") gives
        // "nullx".
        return first + second;
    }

    /**
     * These aliases and the ones below add no text of their own and behave the same whatever their
     * name says. Each returns exactly what concat(sb, parts) returns.
     */
    public static String appendTagged(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendAll(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String concatenate(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String buildLogMessage(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendText(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendAndToString(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String concatWithFlag(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String buildString(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendMessage(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String join(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String buildMessage(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String concatWithSuffix(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendAndClose(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendDebugValue(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendTextAndClose(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String finishMessage(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String finish(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendValueAndClose(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendAndBuild(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendClosing(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendToString(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendWrapped(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendLong(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String concatFlag(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String format(StringBuilder sb, Object... parts) { return concat(sb, parts); }
    public static String appendTextAndValue(StringBuilder sb, Object... parts) { return concat(sb, parts); }

    /** Joins parts that start with no builder. */
    public static String join(String first, Object... parts) {
        // new StringBuilder(first) throws NullPointerException when first is null. Example:
        // join("id=", 5, ";") gives "id=5;". A call whose first argument is a String resolves to
        // this overload, not the builder one.
        return concat(new StringBuilder(first), parts);
    }

    public static StringBuilder builderOf(String first, String second) {
        // Returns the builder, not its text, so the caller can keep appending, for example through
        // concat.
        return new StringBuilder(first).append(second);
    }

    /** String.format over the first count arguments. */
    public static String formatArgs(Object[] args, int count, String format, String what) {
        // Arrays.copyOf cuts args to count or pads them with nulls. Example: args {"a","b","c"},
        // count 2 and "%s-%s" give "a-b". A count of 3 with two args pads with a null, which %s
        // prints as "null". A negative count throws NegativeArraySizeException.
        return String.format(format, Arrays.copyOf(args, count));
    }

    /** One step of a generated hashCode: (result + value's hash) * multiplier. */
    public static int combineHash(Object value, int result, int multiplier) {
        // A null value throws NullPointerException, and int overflow wraps silently. Example:
        // value "" (hash 0), result 1 and multiplier 31 give (1 + 0) * 31 = 31.
        return (result + value.hashCode()) * multiplier;
    }

    /**
     * Each hash alias forwards its arguments unchanged.
     */
    public static int hashStep(Object value, int result, int multiplier) { return combineHash(value, result, multiplier); }
    public static int combineStringHash(Object value, int result, int multiplier) { return combineHash(value, result, multiplier); }
    public static int combineCollectionHash(Object value, int result, int multiplier) { return combineHash(value, result, multiplier); }
    public static int addHash(Object value, int result, int multiplier) { return combineHash(value, result, multiplier); }
    public static int hashCombine(Object value, int result, int multiplier) { return combineHash(value, result, multiplier); }

    public static boolean isBlank(CharSequence text) {
        // Empty and whitespace-only text count as blank. "  " is true, while " a " is false.
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        // The null check comes first, so a null never reaches StringsKt.isBlank.
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        // Only null or zero length counts, so " " is not empty here, although isNullOrBlank calls
        // it blank.
        return text == null || text.length() == 0;
    }

    public static boolean startsWith(String text, String prefix) {
        // An empty prefix always matches, and a null text throws NullPointerException.
        return text.startsWith(prefix);
    }

    public static boolean containsChar(CharSequence text, char c) {
        // The search is case-sensitive from index 0. indexOf returns -1 when the character is
        // absent, hence the ">= 0" test.
        return StringsKt.indexOf(text, c, 0, false) >= 0;
    }

    public static int indexOf(String text, String part, int from) {
        // Gives -1 when part is absent or from is past the end; a negative from searches from 0.
        return text.indexOf(part, from);
    }

    public static String replace(String text, String old, String replacement) {
        // Replaces every occurrence literally, without regex.
        return text.replace(old, replacement);
    }

    /** The limit stays 0 (no limit); the last argument is the caller's defaults mask. */
    public static List split(CharSequence text, String[] delimiters, int limit, int defaultsMask) {
        // Matching is case-sensitive. Example: "a,b" with delimiters {","} and limit 0 gives ["a",
        // "b"].
        return StringsKt.split(text, Arrays.copyOf(delimiters, delimiters.length), false, limit);
    }

    /** The link service's standard event names; ordinal n is numbered n + 1. */
    private static final String[] STANDARD_EVENTS = {"ADD_TO_CART", "ADD_TO_WISHLIST", "VIEW_CART", "INITIATE_PURCHASE",
            "ADD_PAYMENT_INFO", "CLICK_AD", "PURCHASE", "RESERVE", "SPEND_CREDITS", "VIEW_AD", "SEARCH", "VIEW_ITEM",
            "VIEW_ITEMS", "RATE", "SHARE", "INITIATE_STREAM", "COMPLETE_STREAM", "COMPLETE_REGISTRATION",
            "COMPLETE_TUTORIAL", "ACHIEVE_LEVEL", "UNLOCK_ACHIEVEMENT", "INVITE", "LOGIN", "SUBSCRIBE", "START_TRIAL"};

    /** The numbers of the standard events, 1 to their count. */
    public static int[] _values() {
        // The numbers start at 1, so 0 is never a valid event number.
        int[] values = new int[STANDARD_EVENTS.length];
        for (int i = 0; i < values.length; i++) {
            // Index i gets number i + 1, so the array holds 1 to 25 in table order.
            values[i] = i + 1;
        }
        return values;
    }

    public static String nameOf(int value) {
        // This is the inverse of _values: nameOf(1) gives "ADD_TO_CART" and nameOf(25) gives
        // "START_TRIAL". A value of 0 or above 25 throws ArrayIndexOutOfBoundsException.
        return STANDARD_EVENTS[value - 1];
    }
}
