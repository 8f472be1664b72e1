/*
 * Keeps one crash-log handler per SDK instance id and starts the syncing of pending crash logs on
 * that instance's task handler. It also builds a metadata log entry that describes the crash and
 * the device. syncPendingCrashLogsAsync only logs and submits a job. Any failure while doing so is
 * logged rather than thrown.
 */
package app.crash;

import android.content.Context;
import android.os.Build;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import sdk.SdkUtils;

import java.util.LinkedHashMap;
import java.util.List;

import app.dispatch.TaskDispatcher;
import app.logger.Logger;
import app.messaging.LogData;
import kotlin.jvm.internal.Intrinsics;

import taskmanager.Job;

import app.config2.SdkInstance;

/**
 * Represents handler for syncing crash logs.
 */
public final class DortaTecHandler {

    public  final SdkInstance sdkInstance;
    public  final Context context;
    /**
     * Raw map from instance id to handler. getInstance locks on the map itself when it reads or
     * inserts.
     */
    public static final LinkedHashMap instances =
            new LinkedHashMap<>();

    public DortaTecHandler(Context context, SdkInstance instance) {
        this.context = context;
        this.sdkInstance = instance;
    }

    /** The instance's handler, one per instance id, made on first use. */
    public static DortaTecHandler getInstance(Context context, SdkInstance sdkInstance) {
        synchronized (instances) {
            // computeIfAbsent builds a handler only for an unseen id, so a later call with another
            // SdkInstance for the same id gets the first handler. The application context is
            // stored rather than the context passed in.
            return (DortaTecHandler) instances.computeIfAbsent(sdkInstance.instanceMeta.instanceId,
                    id -> new DortaTecHandler(context.getApplicationContext(), sdkInstance));
        }
    }

    /**
     * Builds a "meta" LogData whose value is a JSON object. It holds the crash id, crash time,
     * manufacturer, model and foreground state, and is passed to listOf.
     */
    public static List<LogData> buildEntries(String crashId, String crashTime) {
        // Fails at once if either argument is null.
        Intrinsics.checkNotNullParameter(crashId, "crashId");
        Intrinsics.checkNotNullParameter(crashTime, "crashTime");
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are put
        // here.
        LinkedHashMap<String, JsonElement> deviceInfo = new LinkedHashMap<>();
        deviceInfo.put("crashId", JsonElementKt.JsonPrimitive(crashId));
        deviceInfo.put("crashTime", JsonElementKt.JsonPrimitive(crashTime));
        String deviceMake = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(deviceMake, "MANUFACTURER");
        deviceInfo.put("manufacturer", JsonElementKt.JsonPrimitive(deviceMake));
        deviceInfo.put("model", JsonElementKt.JsonPrimitive(Build.MODEL));
        deviceInfo.put("appState",
                JsonElementKt.JsonPrimitive(SdkUtils.isForeground == true ? "foreground" : "background"));
        JsonObject jsonObject = new JsonObject(deviceInfo);
        // A one-element list whose value is the JSON text of the object, for example
        // {"crashId":...,"crashTime":...,...}.
        return kotlin.collections.CollectionsKt.listOf(new LogData("meta", jsonObject.toString()));
    }

    public void syncPendingCrashLogsAsync() {
        SdkInstance sdkInstance = this.sdkInstance;
        Logger logger;
        int messageCode;
        try {
            logger = sdkInstance.logger;
            messageCode = 0;
            // The same code is given to Logger.log and also selects the SyncLogMessage text.
            Logger.log(logger, messageCode, null, null, new SyncLogMessage(this, messageCode), 7);
            // The job is only submitted here; its work runs later through the TaskDispatcher built
            // from this handler and 7.
            taskmanager.Job job = new taskmanager.Job("TAG_SYNC_CRASH_LOG", true,
                    new TaskDispatcher(this, 7));
                sdkInstance.taskHandler.submit(job);
        } catch (Throwable exc) {
            logger = sdkInstance.logger;
            messageCode = 1;
            Logger.log(logger, messageCode, exc, null, new SyncLogMessage(this, messageCode), 4);
        }
    }
}
