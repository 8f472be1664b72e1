/*
 * Session record with a fixed id and start time, plus a mutable traffic source and
 * last-interaction timestamp. equals compares all four fields, while hashCode mixes the id, start
 * time and timestamp. Because lastInteractionTime is mutable and feeds both, updating it on a
 * session held as a hash key or set element leaves it filed under its old hash.
 */
package analytics;

import kotlin.jvm.internal.Intrinsics;

import text.StringUtils;

public final class UserSession {
    public final String sessionId;

    public final String startTime;

    public TrafficSource source;

    public long lastInteractionTime;

    public UserSession(String sessionId, String startTime, TrafficSource source, long lastInteractionTime) {
        this.sessionId = sessionId;
        this.startTime = startTime;
        this.source = source;
        this.lastInteractionTime = lastInteractionTime;
    }

    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UserSession))
            return false;
        UserSession userSession = (UserSession)o;
        if (!Intrinsics.areEqual(sessionId, userSession.sessionId))
            return false;
        if (!Intrinsics.areEqual(startTime, userSession.startTime))
            return false;
        if (!Intrinsics.areEqual(source, userSession.source))
            return false;
        if (lastInteractionTime != userSession.lastInteractionTime)
            return false;
        return true;
    }

    public final int hashCode() {
        // sessionId must be non-null here, although equals accepts a null id.
        int i = sessionId.hashCode();
        int j = StringUtils.hashCombine(startTime, i * 31, 31);
        // the source contributes nothing to the hash
        int k = 0;
        // Folds the 64-bit time into an int by XORing its high and low halves, as Long.hashCode
        // does.
        int m = (int) (lastInteractionTime ^ lastInteractionTime >>> 32);
        return (j + k) * 31 + m;
    }

    public final String toString() {
        return "UserSession(sessionId=" + sessionId + ", startTime=" + startTime + ", source=" + source + ", lastInteractionTime=" + lastInteractionTime + ')';
    }
}
