/*
 * Static helpers: join appends a long to text, and checkValue throws NullPointerException for
 * null.
 */
package app.text;

import java.util.Objects;

public final class TextHelpers {
    private TextHelpers() {
    }

    public static String join(String text, long value) {
        return text + value;
    }

    public static void checkValue(Object value) {
        Objects.requireNonNull(value);
    }
}
