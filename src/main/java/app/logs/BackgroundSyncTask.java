/*
 * Runs one piece of SDK background work on whatever thread executes it, picked by taskId: ids 0 to
 * 6 each have their own branch, and any other id falls to the default campaign sync. Each run uses
 * only the context and SdkInstance captured at construction. Cases 3, 5, 6 and the default catch
 * every Throwable and log it through the SDK logger. A failure in cases 0, 1, 2 or 4 propagates
 * out of run() to the caller.
 */
package app.logs;

import android.content.Context;

import inapp.model.CampaignEntity;
import inapp.payload.CampaignPayload;
import models.ExecutionPolicy;
import payload.SelfHandledCampaignPayload;
import app.config2.SdkInstance;
import storage.Database;
import app.dispatch.PigeonMessageChannel;
import app.dispatch.PigeonMessageSupplier;
import app.events.CoreSdkStatus;
import app.logger.LogDispatcher;
import app.logger.SdkDebugger;
import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.d_2;

import inapp.CampaignCache;
import inapp.data.CampaignRepository;
import inapp.InAppCampaignSupplier;
import inapp.InAppDisplayer;
import inapp.InAppStorage;
import inapp.StatsLog;
import inapp.TriggeredInAppMessageSupplier;

import java.util.LinkedHashMap;
import java.util.concurrent.ScheduledExecutorService;

import sync.TriggerPoint;

/**
 * All three fields are final, so one instance can be run repeatedly, and each run repeats the
 * chosen work in full.
 */
final public class BackgroundSyncTask implements Runnable {
    public final int taskId;
    public final Context context;
    public final SdkInstance sdkInstance;

