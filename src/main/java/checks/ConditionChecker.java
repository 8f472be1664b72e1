/*
 * Validates filter values for day of month (1 to 31), month (1 to 12), day of week (1 to 7),
 * "dd-MM" dates and "HH:mm" times. Each public check hands an item test to every, which applies it
 * to a single value or to each element of a JSONArray. Number checks parse the item's trimmed text
 * as an integer, and date and time checks parse it strictly with SimpleDateFormat.
 */
package checks;

import org.json.JSONArray;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks the values of relative datetime filters. A value is one item or a JSONArray of items;
 * every item must be valid.
 */
public abstract class ConditionChecker {
    public static boolean checkDayOfMonth(Object value, String operator) {
        return every(value, item -> inRange(item, 1, 31));
    }

    public static boolean checkMonthOfYear(Object value, String operator) {
        return every(value, item -> inRange(item, 1, 12));
    }

    public static boolean checkDayOfWeek(Object value, String operator) {
        return every(value, item -> inRange(item, 1, 7));
    }

    /** "dd-MM", e.g. "25-12". */
    public static boolean checkDateMonth(Object value, String operator) {
        return every(value, item -> matches(item, "dd-MM"));
    }

    /** "HH:mm", e.g. "09:30". */
    public static boolean checkTimeOfDay(Object value, String operator) {
        return every(value, item -> matches(item, "HH:mm"));
    }

    interface Check {
        boolean test(Object item);
    }

    static boolean every(Object value, Check check) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!check.test(array.opt(i))) {
                    return false;
                }
            }
            // An empty array fails even though no element failed, so [] is never a valid value.
            return array.length() > 0;
        }
        // A non-array value is tested once, and a null value fails without being tested.
        return value != null && check.test(value);
    }

    static boolean inRange(Object item, int min, int max) {
        try {
            // Surrounding spaces are tolerated, so " 7" passes, but "7.0" or "" throws and so
            // fails.
            int number = Integer.parseInt(item.toString().trim());
            return number >= min && number <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static boolean matches(Object item, String pattern) {
        // A leap year is appended because a strict parse with no year falls back to 1970, where
        // "29-02" would be rejected; with year 2000, "29-02" passes and "30-02" still fails.
        String text = item.toString() + "|2000";
        SimpleDateFormat format = new SimpleDateFormat(pattern + "'|'yyyy", Locale.ENGLISH);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        // The parse must also consume the whole text, so nothing may follow the appended year.
        return format.parse(text, position) != null && position.getIndex() == text.length();
    }
}
