package crash;

import account.FilterType;

public abstract class SegmentSwitchMap {
    public static final int[] $SwitchMap$hh$FilterType;

    static {
        int[] values = new int[FilterType.values().length];
        // Catching NoSuchFieldError lets class initialization finish if SEGMENT is absent at
        // runtime. Entries never set stay 0.
        try {
            FilterType segment = FilterType.SEGMENT;
            values[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$hh$FilterType = values;
    }
}
