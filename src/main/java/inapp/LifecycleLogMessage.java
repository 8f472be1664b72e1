/*
 * Formats log lines for the in-app controller's lifecycle callbacks, such as app open, background,
 * close, logout and user state change, and for session-triggered and trigger in-app display. Each
 * line starts with the controller's tag, and the kind number fixed at construction picks the text
 * when invoke runs.
 */
package inapp;

import functions.MessageSupplier;
import text.StringUtils;

public final class LifecycleLogMessage implements MessageSupplier {
    /**
     * Kinds 0 to 16 each map to one line; any other value gives the onAppClose line. Kinds 1, 2,
     * 5, 7, 11, 13 and 14 end right after the method name, so the log shows only where the line
     * came from.
     */
    public final int kind;
    public final InAppController manager;

    public LifecycleLogMessage(InAppController inAppManager, int kind) {
        this.kind = kind;
        this.manager = inAppManager;
    }

    @Override // logging.MessageSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 reports that listeners were not notified because the activity instance
                // was null.
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " notifyLifecycleChange() : Cannot notify listeners, activity instance is null");
            case 1:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " onAppOpen() : ");
            case 2:
                // Kinds 2 and 5 produce the same text, so the line alone does not tell which of
                // the two call sites logged it.
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " showSessionTriggeredInAppIfPossible() : ");
            case 3:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " showSessionTriggeredInAppIfPossible() : Sdk Instance is not initialised. Cannot process showInApp().");
            case 4:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " showSessionTriggeredInAppIfPossible() : InApp sync pending.");
            case 5:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " showSessionTriggeredInAppIfPossible() : ");
            case 6:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " onLogoutComplete() : Force Logout, will not sync meta");
            case 7:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " showTriggerInAppIfPossible() : ");
            case 8:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " onUserStateChange() : User State Changed");
            case 9:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " clearTestInAppSession() : Clearing TestInApp Session Data");
            case 10:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " clearTestInAppSession() : Test InApp Session cleared");
            case 11:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " onLogout() : ");
            case 12:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " cancelScheduledCampaigns(): will try to cancel the scheduled in-app campaigns");
            case 13:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " cancelScheduledCampaigns():");
            case 14:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " onAppBackground() : ");
            case 15:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " onAppBackground() : Instance no longer initialised, will not sync data.");
            case 16:
                // Kind 16 reads sessionChanged when invoke runs, so it reports the controller's
                // flag at formatting time, for example "T onAppBackground() : hasSessionChanged:
                // true".
                return this.manager.tag + " onAppBackground() : hasSessionChanged: " + this.manager.sessionChanged;
            default:
                return StringUtils.appendTagged(new StringBuilder(), this.manager.tag, " onAppClose() : ");
        }
    }
}
