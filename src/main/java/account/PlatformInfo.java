/*
 * Value type pairing a required platform type with an optional OS type; equality, hash and text
 * all use both fields.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

public final class PlatformInfo {

    public final String osType;
    public final String platformType;

    /**
     * Only platformType is checked non-null; osType may be null and is stored as given.
     */
    public PlatformInfo(String platformType, String osType) {
        Intrinsics.checkNotNullParameter(platformType, "platformType");
        this.platformType = platformType;
        this.osType = osType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlatformInfo)) {
            return false;
        }
        PlatformInfo platformInfo = (PlatformInfo) other;
        // areEqual compares null-safely, so two null osType values count as equal.
        if (!Intrinsics.areEqual(this.platformType, platformInfo.platformType) || !Intrinsics.areEqual(this.osType, platformInfo.osType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.platformType.hashCode() * 31;
        String str = this.osType;
        // For platformType "a" (hash 97) and a null osType the hash is 97 * 31 + 0 = 3007.
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PlatformInfo(platformType=");
        sb.append(this.platformType);
        sb.append(", osType=");
        return StringUtils.appendClosing(sb, this.osType, ')');
    }

}
