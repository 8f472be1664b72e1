/*
 * Builds the log text for a navigate or dismiss action from the owner's tag, the action
 * descriptor's string form and the campaign's id, each time invoke() runs.
 */
package inapp;

import functions.MessageSupplier;
import app.action.Action;
import inapp.payload.CampaignPayload;

public final class NavigationMessageSupplier implements MessageSupplier {
    // Selects which log message invoke() builds.
    public final int caseIndex;
    public final Action actionDescriptor;
    public final InAppLogger owner;
    public final CampaignPayload campaign;

    public NavigationMessageSupplier(InAppLogger owner, Action actionDescriptor, CampaignPayload campaign, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.actionDescriptor = actionDescriptor;
        this.campaign = campaign;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives the navigateAction() message and any other value gives dismissAction(). A
        // null actionDescriptor prints as "null", while a null campaign throws a
        // NullPointerException here.
        switch (this.caseIndex) {
            case 0:
                return this.owner.tag + " navigateAction() : " + this.actionDescriptor + ", Campaign Id: " + this.campaign.campaignId;
            default:
                return this.owner.tag + " dismissAction() : " + this.actionDescriptor + ", Campaign Id: " + this.campaign.campaignId;
        }
    }
}
