/*
 * Immutable value that pairs a status flag with a cache duration. equals, hashCode and toString
 * are all defined over both fields.
 */
package app.milaren.config;

public final class MilaRenConfig {
    public final long cacheDuration;
    public final boolean status;

    /**
     * The parameters are duration first, then status, which is the reverse of the order toString
     * prints.
     */
    public MilaRenConfig(long cacheDuration, boolean status) {
        this.status = status;
        this.cacheDuration = cacheDuration;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MilaRenConfig)) {
            return false;
        }
        MilaRenConfig milaRenConfig = (MilaRenConfig) other;
        if (this.status == milaRenConfig.status && this.cacheDuration == milaRenConfig.cacheDuration) {
            return true;
        }
        return false;
    }

    /**
     * Combines Long.hashCode of the duration with 31 times Boolean.hashCode of the status, so
     * equal configs hash alike. For example, status true and duration 5 give 5 + 1231 * 31 =
     * 38166.
     */
    @Override
    public final int hashCode() {
        return (int) (this.cacheDuration ^ (this.cacheDuration >>> 32)) + ((this.status ? 1231 : 1237) * 31);
    }

    /**
     * Prints status before cacheDuration, for example "MilaRenConfig(status=true,
     * cacheDuration=5)".
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MilaRenConfig(status=");
        stringBuilder.append(this.status);
        stringBuilder.append(", cacheDuration=");
        stringBuilder.append(this.cacheDuration);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
