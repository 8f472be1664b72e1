/*
 * Receives app state changes and, depending on the type given at construction, starts foreground
 * work in one of four modules. Type 0 syncs cards, type 1 notifies the geofence manager, type 2
 * prepares and starts in-app campaigns, and any other type runs push foreground handling. Each
 * path first logs the incoming data, then reads its state as an AppState and acts only on ordinal
 * 0; every other state returns without doing anything. All work runs inside a try block, so any
 * failure, including a state that is not an AppState, is logged with its throwable and never
 * reaches the caller.
 */
package engage.observers;

import android.content.Context;

import app.config2.SdkInstance;
import app.diagnostics.AppState;
import app.diagnostics.AppStateListener;
import app.diagnostics.LazyLogMessage;
import app.notification2.PushBaseHandler2;
import app.logger.LogDispatcher;
import app.session.CardController;
import app.session.ControllerLogSupplier;
import app.session.SdkInstanceRegistry;
import kotlin.jvm.internal.Intrinsics;

import core.notify.DispatchData;

import logging.LogRunnable;

import execution.ExecutionType;

import inapp.CampaignCache;
import inapp.CampaignHandler;
import inapp.ModuleLogMessage;
import inapp.messages.MessageSupplier;

import push.callbacks.LogMessageSupplier;

import geofence.InAppManager;

/* Forwards app state changes to the cards, geofence, in-app or push module chosen by type */
public final class AppStateObserver implements AppStateListener
{
    /**
     * Chooses the module branch in both the constructor and onAppStateChanged; it is final, so one
     * observer always serves the same module.
     */
    public final int type;
    /**
     * Every branch checks both arguments before storing them, so a null context or SDK instance
     * throws from the Kotlin runtime check. The default branch covers type 0 and any value outside
     * 1 to 3, and the branches differ only in the tag they set.
     */
    public AppStateObserver(Context context, SdkInstance sdkInstance, int type)
    {
        this.type = type;
        switch (this.type) {
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
                this.context = context;
                this.sdkInstance = sdkInstance;
                this.tag = "CardsCore_3.1.0_CardAppStateObserver";
                return;
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
                this.context = context;
                this.sdkInstance = sdkInstance;
                this.tag = "Geofence_5.0.1_GeofenceAppStateObserver";
                return;
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
                this.context = context;
                this.sdkInstance = sdkInstance;
                this.tag = "InApp_9.1.1_InAppAppStateObserver";
                return;
            case 3:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
                this.context = context;
                this.sdkInstance = sdkInstance;
                this.tag = "PushBase_9.1.1_PushBaseAppStateObserver";
                return;
        }
    }

    public final Context context;
    public final SdkInstance sdkInstance;
    public final String tag;

