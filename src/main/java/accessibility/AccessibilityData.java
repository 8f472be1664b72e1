/*
 * Immutable holder for one content description string, which may be null. Equality, hashing and
 * the text form all depend on that string alone, and two instances with null descriptions compare
 * equal.
 */
package accessibility;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

public final class AccessibilityData {
    public final String contentDescription;

    public AccessibilityData(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof AccessibilityData))
            return false;
        AccessibilityData accessibilityData = (AccessibilityData)o;
        if (!Intrinsics.areEqual(contentDescription, accessibilityData.contentDescription))
            return false;
        return true;
    }

    /**
     * A null description hashes to 0, so two instances that equals() treats as equal always get
     * the same hash.
     */
    public final int hashCode() {
        int b;
        String str = contentDescription;
        if (str == null) {
            b = 0;
        } else {
            b = str.hashCode();
        }
        return b;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AccessibilityData(contentDescription=");
        return StringUtils.appendWrapped(stringBuilder, contentDescription, ')');
    }
}
