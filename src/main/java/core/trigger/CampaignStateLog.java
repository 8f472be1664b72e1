/*
 * Supplies the initializeModule() log line for one stored campaign, prefixed with the owning
 * handler's tag. The state is appended through its toString, which lists module, id, update time,
 * primary event time and path nodes.
 */
package core.trigger;

import functions.MessageSupplier;

/** Log text of a stored campaign loaded into the cache. */
public final class CampaignStateLog implements MessageSupplier {
    public final CampaignHandler owner;
    public final core.model.CampaignState state;
    public final int messageId;

    public CampaignStateLog(CampaignHandler owner, core.model.CampaignState state, int messageId) {
        this.owner = owner;
        this.state = state;
        this.messageId = messageId;
    }

    @Override
    public Object invoke() {
        return owner.tag + " initializeModule() : Campaign: " + state;
    }
}
