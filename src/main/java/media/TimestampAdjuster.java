package media;

/**
 * Turns 90 kHz stream timestamps into microseconds, unwrapping the 33-bit counter around the last
 * timestamp seen and offsetting them so that the first one lands on the given start time.
 */
public final class TimestampAdjuster {
    /** Stands for a time that is not set. */
    public static final long TIME_UNSET = -9223372036854775807L;
    private static final long WRAP = 1L << 33;

    private final long firstSampleTimestampUs;
    private long timestampOffsetUs = TIME_UNSET;
    private long lastUnadjustedTimestampUs = TIME_UNSET;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public synchronized long adjustTsTimestamp(long pts90Khz) {
        if (pts90Khz == TIME_UNSET) {
            return TIME_UNSET;
        }
        if (lastUnadjustedTimestampUs != TIME_UNSET) {
            // Of the two wraps around the last timestamp, the closer one is taken.
            long lastPts = lastUnadjustedTimestampUs * 90000 / 1000000;
            long closestWrapCount = (lastPts + WRAP / 2) / WRAP;
            long below = pts90Khz + WRAP * (closestWrapCount - 1);
            long above = below + WRAP;
            pts90Khz = Math.abs(below - lastPts) < Math.abs(above - lastPts) ? below : above;
        }
        long timeUs = pts90Khz * 1000000 / 90000;
        if (timestampOffsetUs == TIME_UNSET) {
            timestampOffsetUs = firstSampleTimestampUs - timeUs;
        }
        lastUnadjustedTimestampUs = timeUs;
        return timeUs + timestampOffsetUs;
    }
}
