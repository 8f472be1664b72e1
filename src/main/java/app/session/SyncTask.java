package app.session;

import functions.MessageSupplier;

import identity.UserIdentityHandler;
import userstate.UserStateNotifier;

/**
 * Log text with two values, built when invoke runs; kind picks the owner's type: 1 and 2 the
 * cards sync queue, 7 UserIdentityHandler, 21 the trigger evaluator's in-app listener, any other kind
 * UserStateNotifier.
 */
public final class SyncTask implements MessageSupplier {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public SyncTask(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                return "CardsCore_SyncQueue performSync() : syncType: " + first + ", attributes: " + second;
            case 2:
                return "CardsCore_SyncQueue hasIdentityChanged() : identities: " + first + ", userId: " + second;
            case 21:
                return ((inapp.CampaignEvaluationListener) owner).tag + " onCampaignsFailed() : reason: " + first + ", campaigns: " + second;
            case 7:
                return ((UserIdentityHandler) owner).logTag + " onAliasTracked() : previous unique id: " + first + ", alias: " + second;
            default:
                return ((UserStateNotifier) owner).tag + " onUserIdentityUpdated() : identities: " + first + ", previous identities: " + second;
        }
    }
}
