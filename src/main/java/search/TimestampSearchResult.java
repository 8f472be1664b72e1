package search;

import media.TimestampAdjuster;

/**
 * What a window of a seek search found: the target (type 0), only times past it (-1), only times
 * before it (-2), or no time at all (-3), with the time and byte position to narrow the search by.
 */
public final class TimestampSearchResult {
    public static final TimestampSearchResult NO_TIMESTAMP_IN_RANGE_RESULT =
            new TimestampSearchResult(-3, TimestampAdjuster.TIME_UNSET, -1);

    public final int type;
    public final long timestampToUpdate;
    public final long bytePositionToUpdate;

    public TimestampSearchResult(int type, long timestampToUpdate, long bytePositionToUpdate) {
        this.type = type;
        this.timestampToUpdate = timestampToUpdate;
        this.bytePositionToUpdate = bytePositionToUpdate;
    }

    public static TimestampSearchResult targetFoundResult(long position) {
        return new TimestampSearchResult(0, TimestampAdjuster.TIME_UNSET, position);
    }
}
