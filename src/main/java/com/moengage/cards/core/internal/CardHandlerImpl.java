package com.moengage.cards.core.internal;

import android.content.Context;

import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import app.session.CardController;
import app.session.CardHandlerSupplier;
import app.session.SdkInstanceRegistry;

import engage.observers.AppStateObserver;
import engage.observers.UserStateObserver;

import user.UserManager;

/**
 * The cards module as core sees it: at start it sends pending deletions and stats; it clears, or
 * syncs and then resets, an instance's card data.
 */
public final class CardHandlerImpl {
    public final String tag = "CardsCore_3.1.0_CardHandlerImpl";

    public static String a(CardHandlerImpl impl) {
        return impl.tag + " initialise() : ";
    }

    public static String b(CardHandlerImpl impl) {
        return impl.tag + " syncAndResetData() : ";
    }

    public static String c(CardHandlerImpl impl) {
        return impl.tag + " clearData() : ";
    }

    public static String d(CardHandlerImpl impl) {
        return impl.tag + " onAppOpen() : ";
    }

    public void initialise(Context context, SdkInstance sdkInstance) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CardHandlerSupplier(this, 0), 7);
        // One background listener serves every instance; the set keeps it once.
        app.lifecycle.logs.CampaignMapper.listeners.add(app.session.CardsSyncListener.instance);
        CardController controller = SdkInstanceRegistry.getController(sdkInstance);
        // The cards' app state and user state observers, each registered once per instance.
        synchronized (controller) {
            if (controller.cardEventHandler == null) {
                controller.cardEventHandler = new AppStateObserver(context, sdkInstance, 0);
                UserManager.addInteractionListener(sdkInstance, controller.cardEventHandler);
            }
            if (controller.inboxHandler == null) {
                controller.inboxHandler = new UserStateObserver(context, sdkInstance, 0);
                UserManager.addUserListener(sdkInstance, controller.inboxHandler);
            }
        }
        controller.onAppOpen$app_release(context);
    }

    public void clearData(Context context, SdkInstance sdkInstance) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CardHandlerSupplier(this, 2), 7);
        SdkInstanceRegistry.getController(sdkInstance).clearData$app_release(context);
    }

    public void syncAndResetData(Context context, SdkInstance sdkInstance) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CardHandlerSupplier(this, 3), 7);
        SdkInstanceRegistry.getController(sdkInstance).resetCardsData$app_release(context);
    }
}
