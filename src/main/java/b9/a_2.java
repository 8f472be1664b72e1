package b9;

import java.util.Map;
import java.util.Set;

/** The upload schedule: the clock and, for each priority, its config. */
public final class a_2 {
    public final e9.a_2 clock;
    public final Map<Object, Object> configs;

    public a_2(e9.a_2 clock, Map<Object, Object> configs) {
        this.clock = clock;
        this.configs = configs;
    }

    /** One priority's config: the delay before an upload, the longest it may wait, and the conditions. */
    public static final class Value {
        public final long delta;
        public final long maxAllowedDelay;
        public final Set<d_2> flags;

        public Value(long delta, long maxAllowedDelay, Set<d_2> flags) {
            this.delta = delta;
            this.maxAllowedDelay = maxAllowedDelay;
            this.flags = flags;
        }
    }
}
