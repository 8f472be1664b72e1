/*
 * Formats the log lines of the in-app module handler: SDK initialisation, data deletion, campaign
 * evaluation results, pending campaign processing, app open and meta sync completion. The
 * handler's tag prefixes every line, and the kind number stored at construction picks the text
 * when invoke runs.
 */
package inapp;

import functions.MessageSupplier;
import text.StringUtils;

public final class ModuleLogMessage implements MessageSupplier {
    /**
     * Kinds 0 to 19 each select a case and any other value gives the default. The default and kind
     * 19 produce identical text, as do kinds 0 and 4, kinds 5 and 6, and kinds 14 and 16.
     */
    public final int kind;
    public final CampaignHandler module;

    public ModuleLogMessage(CampaignHandler inAppModuleHandler, int kind) {
        this.kind = kind;
        this.module = inAppModuleHandler;
    }

    @Override // logging.MessageSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onSdkInitialised() : ");
            case 1:
                // Kinds 1 to 3 are the three outcomes of an initialisation attempt: already
                // processed, module disabled, or proceeding.
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onSdkInitialised() : SDK initialisation already processed");
            case 2:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onSdkInitialised() : module not enabled");
            case 3:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onSdkInitialised() : processing SDK initialisation");
            case 4:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onSdkInitialised() : ");
            case 5:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " deleteData() : ");
            case 6:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " deleteData() : ");
            case 7:
                // Kinds 7 and 8 cover a failed campaign evaluation, and kinds 9 to 12 a successful
                // one. Kinds 9 and 10 describe stopping, and 11 describes adding the campaigns to
                // the pending list while meta is not synced.
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onCampaignEvaluationFailed() : stats logging not required");
            case 8:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onCampaignEvaluationFailed() : ");
            case 9:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onCampaignEvaluationSuccess() : Module not enabled, not processing further");
            case 10:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onCampaignEvaluationSuccess() : User not on app, logging failure.");
            case 11:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onCampaignEvaluationSuccess() : InApp meta not synced, adding campaigns to pending list");
            case 12:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onCampaignEvaluationSuccess() : ");
            case 13:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " showTriggeredInAppIfPossible() : ");
            case 14:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " processPendingCampaignsIfAny() : ");
            case 15:
                // Kind 15 announces processing of every pending campaign; kinds 14 and 16 carry
                // only the method name.
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " processPendingCampaignsIfAny() : will process all pending campaign");
            case 16:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " processPendingCampaignsIfAny() : ");
            case 17:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onAppOpen() : ");
            case 18:
                // Kind 18 marks an attempt to run SDK initialisation from app open.
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onAppOpen() : will try to process sdk initialisation");
            case 19:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onMetaSyncCompleted() : ");
            default:
                return StringUtils.appendTagged(new StringBuilder(), this.module.tag, " onMetaSyncCompleted() : ");
        }
    }
}
