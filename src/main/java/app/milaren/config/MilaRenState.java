/*
 * Immutable holder of three flags and an AccountMeta, all set once in the constructor.
 */
package app.milaren.config;

import sdk.config.AccountMeta;

public final class MilaRenState {
    public final boolean isEnabled;
    public final boolean isReported;
    public final boolean isTracking;
    public final AccountMeta syncConfig;

    /**
     * The parameters arrive as enabled, tracking, reported. Since all three are booleans,
     * reordering them at a call site would swap flags without any compile error.
     */
    public MilaRenState(boolean isEnabled, boolean isTracking, boolean isReported, AccountMeta syncConfig) {
        this.isEnabled = isEnabled;
        this.isTracking = isTracking;
        this.isReported = isReported;
        this.syncConfig = syncConfig;
    }
}
