/*
 * Joins a caller-supplied tag with one of a set of fixed texts chosen by an integer code, for log
 * lines in core, in-app and push code. Some codes put the tag first as a prefix and others put it
 * at the end as the detail, so the same tag reads as a label or as a value depending on the code.
 * Codes 1, 12 and 13 read a static field first, which initializes ReportsManager or
 * ActivityTrackingHub if that has not happened yet.
 */
package core.tasks;

import inapp.ActivityTrackingHub;

import text.StringUtils;

import functions.MessageSupplier;

import java.util.concurrent.ScheduledExecutorService;

import reports.ReportsManager;




public final class TaggedLogMessage implements MessageSupplier {
    public final int type;
    /**
     * Either a label placed before the text or a value placed after it, depending on type.
     */
    public final String tag;

    public TaggedLogMessage(String tag, int type) {
        this.type = type;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        String tag = this.tag;
        // Codes 3 and 5 give the same start-of-bundle line, and 4 and 6 the same end line; any
        // code above 17 or below 0 gives the default permission-event text.
        switch (type) {
            case 0:
                return StringUtils.join("Core_DataUtils getDeviceId() : ", tag);
            case 1:
                {
                    ScheduledExecutorService scheduler = ReportsManager.scheduler;
                    return StringUtils.join("Core_ReportsManager backgroundSync() : SyncType: ", tag);
                }
            case 2:
                return StringUtils.join("Core_StorageUtils clearEncryptedSharedPreferences(): deleting shared preferences : ", tag);
            case 3:
                return StringUtils.join(tag, " ------Start of bundle extras------");
            case 4:
                return StringUtils.join(tag, " -------End of bundle extras-------");
            case 5:
                return StringUtils.join(tag, " ------Start of bundle extras------");
            case 6:
                return StringUtils.join(tag, " -------End of bundle extras-------");
            case 7:
                return StringUtils.join("Core_Utils isIsoDate() : Not an ISO Date String ", tag);
            case 8:
                return StringUtils.join("Core_Utils getSha256ForString() : Hashing with SHA-256 failed for ", tag);
            case 9:
                // Codes 9 and 17 pass the tag twice, once as the prefix and once as the trailing
                // value.
                return StringUtils.join(tag, " cancelWork() : Cancelling work with tag - ", tag);
            case 10:
                return StringUtils.join(tag, " cancelWork() : ");
            case 11:
                return StringUtils.join("Image download failed: ", tag);
            case 12:
                {
                    // Reading this static field forces ActivityTrackingHub to initialize; the
                    // message itself is built from the tag alone.
                    ActivityTrackingHub manager = ActivityTrackingHub.instance;
                    return StringUtils.join("InApp_9.1.1_InAppModuleManager getCurrentActivityName() : Activity Name: ", tag);
                }
            case 13:
                {
                    ActivityTrackingHub manager = ActivityTrackingHub.instance;
                    return StringUtils.join("InApp_9.1.1_InAppModuleManager clearNudgesCache() : Activity name: ", tag);
                }
            case 14:
                return StringUtils.join("InApp_9.1.1_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : removing ", tag);
            case 15:
                return StringUtils.join("InApp_9.1.1_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : view removed for ",
                        tag);
            case 16:
                return StringUtils.join("InApp_9.1.1_TestInAppEventHelper trackInAppShownEvent(): Track InApp Shown Event - ", tag);
            case 17:
                return StringUtils.join(tag, " postNotification(): Posting Notification With Tag: ", tag);
            default:
                return StringUtils.join("PushBase_9.1.1_PermissionHandler trackNotificationStatusChangeEvent() : Event to track: ",
                        tag);
        }
    }
}
