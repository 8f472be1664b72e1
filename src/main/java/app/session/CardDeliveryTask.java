/*
 * A Runnable that performs one of two card jobs for a CardController, chosen by selector. Selector
 * 0 records delivery of new cards that can be shown, and any other value syncs stats when the
 * configured interval has passed. Both branches fetch the instance's shared CardSyncer from
 * SdkInstanceRegistry and log, rather than throw, any failure. Delivery tracking submits a
 * MOE_CARD_DELIVERED event job to the core instance looked up by instance id, then marks the card
 * delivered in the syncer.
 */
package app.session;

import android.content.Context;

import app.card.CardMeta;

import app.engage.CoreHelper;

import app.tasks3.ModuleContext;

import app.support.helpers.ApiHelpers;

import app.events.CoreSdkStatus;

import app.logger.LogDispatcher;

import app.config2.SdkInstance;

import de.CardControllerMessage;
import de.CardParser;
import de.CardSyncer;

import taskmanager.Job;

import app.tasks.DeferredTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CardDeliveryTask implements Runnable {
    public final int selector;
    public final CardController this$0;
    public final Context $context;

    public CardDeliveryTask(CardController c, Context context, int i) {
        this.selector = i;
        this.this$0 = c;
        this.$context = context;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                de.CardController handler = new de.CardController(this.this$0.sdkInstance, 0);
                Context context = this.$context;
                Intrinsics.checkNotNullParameter(context, "context");
                try {
                    LogDispatcher logger = handler.sdkInstance.logger;
                    LogDispatcher.dispatch(logger, 0, null, null, new CardControllerMessage(handler, 4), 7);
                    CardSyncer syncer = SdkInstanceRegistry.getHandler(context, handler.sdkInstance);
                    List list = syncer.getCardsForDelivery();
                    // An empty delivery list skips parsing and the time lookup entirely.
                    if (!list.isEmpty()) {
                        List<CardMeta> parseCardEntities = new CardParser(logger, 0).cardMetaFromCardModel(list);
                        CoreHelper helper = new CoreHelper(logger);
                        // One timestamp is taken for the whole loop, so every card is judged
                        // against the same moment.
                        long currentTimeMillis = System.currentTimeMillis();
                        for (CardMeta cardMeta : parseCardEntities) {
                            // A card counts only if it is flagged new and canShowCard accepts it
                            // at that time; any other card is left untouched.
                            if (cardMeta.isNewCard && helper.canShowCard(cardMeta, currentTimeMillis)) {
                                ModuleContext moduleContext = new ModuleContext();
                                ApiHelpers.addMetadataEntries(cardMeta.metaData, cardMeta.category, moduleContext);
                                moduleContext.isInteractive = false;
                                String str = handler.sdkInstance.instanceMeta.instanceId;
                                Intrinsics.checkNotNullParameter(str, "appId");
                                // If no core instance is registered for this id, no event is
                                // tracked, but the card is still marked delivered below.
                                SdkInstance sdkInstance = CoreSdkStatus.getInstance(str);
                                if (sdkInstance != null) {
                                    sdkInstance.taskHandler.submit(new Job("TRACK_EVENT", false, new DeferredTask(sdkInstance, context, "MOE_CARD_DELIVERED", moduleContext, 10)));
                                }
                                syncer.markCardDelivered(cardMeta.cardId);
                            }
                        }
                    }
                } catch (Throwable th) {
                    LogDispatcher.dispatch(handler.sdkInstance.logger, 1, th, null, new CardControllerMessage(handler, 5), 4);
                }
                return;
            default:
                // The default branch is the one CardsSyncListener uses, with selector 1.
                SdkInstance sdkInstance2 = this.this$0.sdkInstance;
                try {
                    CardSyncer syncer2 = SdkInstanceRegistry.getHandler(this.$context, sdkInstance2);
                    Intrinsics.checkNotNullParameter(sdkInstance2.logger, "logger");
                    // Stats sync only once the last sync time plus the user activity interval is below
                    // System.currentTimeMillis(). For example, a last sync of 1000 and an interval of 500 sync only
                    // when System.currentTimeMillis() returns more than 1500.
                    if (syncer2.getLastStatsSyncTime() + syncer2.getSyncConfig().userActivity < System.currentTimeMillis()) {
                        syncer2.syncStats();
                    } else {
                        // Inside the interval, only a skip message is logged.
                        LogDispatcher.dispatch(sdkInstance2.logger, 0, null, null, new ControllerLogSupplier(this.this$0, 1), 7);
                    }
                } catch (Throwable th2) {
                    LogDispatcher.dispatch(sdkInstance2.logger, 1, th2, null, new ControllerLogSupplier(this.this$0, 2), 4);
                }
                return;
        }
    }
}