    /**
     * Type 0 goes to cards, 1 to geofence, 2 to in-app and any other type to push. Each branch
     * ends in a return from both its try and its catch, so no case falls through into the next.
     */
    @Override
    public final void onAppStateChanged(DispatchData dispatchData)
    {
        switch (this.type) {
            case 0: {
                SdkInstance sdkInstance = this.sdkInstance;
                try {
                    LogDispatcher.dispatch(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            new com.moe.pushlibrary.activities.DeferredLogMessagePair(4, this, dispatchData),
                            7);
                    // The cast to AppState happens in the switch below; a value of another type
                    // throws ClassCastException there, which the catch block logs.
                    Object state = dispatchData.actionOrState;

                    // ordinal 0 is ON_FOREGROUND
                    switch (((AppState) state).ordinal()) {
                        case 0:
                            // The card controller is looked up for the observer's SDK instance,
                            // and its own SDK instance is then used for the log line and for the
                            // stored config.
                            CardController controller = SdkInstanceRegistry.getController(sdkInstance);
                            Context context = this.context;
                            Intrinsics.checkNotNullParameter(context, "context");
                            SdkInstance controllerSdk = controller.sdkInstance;
                            LogDispatcher.dispatch(
                                    controllerSdk.logger,
                                    0,
                                    null,
                                    null,
                                    new ControllerLogSupplier(controller, 4),
                                    7);
                            // The sync uses APP_OPEN as its execution type, and the null last
                            // argument means no session data goes with it, unlike the user state
                            // sync that passes its session data.
                            controller.syncCards$app_release(context, ExecutionType.APP_OPEN, SdkInstanceRegistry.getStorage(controllerSdk).config, null);
                            return;
                        default:
                            return;
                    }
                } catch (Throwable t) {
                    // Any failure in the lookup, the cast or the sync ends here: it is logged with
                    // the throwable and the method returns normally.
                    LogDispatcher.dispatch(
                            sdkInstance.logger,
                            1,
                            t,
                            null,
                            new LogRunnable(this, 2),
                            4);
                    return;
                }
            }
            case 1:
                try {
                    LogDispatcher.dispatch(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            new LazyLogMessage(24, this, dispatchData),
                            7);

                    switch (((AppState) dispatchData.actionOrState).ordinal()) {
                        case 0:
                            // Creates the shared manager on first use. The second null check,
                            // inside the class lock, stops two threads that both saw null from
                            // each creating an instance.
                            if (InAppManager.instance == null) {
                                synchronized (InAppManager.class) {
                                    if (InAppManager.instance == null) {
                                        InAppManager.instance = new InAppManager();
                                    }
                                }
                            }
                            // Runs only after an instance is known to exist, and receives the
                            // observer's context and SDK instance.
                            InAppManager.onForeground(this.context, sdkInstance);
                            return;
                        default:
                            return;
                    }
                } catch (Throwable t) {
                    LogDispatcher.dispatch(
                            sdkInstance.logger,
                            1,
                            t,
                            null,
                            new LogRunnable(this, 14),
                            4);
                    return;
                }
            case 2: {
                /* InApp module */
                Context context = this.context;
                SdkInstance instance = this.sdkInstance;
                try {
                    LogDispatcher.dispatch(
                            instance.logger,
                            0,
                            null,
                            null,
                            new LogMessageSupplier(8, this, dispatchData),
                            7);

                    switch (((AppState) dispatchData.actionOrState).ordinal()) {
                        case 0:
                            // The trigger evaluator is fetched per context and SDK instance. If it
                            // is not yet initialised, it is initialised here, so initialisation
                            // always comes before the controller's app start work below.
                            CampaignHandler campaignHandler = CampaignCache.getTriggerEvaluator(context, instance);
                            SdkInstance handlerSdk = campaignHandler.sdkInstance;
                            LogDispatcher.dispatch(
                                    handlerSdk.logger,
                                    0,
                                    null,
                                    null,
                                    new ModuleLogMessage(campaignHandler, 17),
                                    7);
                            if (!campaignHandler.initialized) {
                                LogDispatcher.dispatch(
                                        handlerSdk.logger,
                                        0,
                                        null,
                                        null,
                                        new ModuleLogMessage(campaignHandler, 18),
                                        7);
                                campaignHandler.initialize();
                            }
                            // The controller comes from the observer's SDK instance, while the log
                            // lines above use the handler's own instance.
                            CampaignCache.getController(instance).onAppStart(context);
                            return;
                        default:
                            return;
                    }
                } catch (Throwable t) {
                    // Failures from the cast, the evaluator, its initialisation or the app start
                    // work are logged with the throwable and swallowed.
                    LogDispatcher.dispatch(
                            instance.logger,
                            1,
                            t,
                            null,
                            new MessageSupplier(this, 0),
                            4);
                    return;
                }
            }
            default: {
                SdkInstance instance = this.sdkInstance;
                try {
                    LogDispatcher.dispatch(
                            instance.logger,
                            0,
                            null,
                            null,
                            new LogMessageSupplier(24, this, dispatchData),
                            7);
                    switch (((AppState) dispatchData.actionOrState).ordinal()) {
                        case 0:
                            // A new push handler is built for each foreground event instead of
                            // being kept on the observer.
                            new PushBaseHandler2(instance).onAppForeground(this.context, false);
                            return;
                        default:
                            return;
                    }
                } catch (Throwable t) {
                    // Push foreground failures are logged with the throwable and the method
                    // returns normally, as in the other branches.
                    LogDispatcher.dispatch(
                            instance.logger,
                            1,
                            t,
                            null,
                            new MessageSupplier(this, 8),
                            4);
                    return;
                }
            }
        }
    }
}
