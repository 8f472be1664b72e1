/*
 * Builds log text about starting or replacing a test in-app session, prefixed with the owner's tag
 * and built again on every invoke() call.
 */
package inapp;

import functions.MessageSupplier;
import testinapp.CampaignSession;

public final class SessionMessageSupplier implements MessageSupplier {
    // Selects which log message invoke() builds.
    public final int caseIndex;
    public final InAppController owner;
    public final CampaignSession session;

    public SessionMessageSupplier(InAppController owner, CampaignSession session, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        // Indices 0 and 1 append the whole session through its string form, so a null session
        // prints as "null". Any other index reads session.campaignId and throws a
        // NullPointerException on a null session.
        switch (this.caseIndex) {
            case 0:
                return this.owner.tag + " terminateAndStartNewSessionIfRequired(): Terminating Existing Session and Starting New TestInApp Session : " + this.session;
            case 1:
                return this.owner.tag + " startNewSession(): Starting New TestInApp Session " + this.session;
            default:
                return this.owner.tag + " startNewSession() : Test InApp Session Started for : " + this.session.campaignId;
        }
    }
}
