package campaignstate;

/** The display state of an in-app campaign: how often and when it was last shown, and whether it was clicked. */
public final class SyncCursor {
    public final long showCount;
    public final long lastShowTime;
    public final boolean isClicked;

    public SyncCursor(long showCount, long lastShowTime, boolean isClicked) {
        this.showCount = showCount;
        this.lastShowTime = lastShowTime;
        this.isClicked = isClicked;
    }
}
