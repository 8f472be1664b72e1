/*
 * Holds an int array sized to the number of IntegrationPartner constants, with slot 0 set to 1. If
 * the SEGMENT constant is missing at runtime, the NoSuchFieldError is caught and that slot stays
 * 0.
 */
package crash;

import account.IntegrationPartner;

public abstract class SegmentSwitchMap {
    public static final int[] $SwitchMap$hh$FilterType;

    static {
        int[] values = new int[IntegrationPartner.values().length];
        try {
            IntegrationPartner segment = IntegrationPartner.SEGMENT;
            values[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$hh$FilterType = values;
    }
}
