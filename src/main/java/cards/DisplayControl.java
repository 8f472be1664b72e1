/*
 * Immutable holder of six display settings: an absolute expireAt, expireAfterSeen,
 * expireAfterDelivered, a maxCount, a pinned flag and a TimeSlot. The class only stores and prints
 * these values, and nothing here interprets them.
 */
package cards;

import f2.TimeSlot;

public final class DisplayControl {
    public final long expireAfterDelivered;
    public final long expireAfterSeen;
    public final long expireAt;
    public final boolean isPinned;
    public final long maxCount;
    public final TimeSlot showtime;

    /**
     * The four long parameters sit next to each other (expireAt, expireAfterSeen,
     * expireAfterDelivered, maxCount), so swapping two of them still compiles and only shows up as
     * wrong values.
     */
    public DisplayControl(long expireAt, long expireAfterSeen, long expireAfterDelivered, long maxCount, boolean isPinned, TimeSlot showtime) {
        this.expireAt = expireAt;
        this.expireAfterSeen = expireAfterSeen;
        this.expireAfterDelivered = expireAfterDelivered;
        this.maxCount = maxCount;
        this.isPinned = isPinned;
        this.showtime = showtime;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("DisplayControl(expireAt=");
        stringBuilder.append(this.expireAt);
        stringBuilder.append(", expireAfterSeen=");
        stringBuilder.append(this.expireAfterSeen);
        stringBuilder.append(", expireAfterDelivered=");
        stringBuilder.append(this.expireAfterDelivered);
        stringBuilder.append(", maxCount=");
        stringBuilder.append(this.maxCount);
        stringBuilder.append(", isPinned=");
        stringBuilder.append(this.isPinned);
        stringBuilder.append(", showtime=");
        // showtime is not null-checked and prints as null when absent.
        stringBuilder.append(this.showtime);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
