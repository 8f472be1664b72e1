package inapp;

import evaluation.FailureReason;

/**
 * Maps FailureReason ordinals to switch case numbers. Only entry 1 is set, to 1, for
 * CAMPAIGN_EXPIRED. Every other entry stays 0, which matches no case.
 */
public abstract class ReasonSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FailureReason.values().length];
        try {
            FailureReason failureReason = FailureReason.CAMPAIGN_EXPIRED;
            mapping[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
