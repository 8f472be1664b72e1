/*
 * Runs one queued inbox operation, picked by the mode given at construction. Mode 0 hands the
 * message to the inbox store. Any other mode records a click in the store and then queues a
 * NOTIFICATION_CLICKED_MOE event. That event's attributes come from the campaign id, optional JSON
 * under moe_cid_attr in the payload, and the group and collapse keys. The click path logs any
 * error instead of throwing.
 */
package messaging;

import android.content.Context;

import app.config2.SdkInstance;

import app.events.CoreSdkStatus;

import app.logger.LogDispatcher;

import app.tasks.DeferredTask;

import app.tasks3.ModuleContext;

import kotlin.jvm.internal.Intrinsics;

import app.util2.LogMessageSupplier;

import text.StringUtils;

import java.util.Iterator;

import storage.CleanupLogMessage;

import storage.InboxManager;

import cleanup.CleanupTracker;

import inbox.InboxMessage;

import org.json.JSONObject;

import taskmanager.Job;

public final class InboxMessageTask implements Runnable {

    public final int mode;
    public final Context context;
    public final SdkInstance sdkInstance;
    public final InboxMessage inboxMessage;

    public InboxMessageTask(Context ctx, SdkInstance sdkInstance, InboxMessage msg, int mode) {
        this.mode = mode;
        this.context = ctx;
        this.sdkInstance = sdkInstance;
        this.inboxMessage = msg;
    }

    @Override
    public void run() {
        Context ctx = this.context;
        SdkInstance sdkInstance = this.sdkInstance;
        InboxMessage msg = this.inboxMessage;

        Intrinsics.checkNotNullParameter(ctx, "$context");
        Intrinsics.checkNotNullParameter(sdkInstance, "$sdkInstance");
        Intrinsics.checkNotNullParameter(msg, "$inboxMessage");

        switch (mode) {
            case 0:
                // Mode 0 has no catch of its own, so a store error propagates out of run.
                InboxManager.getInstance(ctx, sdkInstance).store.handleMessage(msg);
                return;
            default:
                CleanupTracker tracker = new CleanupTracker(7);
                try {
                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new LogMessageSupplier(29, tracker, msg), 7);

                    // An id of -1 is skipped, matching the check in insertInboxMessage, so no
                    // click or event is recorded for such a message.
                    if (msg.id != -1L) {
                        InboxManager mgr = InboxManager.getInstance(ctx, sdkInstance);
                        mgr.store.trackClick(msg);

                        ModuleContext attrs = new ModuleContext();
                        attrs.addAttribute(msg.campaignId, "gcm_campaign_id");
                        attrs.addAttribute("inbox", "source");

                        Object raw = msg.payload.optString("moe_cid_attr");
                        boolean emptyCid = (((String) raw) == null || StringUtils.isBlank((String) raw));
                        if (!emptyCid) {
                            // Non-blank text must parse as a JSON object, and each key becomes an
                            // attribute, e.g. {"a":1} adds a=1. Malformed text throws
                            // JSONException, which is caught below, so the event is lost although
                            // the click is already stored.
                            JSONObject jo = new JSONObject((String) raw);
                            if (jo.length() > 0) {
                                Iterator it = jo.keys();
                                Intrinsics.checkNotNullExpressionValue(it, "keys(...)");
                                while (it.hasNext()) {
                                    String key = (String) it.next();
                                    Object value = jo.get(key);
                                    Intrinsics.checkNotNull(key);
                                    attrs.addAttribute(value, key);
                                }
                            }
                        }

                        // Group and collapse keys are added only when present, never as null
                        // values.
                        String tmp = msg.groupKey;
                        if (tmp != null) {
                            attrs.addAttribute(tmp, "group_key");
                        }
                        tmp = msg.collapseKey;
                        if (tmp != null) {
                            attrs.addAttribute(tmp, "collapse_key");
                        }

                        String appId = sdkInstance.instanceMeta.appId;
                        Intrinsics.checkNotNullParameter(appId, "appId");
                        // The event goes through whichever instance is registered for this appId
                        // at this moment; if none is registered, the event is dropped without
                        // logging.
                        SdkInstance target = CoreSdkStatus.getInstance(appId);
                        if (target != null) {
                            // Submitted as a TRACK_EVENT job, so tracking runs later on that
                            // instance's task handler rather than inline.
                            target.taskHandler.submit(new Job("TRACK_EVENT", false,
                                    new DeferredTask(target, ctx, "NOTIFICATION_CLICKED_MOE", attrs, 10)));
                        }
                    }
                } catch (Throwable t) {
                    LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new CleanupLogMessage(tracker, 1), 4);
                }
                return;
        }
    }
}
