/*
 * Holds a string together with a case-sensitivity flag. equals and hashCode are based on both
 * fields, and the normalized form is delegated to c_2.u along with the flag.
 */
package datatype;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.c_2;

import text.StringUtils;

public final class StringDataType {
    public final boolean isCaseSensitive;
    public final String value;

    public final String getNormalizedValue() {
        return c_2.u(this.value, this.isCaseSensitive);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringDataType)) {
            return false;
        }
        StringDataType stringDataType = (StringDataType) other;
        return Intrinsics.areEqual(this.value, stringDataType.value) && this.isCaseSensitive == stringDataType.isCaseSensitive;
    }

    public final int hashCode() {
        // 1231 and 1237 are the constants Boolean.hashCode uses for true and false. Both fields
        // feed the hash, which keeps it consistent with equals.
        return (this.value.hashCode() * 31) + (this.isCaseSensitive ? 1231 : 1237);
    }

    public final String toString() {
        return StringUtils.appendAndToString(new StringBuilder("StringDataType(value=").append(this.value).append(", isCaseSensitive="), this.isCaseSensitive, ')');
    }

    public StringDataType(String value, boolean isCaseSensitive) {
        // A null value fails here, so equals, hashCode and toString never see a null string.
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
        this.isCaseSensitive = isCaseSensitive;
    }
}
