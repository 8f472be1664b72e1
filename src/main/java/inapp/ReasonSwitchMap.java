package inapp;

import core.model.ExpiryReason;

/**
 * Maps ExpiryReason ordinals to switch case numbers. Only entry 1 is set, to 1, for
 * CAMPAIGN_EXPIRED. Every other entry stays 0, which matches no case.
 */
public abstract class ReasonSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ExpiryReason.values().length];
        try {
            ExpiryReason failureReason = ExpiryReason.CAMPAIGN_EXPIRED;
            mapping[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
