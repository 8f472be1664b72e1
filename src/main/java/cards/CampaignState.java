/*
 * Mutable record of a campaign's display state: a local and a total show count, a clicked flag and
 * two timestamps. Only firstReceived is final, so the other four fields can change after
 * construction, and toString prints all five.
 */
package cards;

public final class CampaignState {
    public final long firstReceived;
    public long firstSeen;
    public boolean isClicked;
    public long localShowCount;
    public long totalShowCount;

    /**
     * The argument order differs from the field order, with localShowCount first and firstReceived
     * third.
     */
    public CampaignState(long localShowCount, boolean isClicked, long firstReceived, long firstSeen, long totalShowCount) {
        this.localShowCount = localShowCount;
        this.isClicked = isClicked;
        this.firstReceived = firstReceived;
        this.firstSeen = firstSeen;
        this.totalShowCount = totalShowCount;
    }

    public final String toString() {
        return "CampaignState(localShowCount=" + this.localShowCount + ", isClicked=" + this.isClicked + ", firstReceived=" + this.firstReceived + ", firstSeen=" + this.firstSeen + ", totalShowCount=" + this.totalShowCount + ')';
    }
}
