package core.trigger;

import functions.MessageSupplier;

/** Log text of campaigns handed to a module: 0 triggered, any other value for the test session. */
public final class ModuleMapLog implements MessageSupplier {
    public final ModuleCacheManager owner;
    public final core.model.Campaign module;
    public final java.util.Map campaigns;
    public final int messageId;

    public ModuleMapLog(ModuleCacheManager owner, core.model.Campaign module, java.util.Map campaigns, int messageId) {
        this.owner = owner;
        this.module = module;
        this.campaigns = campaigns;
        this.messageId = messageId;
    }

    @Override
    public Object invoke() {
        return owner.tag + (messageId == 0 ? " notifyCampaignsAvailable() : module = " : " sendTriggerTestEvent() : module = ")
                + module + ", campaigns = " + campaigns;
    }
}
