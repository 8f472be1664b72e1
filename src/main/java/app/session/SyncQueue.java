/*
 * Holds six generic fields whose roles depend on which constructor built the instance. Each method
 * assumes one of those layouts by casting the fields, so calling it on a mismatched instance fails
 * at a cast or a null field. The preferences layout is a locked string deque restored from one
 * preference key, with add and remove handing a task to the executor. The SDK-instance layout runs
 * campaign syncs: startSync caches identities, performSync syncs once, and processNextInQueue
 * drains queued sessions. Other layouts back a campaign show-count update, an event request with
 * JSON properties, app link settings and a keyed list lookup.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import inapp.CampaignCache;

import kotlinx.serialization.json.JsonObject;

import core.BaseRequest;
import core.BranchRequest;
import core.BundleKey;
import core.WaitLock;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import text.StringUtils;

import app.dispatch.TaskDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.Callback;

import kotlin.collections.MapsKt;

import app.config2.SdkInstance;

import primitives.ByteArrayKey;
import primitives.SerialLoader;

import handlers.Handler2;

import kotlin.jvm.internal.Intrinsics;
import app.logger.LogDispatcher;
import app.events.CoreSdkStatus;
import core.tasks.InAppUtils;
import execution.ExecutionType;
import analytics.event.TrackEventRequest;
import debug.DebugLog;
import userstate.SessionData;
import exceptions.ValidationException;
import listeners.Listener;
import sdk.SdkUtils;
import kotlin.Pair;
import tasks.LogTask;
import storage.Database;
import inapp.Entity;
import mappers.CampaignMapper;
import model.Campaign;
import model.CampaignMeta;
import campaignstate.SyncCursor;
import app.logs.BatchActionMessage;
import loader.BranchLoader;
import defaults.DefaultState;
import status.CampaignState;

public final class SyncQueue {
    /**
     * Meaning varies by layout. In the string-queue layout, false lets add and remove schedule an
     * executor task; in the name layout it marks a predefined name; in the campaign layout it
     * limits updates to self-handled templates.
     */
    public boolean flag;
    public Object items;
    public Object extra;
    public Object detail;
    public final Object label;
    public Object source;

    /**
     * Converts the code to its name and delegates, so flag records whether that name is one of the
     * predefined values.
     */
    public SyncQueue(int i) {
        this(StringUtils.nameOf(i));
    }

    /**
     * Builds a fresh queue and refills its deque from the stored string. Only a stored value
     * containing the separator is parsed, and the parsing holds the deque lock so no add or remove
     * can interleave.
     */
    public static SyncQueue restore(SharedPreferences preferences, Executor executor) {
        SyncQueue queue = new SyncQueue(preferences, executor);
        synchronized ((ArrayDeque) queue.items) {
            ((ArrayDeque) queue.items).clear();
            String string = ((SharedPreferences) queue.source).getString((String) queue.label, "");
            if (!TextUtils.isEmpty(string) && string.contains((String) queue.detail)) {
                // Limit -1 keeps trailing empty pieces, which the loop then skips: "a,b," splits
                // into a, b and an empty piece, leaving the queue holding a then b.
                String[] split = string.split((String) queue.detail, -1);
                if (split.length == 0) {
                    Log.e("FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String item : split) {
                    if (!TextUtils.isEmpty(item)) {
                        ((ArrayDeque) queue.items).add(item);
                    }
                }
            }
            return queue;
        }
    }

    /**
     * Reads the app's manifest meta-data and the loader's JSON config. items collects app link
     * strings, extra holds the package name, detail and label hold the live and test keys, and
     * source holds the uri_scheme object.
     */
    public SyncQueue(Activity activity) {
        int i = 0;
        this.flag = false;
        this.items = new ArrayList<>();
        this.extra = activity.getPackageName();
        String branchKey = null;
        String testKey;
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it metaData is not filled in.
            ApplicationInfo applicationInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), 128);
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                branchKey = metaData.getString("io.branch.sdk.BranchKey");
                testKey = applicationInfo.metaData.getString("io.branch.sdk.BranchKey.test");
            } else {
                testKey = null;
                branchKey = null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            testKey = null;
        }
        this.detail = branchKey;
        this.label = testKey;
        JSONObject jSONObject = null;
        try {
            // Waits at most 2500 ms. A timeout or failure is only logged, which leaves flag false
            // and loads no links or scheme.
            jSONObject = (JSONObject) new BranchLoader().load(new Context[]{activity}).get(2500L, TimeUnit.MILLISECONDS);
            this.flag = true;
        } catch (Exception e) {
            DebugLog.logMessage(e.getMessage());
        }
        if (jSONObject != null) {
            BundleKey bundleKey = BundleKey.RandomizedBundleToken;
            this.source = jSONObject.optJSONObject("uri_scheme");
            JSONArray optJSONArray = jSONObject.optJSONArray("app_links");
            if (optJSONArray != null) {
                // i starts at 0 from its declaration at the top of the constructor.
                for (; i < optJSONArray.length(); i++) {
                    ((List) this.items).add(optJSONArray.optString(i));
                }
            }
        }
    }

    /**
     * Rejects empty strings and strings containing the separator, because restore would drop or
     * split them. After a successful add while flag is false, a TaskDispatcher for this queue is
     * handed to the executor inside the lock.
     */
    public final boolean add(String string) {
        if (!TextUtils.isEmpty(string) && !string.contains((String) this.detail)) {
            synchronized ((ArrayDeque) this.items) {
                boolean added = ((ArrayDeque) this.items).add(string);
                if (added && !this.flag) {
                    ((Executor) this.extra).execute(new TaskDispatcher(this, 0));
                }
                return added;
            }
        }
        return false;
    }

    /**
     * Name layout: stores the pair in the extra JSON object, which logEvent passes into the
     * request. A JSONException is printed, not thrown.
     */
    public final void addCustomProperty(String name, String value) {
        try {
            ((JSONObject) this.extra).put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null object removes the key, so addProperty(null, "x") clears x from the detail JSON
     * object.
     */
    public final void addProperty(Object object, String string) {
        if (object != null) {
            try {
                ((JSONObject) this.detail).put(string, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ((JSONObject) this.detail).remove(string);
        }
    }

    /**
     * Layout used by syncPendingRecords. items is the context, source the SDK instance, label the
     * campaign id, and flag limits updates to self-handled templates; extra holds the update type
     * and detail a log tag.
     */
    public SyncQueue(Context context, SdkInstance sdkInstance, CampaignState updateType, String campaignId, boolean shouldStopTimeComputedForUpdate) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(updateType, "updateType");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        this.items = context;
        this.source = sdkInstance;
        this.extra = updateType;
        this.label = campaignId;
        this.flag = shouldStopTimeComputedForUpdate;
        this.detail = "InApp_9.1.1_UpdateCampaignState";
    }

    /**
     * Caches the repository's identities in extra and the unique user id in detail, both later
     * compared by hasIdentityChanged. It then syncs with attributes built from those two values,
     * logging each stage.
     */
    public final void startSync(Context context, ExecutionType syncType, WeakReference reference) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(syncType, "syncType");
        LogDispatcher.dispatch(((SdkInstance) this.source).logger, 4, null, null, new SyncLogSupplier(this, 3), 6);
        SdkInstance sdkInstance = (SdkInstance) this.source;
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.extra = CoreSdkStatus.getRepository(context, sdkInstance).getIdentities();
        LogDispatcher.dispatch(((SdkInstance) this.source).logger, 4, null, null, new SyncLogSupplier(this, 4), 6);
        SdkInstance instance = (SdkInstance) this.source;
        Intrinsics.checkNotNullParameter(instance, "sdkInstance");
        this.detail = CoreSdkStatus.getRepository(context, instance).getUserUniqueId();
        LogDispatcher.dispatch(((SdkInstance) this.source).logger, 4, null, null, new SyncLogSupplier(this, 5), 6);
        performSync(context, syncType, reference, InAppUtils.createAttributes((String) this.detail, (Map) this.extra, null));
    }

    /**
     * Wraps the raw bytes in a ByteArrayKey for the lookup; an absent key returns an immutable
     * empty list rather than null.
     */
    public final List getEntries(byte[] key) {
        List list = (List) ((ConcurrentMap) this.source).get(new ByteArrayKey(key));
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * The request kind is 6 when the name matched a predefined value, else 7. Nothing is queued
     * when no BranchRequest instance exists.
     */
    public final void logEvent(Context context) {
        int i = this.flag ? 6 : 7;
        if (BranchRequest.getInstance() != null) {
            BaseRequest request = new TrackEventRequest(context, i, (String) this.label, (HashMap) this.source, (JSONObject) this.detail, (JSONObject) this.extra, (List) this.items);
            DebugLog.logVerbose("Preparing V2 event, user agent is " + BranchRequest.userAgent);
            // With no user agent known yet, the request is tagged with USER_AGENT_STRING_LOCK
            // before it reaches the request queue.
            if (TextUtils.isEmpty(BranchRequest.userAgent)) {
                DebugLog.logVerbose("handleNewRequest adding process wait lock USER_AGENT_STRING_LOCK");
                WaitLock waitLock = WaitLock.USER_AGENT_STRING_LOCK;
                request.waitLocks.add(waitLock);
            }
            BranchRequest.getInstance().requestQueue.handleNewRequest(request);
        }
    }

    /**
     * Returns the head without removing it, or null when the deque is empty, reading under the
     * same lock as add and remove.
     */
    public final String peek() {
        synchronized ((ArrayDeque) this.items) {
            return (String) ((ArrayDeque) this.items).peek();
        }
    }

    /**
     * Removes only the first equal string. As in add, a successful removal while flag is false
     * hands a TaskDispatcher to the executor.
     */
    public final boolean remove(String string) {
        synchronized ((ArrayDeque) this.items) {
            boolean res = ((ArrayDeque) this.items).remove(string);
            if (res) {
                if (!this.flag) {
                    ((Executor) this.extra).execute(new TaskDispatcher(this, 0));
                }
            }
            return res;
        }
    }

    /**
     * True when the session's unique id or identities map differs from the values cached by
     * startSync. Before startSync the cached id is null and the map empty, so any session with an
     * id counts as changed.
     */
    public final boolean hasIdentityChanged(SessionData sessionData) {
        LogDispatcher.dispatch(((SdkInstance) this.source).logger, 4, null, null, new com.moe.pushlibrary.activities.DeferredLogMessagePair(3, this, sessionData), 6);
        Map identities = sessionData.attributes.getMap("identities");
        String userId = sessionData.attributes.getUniqueId();
        LogDispatcher.dispatch(((SdkInstance) this.source).logger, 4, null, null, new SyncTask(this, identities, userId, 2), 6);
        return !Intrinsics.areEqual(userId, (String) this.detail) || !Intrinsics.areEqual(identities, (Map) this.extra);
    }

    /**
     * Runs one campaign sync and reports the result, then moves on to the next queued request
     * whether the sync succeeded or failed.
     */
    public final void performSync(Context context, ExecutionType executionType, WeakReference weakReference, JsonObject campaignAttributes) {
        LogDispatcher.dispatch(((SdkInstance) this.source).logger, 0, null, null, new SyncTask(this, executionType, campaignAttributes, 1), 7);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(executionType, "syncType");
        boolean synced;
        try {
            LinkedHashMap instances = SdkInstanceRegistry.handlerCache;
            // isSyncing is set only when syncCampaigns returns without throwing; the INBOX_OPEN
            // type also delivers cards.
            synced = SdkInstanceRegistry.getHandler(context, (SdkInstance) this.source).syncCampaigns(executionType, campaignAttributes);
            SdkInstanceRegistry.getStorage((SdkInstance) this.source).isSyncing = true;
            if (executionType == ExecutionType.INBOX_OPEN) {
                SdkInstanceRegistry.getController((SdkInstance) this.source).deliverCards$app_release(context);
            }
        } catch (Throwable e) {
            int mask;
            LogDispatcher logger;
            SyncLogSupplier supplier;
            Throwable cause;
            // Validation failures are logged without their throwable, and any other throwable is
            // logged with it; either way the reported result is false.
            if (e instanceof ValidationException) {
                logger = ((SdkInstance) this.source).logger;
                supplier = new SyncLogSupplier(this, 8);
                mask = 6;
                cause = null;
            } else {
                logger = ((SdkInstance) this.source).logger;
                supplier = new SyncLogSupplier(this, 9);
                mask = 4;
                cause = e;
            }
            LogDispatcher.dispatch(logger, 1, cause, null, supplier, mask);
            synced = false;
        }
        LogDispatcher.dispatch(((SdkInstance) this.source).logger, 0, null, null, new ArgsLogSupplier(this, executionType, synced, 0), 7);
        // The listener is held weakly. If it has been collected the result is dropped; otherwise
        // it is delivered on the main thread.
        if (weakReference != null) {
            Listener listener = (Listener) weakReference.get();
            if (listener != null) {
                SdkUtils.runOnMainThread(new ArgsActionSupplier(listener, this, executionType, synced, 0));
            }
        }
        // processNextInQueue calls back into performSync for each queued pair, so a queue of n
        // entries nests n calls deep.
        processNextInQueue(context, executionType);
    }

    /**
     * Queue entries are Pair(SessionData, WeakReference to a listener). The head is removed before
     * it is synced, so it is never retried. An empty queue clears flag, which ends the drain.
     */
    public final void processNextInQueue(Context context, ExecutionType executionType) {
        Pair pair;
        try {
            LogDispatcher.dispatch(((SdkInstance) this.source).logger, 0, null, null, new SyncLogSupplier(this, 6), 7);
            Object list = this.items;
            if (((List) list).isEmpty()) {
                this.flag = false;
            } else {
                pair = (Pair) ((List) this.items).remove(0);
                performSync(context, executionType, (WeakReference) pair.getSecond(), InAppUtils.createAttributesFromSession((SessionData) pair.getFirst()));
            }
        } catch (Throwable e) {
            // Errors are logged here and not rethrown, so they never reach performSync's caller.
            LogDispatcher.dispatch(((SdkInstance) this.source).logger, 1, e, null, new SyncLogSupplier(this, 7), 4);
        }
    }

    /**
     * Records one more show of the campaign: it loads the campaign by id, optionally limits the
     * update to self-handled templates, then writes the show time and an incremented count. Errors
     * in either stage jump to the single error log at the end.
     */
    public final void syncPendingRecords() {
        Exception error;
        failed:
        {
            long currentTime;
            Database dbAdapter;
            Campaign campaign;
            boolean selfHandledOnly;
            try {
                LogDispatcher.dispatch(((SdkInstance) this.source).logger, 0, null, null, new LogTask(this, 0), 7);
                currentTime = System.currentTimeMillis();
                LinkedHashMap instances = CampaignCache.caches;
                dbAdapter = CampaignCache.getDatabase((Context) this.items, (SdkInstance) this.source);
                // With no stored entity there is nothing to update, and this return also skips the
                // error log.
                Entity entity = dbAdapter.findAtServer((String) this.label);
                if (entity == null) {
                    return;
                }
                campaign = CampaignMapper.toCampaign(entity);
                selfHandledOnly = this.flag;
            } catch (Exception e) {
                error = e;
                break failed;
            }
            CampaignMeta meta = campaign.meta;
            try {
                // With flag set, only templates of type SELF_HANDLED are updated; any other
                // template is logged and left untouched.
                if (selfHandledOnly && !Intrinsics.areEqual(meta.templateType, "SELF_HANDLED")) {
                    LogDispatcher.dispatch(((SdkInstance) this.source).logger, 0, null, null, new LogTask(this, 1), 7);
                    return;
                }
                dbAdapter.storeLastShowTime(currentTime);
                SyncCursor syncCursor = campaign.state;
                // Keeps isClicked and bumps the count with the current time, so a state of 3 shows
                // becomes 4 shows at currentTime. updated is the count returned by the update and
                // is only logged.
                int updated = dbAdapter.updateCampaignState(new SyncCursor(syncCursor.showCount + 1L, currentTime, syncCursor.isClicked), meta.campaignId);
                dbAdapter.sync();
                LogDispatcher.dispatch(((SdkInstance) this.source).logger, 0, null, null, new BatchActionMessage(this, updated, 5), 7);
                return;
            } catch (Exception e) {
                error = e;
            }
        }
        LogDispatcher.dispatch(((SdkInstance) this.source).logger, 1, error, null, new LogTask(this, 2), 4);
    }

    /**
     * Layout for restore, add, peek and remove. items is the deque, source the preferences, label
     * the preference key, detail the item separator and extra the executor.
     */
    public SyncQueue(SharedPreferences sharedPreferences, Executor executor) {
        this.items = new ArrayDeque<>();
        this.flag = false;
        this.source = sharedPreferences;
        this.label = "topic_operation_queue";
        this.detail = ",";
        this.extra = executor;
    }

    /**
     * Stores the application context obtained from the given context; extra starts as the default
     * state.
     */
    public SyncQueue(Context context, Callback callback) {
        this.source = context.getApplicationContext();
        this.label = callback;
        this.extra = DefaultState.INSTANCE;
    }

    /**
     * Layout for logEvent and the property methods. source is a HashMap, detail and extra are JSON
     * property objects, items is a list and label is the name.
     */
    public SyncQueue(String str) {
        this.source = new HashMap<>();
        this.detail = new JSONObject();
        this.extra = new JSONObject();
        this.label = str;
        int[] values = StringUtils._values();
        int length = values.length;
        int i = 0;
        boolean matched = false;
        // Flags names that match one of the predefined values.
        while (i < length) {
            String name = StringUtils.nameOf(values[i]);
            // str must be non-null, because equals is called on it.
            if (str.equals(name)) {
                matched = true;
                break;
            } else {
                i++;
            }
        }
        this.flag = matched;
        this.items = new ArrayList<>();
    }

    /**
     * Layout for getEntries, where source maps keys to lists; the other arguments are kept as
     * items, label, extra and detail.
     */
    public SyncQueue(ConcurrentMap concurrentMap, List list, SerialLoader serialLoader, Handler2 handler, Class cls) {
        this.source = concurrentMap;
        this.items = list;
        this.label = serialLoader;
        this.detail = cls;
        this.extra = handler;
        this.flag = false;
    }

    /**
     * Layout for the sync methods. items holds pending session requests, and extra (an empty
     * identity map) and detail (null) stay as they are until startSync fills them; label is a
     * fixed log tag.
     */
    public SyncQueue(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.source = sdkInstance;
        this.label = "CardsCore_3.1.0_CardSyncManager";
        this.items = new ArrayList<>();
        this.extra = MapsKt.emptyMap();
    }
}
