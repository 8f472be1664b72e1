/*
 * Turns a single boolean, fixed at construction, into a log line chosen by variant, covering
 * report sync, notification permission, user deletion, storage encryption, request checks and
 * in-app state. Variants 0 to 8 each have their own text, and any other variant gives the push
 * permission message.
 */
package app.logs;

import functions.MessageSupplier;

import inapp.ActivityTrackingHub;
import inapp.InAppStorage;

import java.util.Map;

public final class BooleanLogMessage implements MessageSupplier {
    public final int variant;
    public final boolean flag;

    public BooleanLogMessage(boolean flag, int variant) {
        this.variant = variant;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        boolean flag = this.flag;
        // The unused static reads below load the owning module classes before logging.
        switch (variant) {
            case 0:
                // The flag is appended as the word true or false, for example "... all instances?
                // false".
                return "Core_ReportsManager backgroundSync() : Did report add succeed for all instances? " + flag;
            case 1:
                return "Core_PermissionTracker trackNotificationPermissionState() : isNotificationEnabled: " + flag;
            case 2:
                return "updateUserDeletionInProgressState(): State - " + flag;
            case 3:
                return "Core_Utils hasStorageEncryptionRequirementsMet(): check passed? " + flag;
            case 4:
                return "Core_Utils canProcessRequestInCurrentState() : can process request? " + flag;
            case 5: {
                ActivityTrackingHub moduleManager = ActivityTrackingHub.INSTANCE;
                return "InApp_9.1.1_InAppModuleManager updateInAppVisibility(): Visibility State: " + flag;
            }
            case 6: {
                Map<?, ?> listeners = InAppStorage.listeners;
                // Returns the flag itself, autoboxed to Boolean, instead of text, so a caller
                // treating the result as a String must convert it.
                return flag;
            }
            case 7: {
                Map<?, ?> listeners = InAppStorage.listeners;
                return "InApp_9.1.1_Utils canShowInApp() : Can show InApp? " + flag;
            }
            case 8:
                return "InApp_9.1.1_ViewEngineUtils updateTextSizeOnFocusChange() : hasFocus:" + flag;
            // Reached for variant 9 and for any value outside 0 to 8, including negatives.
            default:
                return "PushBase_9.1.1_PermissionHandler checkNotificationPermissionState(): isNotificationEnabled = " + flag;
        }
    }
}
