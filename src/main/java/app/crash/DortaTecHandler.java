package app.crash;

import android.content.Context;
import android.os.Build;

import json.CampaignAttributes;
import json.JsonElement;
import json.JsonElements;

import core.SdkUtils;

import java.util.LinkedHashMap;
import java.util.List;

import app.dispatch.TaskDispatcher;
import app.logger.Logger;
import app.messaging.LogData;
import app.util.Utils;

import taskmanager.Job;

import sdk.SdkInstance;

/**
 * Represents handler for syncing crash logs.
 */
public final class DortaTecHandler {

    public  final SdkInstance instance;
    public  final Context context;
    public static final LinkedHashMap crashLogs =
            new LinkedHashMap<>();

    public DortaTecHandler(Context context, SdkInstance instance) {
        this.context = context;
        this.instance = instance;
    }

    /**
     * Builds a "meta" LogData whose value is a JSON object. It holds the crash id, crash time,
     * manufacturer, model and foreground state, and is passed to c_2.J.
     */
    public static List<LogData> buildCrashMetadata(String crashId, String crashTime) {
        Utils.checkParameterNotNull(crashId, "crashId");
        Utils.checkParameterNotNull(crashTime, "crashTime");
        LinkedHashMap<String, JsonElement> deviceInfo = new LinkedHashMap<>();
        deviceInfo.put("crashId", JsonElements.fromString(crashId));
        deviceInfo.put("crashTime", JsonElements.fromString(crashTime));
        String deviceMake = Build.MANUFACTURER;
        // Only MANUFACTURER is checked for null; MODEL is passed as is.
        Utils.checkNotNullExpression(deviceMake, "MANUFACTURER");
        deviceInfo.put("manufacturer", JsonElements.fromString(deviceMake));
        deviceInfo.put("model", JsonElements.fromString(Build.MODEL));
        // Reflects the foreground flag at the moment of the call, not at the time of the crash.
        deviceInfo.put("appState",
                JsonElements.fromString(SdkUtils.isAppForeground == true ? "foreground" : "background"));
        CampaignAttributes jsonObject = new CampaignAttributes(deviceInfo);
        return com.bumptech.glide.c_2.J(new LogData("meta", jsonObject.toString()));
    }

    /**
     * Never throws: any Throwable from logging or submission is caught and logged with code 1. The
     * same code is both the Logger.log argument and the SyncLogMessage id.
     */
    public void syncPendingCrashLogsAsync() {
        SdkInstance sdkInstance = this.instance;
        Logger logger;
        int messageCode;
        try {
            logger = sdkInstance.logger;
            messageCode = 0;
            Logger.log(logger, messageCode, null, null, new SyncLogMessage(this, messageCode), 7);
            // Work runs later on the instance's task handler under the tag "TAG_SYNC_CRASH_LOG",
            // not on the calling thread.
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
