/*
 * Keeps one CardController, one CardSyncer and one CardSyncState per instance id in static maps,
 * creating each on first request. All three getters are static synchronized, so they share the
 * class lock used by the inner synchronized blocks, and callers across the package receive the
 * same object for the same id. Nothing here removes map entries, so each object lives as long as
 * the class does.
 */
package app.session;

import android.content.Context;

import app.cards2.ApiManager;
import app.cards2.CardRepository;

import app.cards.CardsLocalRepository;

import app.push.PushUtils;

import de.CardSyncState;
import de.CardSyncer;

import kotlin.jvm.internal.Intrinsics;

import sdk.SdkUtils;

import app.config2.SdkInstance;

import java.util.LinkedHashMap;

public abstract class SdkInstanceRegistry {
    /**
     * Keys are instanceMeta.instanceId strings, and values are the per-instance objects returned
     * by the getters below.
     */
    public static final LinkedHashMap controllerCache = new LinkedHashMap<>();
    public static final LinkedHashMap handlerCache = new LinkedHashMap<>();
    public static final LinkedHashMap storageCache = new LinkedHashMap<>();

    public static synchronized CardSyncState getStorage(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        LinkedHashMap linkedHashMap = storageCache;
        // A read is tried first, then repeated, both under the class lock, so only one
        // object is created per instance id.
        CardSyncState cardSyncState = (CardSyncState) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
        if (cardSyncState == null) {
            synchronized (SdkInstanceRegistry.class) {
                cardSyncState = (CardSyncState) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
                if (cardSyncState == null) {
                    cardSyncState = new CardSyncState();
                }
                // The put also runs when the second read found an object, storing the same value
                // again.
                linkedHashMap.put(sdkInstance.instanceMeta.instanceId, cardSyncState);
            }
        }
        return cardSyncState;
    }

    public static synchronized CardController getController(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        LinkedHashMap linkedHashMap = controllerCache;
        CardController cardController = (CardController) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
        if (cardController == null) {
            synchronized (SdkInstanceRegistry.class) {
                cardController = (CardController) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
                if (cardController == null) {
                    cardController = new CardController(sdkInstance);
                }
                linkedHashMap.put(sdkInstance.instanceMeta.instanceId, cardController);
            }
        }
        return cardController;
    }

    public static synchronized CardSyncer getHandler(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        LinkedHashMap linkedHashMap = handlerCache;
        CardSyncer cardSyncer = (CardSyncer) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
        if (cardSyncer == null) {
            synchronized (SdkInstanceRegistry.class) {
                cardSyncer = (CardSyncer) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
                if (cardSyncer == null) {
                    // The syncer is built on the application context, combining a remote
                    // CardRepository over an ApiManager with interceptor handlers and a local
                    // CardsLocalRepository for the same instance.
                    Context appContext = SdkUtils.getAppContext(context);
                    cardSyncer = new CardSyncer(new CardRepository(new ApiManager(sdkInstance, PushUtils.getInterceptorHandlers(appContext, sdkInstance), 0), sdkInstance), new CardsLocalRepository(appContext, sdkInstance), sdkInstance);
                }
                linkedHashMap.put(sdkInstance.instanceMeta.instanceId, cardSyncer);
            }
        }
        return cardSyncer;
    }
}
