package androidx.fragment.app;

import functions.MessageSupplier;

/** Log text of a trigger module's cache call: 2 a pending campaign stored, any other value failed campaigns reported. */
public final class o_2 implements MessageSupplier {
    public final core.trigger.ModuleCacheManager owner;
    public final Object module;
    public final Object first;
    public final Object second;
    public final int kind;

    public o_2(core.trigger.ModuleCacheManager owner, Object module, Object first, Object second, int kind) {
        this.owner = owner;
        this.module = module;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 2 ? owner.tag + " putPayload() : module = " + module + ", campaignId = " + first + ", triggerPoint = " + second
                : owner.tag + " notifyCampaignsEvaluated() : module = " + module + ", reason = " + first + ", campaigns = " + second;
    }
}
