/*
 * Supplies log text giving how many campaigns a session-related failure is being logged for,
 * prefixed by the repository's tag.
 */
package inapp;

import functions.MessageSupplier;
import inapp.data.CampaignRepository;

import java.util.List;

public final class SessionFailureLog implements MessageSupplier {
    public final int messageId;
    public final List campaigns;
    public final CampaignRepository store;

    public SessionFailureLog(CampaignRepository store, List list, int i) {
        this.messageId = i;
        this.store = store;
        this.campaigns = list;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        List list = this.campaigns;
        CampaignRepository config = this.store;
        // Id 0 names logSessionUnchangedFailure and any other id
        // logSessionChangedInBackgroundFailure; the list must be non-null at invoke time since its
        // size is read, e.g. three campaigns give "for 3 campaigns".
        switch (this.messageId) {
            case 0:
                return config.tag + " logSessionUnchangedFailure() : logging session unchanged failures for " + list.size() + " campaigns";
            default:
                return config.tag + " logSessionChangedInBackgroundFailure() : logging session unchanged failures for " + list.size() + " campaigns";
        }
    }
}
