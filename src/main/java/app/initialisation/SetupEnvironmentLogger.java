/*
 * Builds log messages for the environment setup sequence (no saved environment, unchanged,
 * switched, cleared, or a generic setupEnvironment() line), chosen by messageId when invoke()
 * runs. Each message is prefixed with the CleanupTracker's tag and assembled by
 * StringUtils.buildLogMessage.
 */
package app.initialisation;

import text.StringUtils;

import environment.CleanupTracker;

public final class SetupEnvironmentLogger implements functions.MessageSupplier {
    public final int messageId;
    /**
     * Only its tag field is read here, as the prefix of every message.
     */
    public final CleanupTracker sdkConfig;

    public SetupEnvironmentLogger(CleanupTracker cleanupTracker, int i) {
        this.messageId = i;
        this.sdkConfig = cleanupTracker;
    }

    @Override
    public final Object invoke() {
        CleanupTracker cleanupTracker = this.sdkConfig;
        switch (this.messageId) {
            case 0:
                return StringUtils.buildLogMessage(new StringBuilder(), cleanupTracker.tag, " setupEnvironment() : No environment saved, will not switch");
            case 1:
                return StringUtils.buildLogMessage(new StringBuilder(), cleanupTracker.tag, " setupEnvironment() : environment has not switched.");
            case 2:
                return StringUtils.buildLogMessage(new StringBuilder(), cleanupTracker.tag, " setupEnvironment() : Environment switched, clearing data.");
            case 3:
                return StringUtils.buildLogMessage(new StringBuilder(), cleanupTracker.tag, " setupEnvironment() : data cleared.");
            case 4:
                return StringUtils.buildLogMessage(new StringBuilder(), cleanupTracker.tag, " setupEnvironment() : ");
            // Any id other than 0–4, negatives included, yields the clearCachedData() text.
            default:
                return StringUtils.buildLogMessage(new StringBuilder(), cleanupTracker.tag, " clearCachedData() : ");
        }
    }
}