    /**
     * Both constructors set the same three fields and differ only in parameter order, so callers
     * must pass arguments in the order of the overload they pick.
     */
    public BackgroundSyncTask(Context context, SdkInstance sdkInstance, int taskId) {
        this.taskId = taskId;
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    @Override
    public final void run() {
        int id = this.taskId;
        int zero = 0;
        Context context = this.context;
        SdkInstance sdkInstance = this.sdkInstance;
        switch(id) {
            case 0:
                // Id 0 flushes with the APP_FOREGROUND_PERIODIC_FLUSH trigger point; nothing here
                // catches a failure, so it leaves run().
                CoreSdkStatus.getInstance(sdkInstance).flush(context, TriggerPoint.APP_FOREGROUND_PERIODIC_FLUSH);
                return;
            case 1: {
                ScheduledExecutorService executor = EnvironmentConfigSerializer.executor;
                Context context3 = context.getApplicationContext();
                // Throws before scheduling if the application context is null, so schedule() never
                // receives null; the application context, not the given context, is what gets
                // passed on.
                Intrinsics.checkNotNullExpressionValue(context3, "getApplicationContext(...)");
                EnvironmentConfigSerializer.schedule(context3, TriggerPoint.APP_BACKGROUND, sdkInstance);
                return;
            }
            case 2: {
                SdkDebugger debugger = SdkDebugger.INSTANCE;
                // Id 2 initialises the debugger with the SDK_DEBUGGER flag; like ids 0, 1 and 4,
                // it has no error handling.
                SdkDebugger.initialise(context, sdkInstance, app.messaging.DebugFlag.SDK_DEBUGGER);
                return;
            }
            case 3: {
                // Case 3 looks up the campaign named by the config's campaignId. A new displayer
                // is built on each run, and its own context and SdkInstance fields are used from
                // here on.
                InAppDisplayer displayer = new InAppDisplayer(context, sdkInstance);
                Context appContext = displayer.context;
                SdkInstance sdk = displayer.sdkInstance;
                try {
                    LogDispatcher.dispatch(sdk.logger, 0, null, null, new TriggeredInAppMessageSupplier(displayer, 15), 7);
                    // If in-app is not enabled for this context and instance, the task ends after
                    // the first log line, with nothing else logged.
                    if (InAppStorage.isEnabled(appContext, sdk)) {
                        // Stale campaigns are dropped before the lookup, even when no campaign or
                        // payload is found.
                        CampaignCache.getRepository(appContext, sdk).clearStaleData();
                        String campaignId = CampaignCache.getConfig(sdk).campaignId;
                        CampaignEntity campaign = displayer.findCampaign(campaignId);
                        // A null lookup result is logged and ends this path, so no payload is
                        // built.
                        if (campaign == null) {
                            LogDispatcher.dispatch(sdk.logger, 1, null, null, new TriggeredInAppMessageSupplier(displayer, 16), 6);
                        } else {
                            LogDispatcher.dispatch(sdk.logger, 0, null, null, new InAppCampaignSupplier(displayer, campaign, 2), 7);
                            CampaignPayload payload = displayer.buildPayload(campaign, null);
                            if (payload == null) {
                                LogDispatcher.dispatch(sdk.logger, 1, null, null, new TriggeredInAppMessageSupplier(displayer, 17), 6);
                            } else if (InAppStorage.isDisplayable(campaign)) {
                                LogDispatcher.dispatch(sdk.logger, 0, null, null, new TriggeredInAppMessageSupplier(displayer, 18), 7);
                                CampaignCache.getController(sdk).scheduleCampaign(appContext, campaign, payload, null);
                            } else {
                                CampaignCache.getViewHandler(sdk).buildAndShowInApp(appContext, campaign, payload);
                            }
                        }
                    }
                } catch (Throwable error) {
                    LogDispatcher.dispatch(sdk.logger, 1, error, null, new TriggeredInAppMessageSupplier(displayer, 19), 4);
                }
                return;
            }
            case 4:
                // Id 4 asks the controller to fetch in-app meta; an exception here is not caught
                // and leaves run().
                CampaignCache.getController(sdkInstance).fetchInAppMeta(context);
                return;
            case 5: {
                // Case 5 refreshes the channel only when enough time has passed since the stored
                // time. It then runs the app-open handling and queues APP_OPEN in-apps.
                PigeonMessageChannel channel = new PigeonMessageChannel(context, sdkInstance);
                try {
                    SdkInstance sdk = (SdkInstance) channel.sdkInstance;
                    LogDispatcher.dispatch(sdk.logger, 0, null, null, new PigeonMessageSupplier(channel, 0), 7);
                    long now = System.currentTimeMillis();
                    long lastTime = ((Database) channel.database).getLastTime();
                    // refresh at most once every 900 time units
                    boolean shouldRefresh = (now > 900 + lastTime ? 1 : zero) != 0;
                    if (shouldRefresh) {
                        channel.refresh();
                        ((Database) channel.database).setLastTime(now);
                    }
                    LinkedHashMap cache = CampaignCache.cache;
                    // onAppOpen runs before the APP_OPEN queueing. Both run whether or not a
                    // refresh happened.
                    CampaignCache.getController((SdkInstance) channel.sdkInstance).onAppOpen((Context) channel.context);
                    CampaignCache.getController((SdkInstance) channel.sdkInstance).queueInApp((Context) channel.context, ExecutionPolicy.APP_OPEN, null);
                } catch (Throwable error) {
                    SdkInstance sdk = (SdkInstance) channel.sdkInstance;
                    LogDispatcher.dispatch(sdk.logger, 1, error, null, new PigeonMessageSupplier(channel, 1), 4);
                }
                return;
            }
            case 6: {
                // Case 6 follows case 3 but looks up fallbackCampaignId. It passes the configured
                // self-handled listener both to scheduling and to the self-handled path.
                InAppDisplayer displayer = new InAppDisplayer(context, sdkInstance);
                Context appContext = displayer.context;
                SdkInstance sdk = displayer.sdkInstance;
                try {
                    LogDispatcher.dispatch(sdk.logger, 0, null, null, new TriggeredInAppMessageSupplier(displayer, 8), 7);
                    if (InAppStorage.isEnabled(appContext, sdk)) {
                        // As in case 3, stale campaigns are dropped before the lookup, regardless
                        // of the outcome.
                        CampaignCache.getRepository(appContext, sdk).clearStaleData();
                        String fallbackCampaignId = CampaignCache.getConfig(sdk).fallbackCampaignId;
                        CampaignEntity campaign = displayer.findCampaign(fallbackCampaignId);
                        if (campaign == null) {
                            LogDispatcher.dispatch(sdk.logger, 1, null, null, new TriggeredInAppMessageSupplier(displayer, 9), 6);
                        } else {
                            LogDispatcher.dispatch(sdk.logger, 0, null, null, new InAppCampaignSupplier(displayer, campaign, 1), 7);
                            CampaignPayload payload = displayer.buildPayload(campaign, null);
                            if (payload == null) {
                                LogDispatcher.dispatch(sdk.logger, 1, null, null, new TriggeredInAppMessageSupplier(displayer, 10), 6);
                            } else if (InAppStorage.isDisplayable(campaign)) {
                                LogDispatcher.dispatch(sdk.logger, 0, null, null, new TriggeredInAppMessageSupplier(displayer, 11), 7);
                                CampaignCache.getController(sdk).scheduleCampaign(appContext, campaign, payload, CampaignCache.getConfig(sdk).selfHandledListener.get());
                            } else {
                                // areEqual treats a null templateType as unequal, so a payload
                                // with no type goes to the rendering branch.
                                boolean equalsNullSafe = Intrinsics.areEqual(payload.templateType, "SELF_HANDLED");
                                // Only the exact type "SELF_HANDLED" is cast to SelfHandledCampaignPayload
                                // and handed to handleSelfHandled(). Any other type is rendered.
                                if (equalsNullSafe) {
                                    LogDispatcher.dispatch(sdk.logger, 0, null, null, new TriggeredInAppMessageSupplier(displayer, 12), 7);
                                    InAppStorage.handleSelfHandled(sdk, (SelfHandledCampaignPayload) payload, campaign, CampaignCache.getConfig(sdk).selfHandledListener.get());
                                } else {
                                    LogDispatcher.dispatch(sdk.logger, 0, null, null, new TriggeredInAppMessageSupplier(displayer, 13), 7);
                                    CampaignCache.getViewHandler(sdk).buildAndShowInApp(appContext, campaign, payload);
                                }
                            }
                        }
                    }
                } catch (Throwable error) {
                    // As in case 3, any failure, including a failed cast to
                    // SelfHandledCampaignPayload, is logged and swallowed.
                    LogDispatcher.dispatch(sdk.logger, 1, error, null, new TriggeredInAppMessageSupplier(displayer, 14), 4);
                }
                return;
            }
            default: {
                // The database is obtained before the check. Stale campaigns are dropped and the
                // stored campaigns reloaded only while in-app may be shown, the drop first.
                CampaignRepository repository = CampaignCache.getRepository(sdkInstance);
                SdkInstance sdk = repository.sdkInstance;
                // This check runs outside the try, so a null context escapes run() without being
                // logged; the repository lookup above has already run by then.
                Intrinsics.checkNotNullParameter(context, "context");
                try {
                    // getDatabase runs even when in-app is disabled. A failure there, in
                    // clearStaleData or in sync is logged through StatsLog.
                    Database database = CampaignCache.getDatabase(context, sdk);
                    boolean shouldSync = InAppStorage.isEnabled(context, sdk);
                    if (shouldSync) {
                        repository.clearStaleData();
                        database.sync();
                    }
                } catch (Throwable error) {
                    LogDispatcher.dispatch(sdk.logger, 1, error, null, new StatsLog(repository, 0), 4);
                }
                return;
            }
        }
    }

    /**
     * Does the same as the first constructor, with context and sdkInstance swapped in the argument
     * list.
     */
    public BackgroundSyncTask(SdkInstance sdkInstance, Context context, int taskId) {
        this.taskId = taskId;
        this.sdkInstance = sdkInstance;
        this.context = context;
    }
}
