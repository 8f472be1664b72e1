/*
 * Builds log text for in-app actions that could not be handled. Each message has a fixed wording
 * chosen by caseIndex, starts with the owner's tag and ends with the action's campaignId. The
 * string is built again on every invoke() call, so it shows the field values at that moment rather
 * than at construction.
 */
package inapp;

import functions.MessageSupplier;
import inapp.payload.CampaignPayload;

public final class ActionMessageSupplier implements MessageSupplier {
    // Selects which log message invoke() builds.
    public final int caseIndex;
    public final InAppLogger owner;
    public final CampaignPayload action;

    /**
     * Stores its arguments without checks, so a null owner or action only fails with a
     * NullPointerException once invoke() reads their fields.
     */
    public ActionMessageSupplier(InAppLogger owner, CampaignPayload action, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 9 each pick a message, and any other value, including a negative one, falls
        // to the default notification-settings message. For example, caseIndex 5 with tag "T" and
        // campaignId "c1" gives "T conditionAction() : Did not find view with id, c1".
        switch (this.caseIndex) {
            case 0:
                return this.owner.tag + " userInputAction() : Not a valid user input action, " + this.action.campaignId;
            case 1:
                return this.owner.tag + " userInputAction() : given view is not rating, aborting, " + this.action.campaignId;
            case 2:
                return this.owner.tag + " ratingChangeAction() : Not a RatingChangeAction, " + this.action.campaignId;
            case 3:
                return this.owner.tag + " setTextAction() : Not a SetTextAction, " + this.action.campaignId;
            case 4:
                return this.owner.tag + " conditionAction() : Not a valid condition action, " + this.action.campaignId;
            case 5:
                return this.owner.tag + " conditionAction() : Did not find view with id, " + this.action.campaignId;
            case 6:
                return this.owner.tag + " conditionAction() : Given view is not a rating widget, " + this.action.campaignId;
            case 7:
                return this.owner.tag + " requestNotificationPermissionAction() : Not a RequestNotificationAction, " + this.action.campaignId;
            case 8:
                return this.owner.tag + " navigateAction() : Not a navigation action, " + this.action.campaignId;
            case 9:
                return this.owner.tag + " customAction() : Not a custom Action, " + this.action.campaignId;
            default:
                return this.owner.tag + " navigateToNotificationSettingsAction() : Not a NavigateToSettingsAction, " + this.action.campaignId;
        }
    }
}
