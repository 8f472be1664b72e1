package validation;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Merged checks; kind 4 accepts a unique id that matches none of the blocking patterns.
 */
public final class Validator {
    public final int kind;

    public Validator(int kind) {
        this.kind = kind;
    }

    public final boolean isValid(String value, Collection<String> blockingPatterns) {
        for (String pattern : blockingPatterns) {
            if (Pattern.compile(pattern).matcher(value).matches()) {
                return false;
            }
        }
        return true;
    }
}
