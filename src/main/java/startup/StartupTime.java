package startup;

/**
 * Used to hold initial values for startup time related data.
 *
 */
public final class StartupTime {
    /**
     * Recorded epoch time in milliseconds at startup.
     */
    public final long epochMillis;
    /**
     * Recorded elapsedRealtime in milliseconds at startup.
     */
    public final long elapsedRealtime;
    /**
     * Recorded uptimeMillis at startup.
     */
    public final long uptimeMillis;

    /**
     * Constructs an instance of {@link StartupTime}.
     *
     * @param epochMillis     value of epoch time of getting initial value.
     * @param elapsedRealtime value of elapsedRealtime of getting initial value.
     * @param uptimeMillis    value of uptimeMillis of getting initial value.
     */
    public StartupTime(final long epochMillis, final long elapsedRealtime, final long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public boolean equals(final Object obj) {
        // All three values must match exactly. The instanceof check also rejects null.
        if (obj == this) return true;
        if (!(obj instanceof StartupTime)) return false;
        final StartupTime other = (StartupTime) obj;
        return epochMillis == other.epochMillis
            && elapsedRealtime == other.elapsedRealtime
            && uptimeMillis == other.uptimeMillis;
    }

    @Override
    public int hashCode() {
        // Each long is folded by XORing its high 32 bits into its low bits. The compound
        // assignment keeps only the low 32 bits. Multiplying by 1000003 between fields makes field
        // order matter, so swapping two values changes the hash.
        int hash = 1000003;
        hash ^= (epochMillis >>> 32) ^ epochMillis;
        hash *= 1000003;
        hash ^= (elapsedRealtime >>> 32) ^ elapsedRealtime;
        hash *= 1000003;
        hash ^= (uptimeMillis >>> 32) ^ uptimeMillis;
        return hash;
    }

    @Override
    public String toString() {
        return "StartupTime{" +
            "epochMillis=" + epochMillis +
            ", elapsedRealtime=" + elapsedRealtime +
            ", uptimeMillis=" + uptimeMillis +
            "}";
    }
}
