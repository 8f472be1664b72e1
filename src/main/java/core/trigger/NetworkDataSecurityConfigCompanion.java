/*
 * Supplies the getCampaign() log line for a lookup in a ModuleCacheManager, naming the module and
 * campaign id after the manager's tag.
 */
package core.trigger;

import functions.MessageSupplier;

/** Log text of a campaign looked up in a module's cache. */
public final class NetworkDataSecurityConfigCompanion implements MessageSupplier {
    public final ModuleCacheManager owner;
    public final core.model.Campaign module;
    public final String campaignId;
    public final int kind;

    public NetworkDataSecurityConfigCompanion(ModuleCacheManager owner, core.model.Campaign module, String campaignId, int kind) {
        this.owner = owner;
        this.module = module;
        this.campaignId = campaignId;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // For example, module IN_APP and campaign id c1 give "<tag> getCampaign() : module =
        // IN_APP, campaignId = c1".
        return owner.tag + " getCampaign() : module = " + module + ", campaignId = " + campaignId;
    }
}
