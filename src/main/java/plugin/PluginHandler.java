/*
 * Serves the Flutter side's cards calls on the "cards" channel. Each call's arguments are one JSON
 * string. Its accountMeta.appId selects the SDK instance, and data carries a category or a card
 * id. fetchCards syncs first and then, on the instance's task handler, filters active cards and
 * hands them to a deferred task that answers the call. The other methods queue impression, click,
 * tracking or delete work and answer at once. buildResult turns card data back into JSON for the
 * Flutter side.
 */
package plugin;

import android.content.Context;

import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.logger.LogDispatcher;
import app.session.CardController;
import app.session.CardImpressionTask;
import app.session.InboxLogSupplier;
import app.session.SdkInstanceRegistry;
import app.support.helpers.ApiHelpers;
import app.tasks.DeferredTask;
import app.tasks3.ModuleContext;
import app.tasks3.MoEventRecorder;

import cards.Card;
import cards.CardData;

import execution.ExecutionType;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import messaging.MethodResultWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.SdkUtils;

import taskmanager.Job;

/**
 * The cards plugin: answers the Flutter side's cards calls on the "cards" channel. Each payload
 * names the instance under accountMeta.appId; card data goes back as JSON.
 */
public final class PluginHandler implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public final String tag = "CardsPlugin_PluginHandler";
    public Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        new MethodChannel(binding.getBinaryMessenger(), "cards").setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            // Arguments must be a JSON string; anything else throws here and is reported through
            // the catch below.
            JSONObject payload = new JSONObject((String) call.arguments);
            SdkInstance sdkInstance = CoreSdkStatus.getInstance(payload.getJSONObject("accountMeta").getString("appId"));
            JSONObject data = payload.optJSONObject("data");
            // fetchCards reads "category" and every other method reads "cardId". A missing data
            // object or key gives an empty string.
            String text = data == null ? "" : data.optString(call.method.equals("fetchCards") ? "category" : "cardId", "");
            CardController controller = SdkInstanceRegistry.getController(sdkInstance);
            switch (call.method) {
                case "fetchCards":
                    // The cards screen fetches when it opens: the inbox-open sync delivers the new cards.
                    controller.syncCards$app_release(context, ExecutionType.INBOX_OPEN, null, null);
                    // Filtering runs on the task handler, after the sync call has been made above.
                    sdkInstance.taskHandler.executeRunnable(() -> {
                        ArrayList cards = new ArrayList();
                        for (Card card : (List<Card>) controller.getAllActiveCards(context)) {
                            // An empty category keeps every active card; otherwise only exact
                            // category matches are kept.
                            if (text.isEmpty() || text.equals(card.category)) {
                                cards.add(card);
                            }
                        }
                        CardData cardData = new CardData(SdkUtils.getAccountMeta(sdkInstance), cards, Collections.emptyMap());
                        // The result is answered from this deferred task, not from onMethodCall,
                        // so the Flutter call completes only after the filtering.
                        new DeferredTask(new MethodResultWrapper(result), this, cardData, text, 13).run();
                    });
                    break;
                case "cardShown":
                    for (Card card : (List<Card>) controller.getAllActiveCards(context)) {
                        if (card.cardId.equals(text)) {
                            sdkInstance.taskHandler.submit(new Job("CARD_IMPRESSION_TASK", false, new CardImpressionTask(controller, context, card, 0)));
                        }
                    }
                    // Answers immediately; the impression jobs run later. An unknown card id still
                    // succeeds with no job queued.
                    result.success(null);
                    break;
                case "cardClicked":
                    for (Card card : (List<Card>) controller.getAllActiveCards(context)) {
                        if (card.cardId.equals(text)) {
                            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new InboxLogSupplier(new MoEventRecorder(controller.tag, 1), 0), 7);
                            // The flag is set on the card in memory before the click task is
                            // queued, so that task sees the card as clicked.
                            card.metaData.campaignState.isClicked = true;
                            sdkInstance.taskHandler.submit(new Job("CARD_CLICKED_TASK", false, new CardImpressionTask(controller, context, card, 1)));
                            ModuleContext attributes = new ModuleContext();
                            ApiHelpers.addCardMetadata(card, attributes);
                            // Tracks a MOE_CARD_CLICKED event whose attributes come from the
                            // card's metadata.
                            sdkInstance.taskHandler.submit(new Job("TRACK_EVENT", false, new DeferredTask(sdkInstance, context, "MOE_CARD_CLICKED", attributes, 10)));
                        }
                    }
                    result.success(null);
                    break;
                case "deleteCard":
                    sdkInstance.taskHandler.executeRunnable(() -> SdkInstanceRegistry.getHandler(context, sdkInstance).deleteCard(text));
                    // Success is sent before the queued delete has run.
                    result.success(null);
                    break;
                case "getUnClickedCount":
                    // The only method that computes its answer synchronously on the calling
                    // thread.
                    result.success(SdkInstanceRegistry.getHandler(context, sdkInstance).getUnClickedCount());
                    break;
                default:
                    result.notImplemented();
            }
        } catch (Throwable t) {
            // Catches failures in parsing, instance lookup and the synchronous steps. Errors
            // inside the queued runnables happen later and do not reach this handler.
            result.error("cards", t.getMessage(), null);
        }
    }

    /** The cards as the server sent them, under data.cards, for the category asked for. */
    public static JSONObject buildResult(CardData cardData, String category) throws Exception {
        JSONArray cards = new JSONArray();
        for (Card card : (List<Card>) cardData.cards) {
            // Each card is sent back as the raw campaign payload it was built from.
            cards.put(card.metaData.campaignPayload);
        }
        // The appId is read from the card data's payload, which must be that recorder type.
        JSONObject accountMeta = new JSONObject().put("appId", ((app.tasks3.MoEventRecorder) cardData.payload).appId);
        return new JSONObject().put("accountMeta", accountMeta).put("data", new JSONObject().put("category", category).put("cards", cards));
    }
}
