/*
 * A Runnable that either records a card impression or just saves a card, chosen by selector. The
 * impression path counts a show only for a card whose id is not yet in the instance's statsIds
 * set. It then updates the card's campaign counters and deletion time, saves the card, and submits
 * a MOE_CARD_IMPRESSION event job to the core instance. The shared CardSyncState from
 * SdkInstanceRegistry keeps the same card from being counted again until CardController clears or
 * resets that state.
 */
package app.session;

import android.content.Context;

import cards.CampaignState;
import cards.CardMetaData;
import cards.Card;

import app.tasks3.ModuleContext;

import app.support.helpers.ApiHelpers;

import app.events.CoreSdkStatus;

import app.logger.LogDispatcher;

import app.config2.SdkInstance;

import de.CardShownMessage;
import de.CardSyncState;

import taskmanager.Job;

import app.tasks.DeferredTask;

import kotlin.jvm.internal.Intrinsics;

public final class CardImpressionTask implements Runnable {
    public final int selector;
    public final CardController this$0;
    public final Context $context;
    public final Card $payload;

    public CardImpressionTask(CardController c, Context context, Card card, int i) {
        this.selector = i;
        this.this$0 = c;
        this.$context = context;
        this.$payload = card;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                de.CardController handler = new de.CardController(this.this$0.sdkInstance, 0);
                Context context = this.$context;
                Card card = this.$payload;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(card, "card");
                SdkInstance instance = handler.sdkInstance;
                LogDispatcher.dispatch(instance.logger, 0, null, null, new CardShownMessage(handler, card, 0), 7);
                CardSyncState storage = SdkInstanceRegistry.getStorage(instance);
                // A card already in statsIds has been counted since the last clear or reset, so
                // repeat calls return without changes.
                if (!storage.statsIds.contains(card.cardId)) {
                    CardMetaData campaignState = card.metaData;
                    CampaignState stats = campaignState.campaignState;
                    // Both the total and the local count rise by one for each counted impression.
                    stats.totalShowCount += 1L;
                    stats.localShowCount += 1L;
                    // first impression: the expiry window starts counting from now
                    if (stats.firstSeen == -1L) {
                        stats.firstSeen = System.currentTimeMillis();
                        long expireAfterSeen = campaignState.displayControl.expireAfterSeen;
                        if (expireAfterSeen != -1L) {
                            // For example, a firstSeen of 1000 and an expireAfterSeen of 500 give
                            // a deletionTime of 1500; an expireAfterSeen of -1 leaves deletionTime
                            // as it was.
                            campaignState.deletionTime = stats.firstSeen + expireAfterSeen;
                        }
                    }
                    // The id is recorded in both statsIds and deletedIds before saving, so a
                    // second call for this card skips the counting above.
                    storage.statsIds.add(card.cardId);
                    storage.deletedIds.add(card.cardId);
                    // The counters and deletion time are saved before the event is tracked.
                    handler.updateCard(context, card);
                    ModuleContext moduleContext = new ModuleContext();
                    ApiHelpers.addCardMetadata(card, moduleContext);
                    moduleContext.isInteractive = false;
                    String str = instance.instanceMeta.instanceId;
                    Intrinsics.checkNotNullParameter(str, "appId");
                    SdkInstance sdkInstance = CoreSdkStatus.getInstance(str);
                    if (sdkInstance != null) {
                        sdkInstance.taskHandler.submit(new Job("TRACK_EVENT", false, new DeferredTask(sdkInstance, context, "MOE_CARD_IMPRESSION", moduleContext, 10)));
                    }
                }
                return;
            default:
                // Other selectors only save the card as given, without touching its counters.
                new de.CardController(this.this$0.sdkInstance, 0).updateCard(this.$context, this.$payload);
                return;
        }
    }
}
