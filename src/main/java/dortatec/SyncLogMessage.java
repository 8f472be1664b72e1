/*
 * Supplies sync-related log lines on demand. messageId picks one of nine fixed suffixes, and
 * owner.tag is prepended to each.
 */
package dortatec;

import functions.MessageSupplier;
import text.StringUtils;

public final class SyncLogMessage implements MessageSupplier {
    public final int messageId;
    /**
     * The tag is read from owner each time invoke runs, so a later change to the tag shows up in
     * messages built afterwards.
     */
    public final DeviceStorage owner;

    public SyncLogMessage(DeviceStorage deviceStorage, int i) {
        this.messageId = i;
        this.owner = deviceStorage;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 7 map to explicit messages. Any other id, negative or above 7, yields the
        // saveSyncedCrashData message. For example, id 4 with tag "T" gives "T syncDeviceInfo() :
        // Syncing device info".
        switch (this.messageId) {
            case 0:
                return StringUtils.appendAndToString(new StringBuilder(), this.owner.tag, " saveCrashTrace(): ");
            case 1:
                return StringUtils.appendAndToString(new StringBuilder(), this.owner.tag, " syncLogs() : Syncing logs.");
            case 2:
                return StringUtils.appendAndToString(new StringBuilder(), this.owner.tag, " syncLogs() : ");
            case 3:
                return StringUtils.appendAndToString(new StringBuilder(), this.owner.tag, " syncReports(): ");
            case 4:
                return StringUtils.appendAndToString(new StringBuilder(), this.owner.tag, " syncDeviceInfo() : Syncing device info");
            case 5:
                return StringUtils.appendAndToString(new StringBuilder(), this.owner.tag, " syncConfig() : SDK disabled or isStorageAndAPICallEnabled check failed.");
            case 6:
                return StringUtils.appendAndToString(new StringBuilder(), this.owner.tag, " syncConfig() : Syncing config");
            case 7:
                return StringUtils.appendAndToString(new StringBuilder(), this.owner.tag, " deleteSyncedCrashes(): ");
            default:
                return StringUtils.appendAndToString(new StringBuilder(), this.owner.tag, " saveSyncedCrashData(): ");
        }
    }
}
