/*
 * Maps an integer kind to a fixed log message or value for the core module's managers, so a caller
 * can pass a cheap supplier and have the result built only when invoke runs. Most kinds return a
 * constant string naming a component and method. Kind 15 returns an enum descriptor from Utils,
 * and kinds 5 and 6 return the empty list. Every kind outside 0 to 28 returns the security
 * handler's missing-module text.
 */
package app.lifecycle.logs;

import com.moengage.core.internal.push.PushManager;
import com.moengage.core.internal.push.pushamp.PushAmpHandler;
import com.moengage.geofence.internal.GeofenceHandlerImpl;

import kotlinx.serialization.json.Json;

import java.lang.annotation.Annotation;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.collections.EmptyList;

import config.InAppInstanceProvider;

import functions.MessageSupplier;

import geofence.GeofenceHandlerHolder;

import app.logger.LogDispatcher;
import app.logger.LogContext;
import app.logger.LogUtils;
import logger.RemoteLogManager;

import pushamp.PushAmpManager;

import rtt.RttManager;

import security.SecurityModuleHolder;

import text.StringUtils;

import user.Notifier;

import app.util.Utils;

public final class CoreLogMessage implements MessageSupplier {
    /**
     * Selects the branch in invoke; it is set once by the constructor and never changed.
     */
    public final int kind;

    public CoreLogMessage(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Default result for the branches that break out of the switch instead of returning; only
        // kinds 6 and 7 reach the final return, and kind 7 replaces this value first.
        Object obj = EmptyList.INSTANCE;
        switch (this.kind) {
            case 0:
                {
                    Set listeners = CampaignMapper.listeners;
                    return "Core_LifecycleManager onAppForeground() : Executed App foreground task";
                }
            // Kinds 1 and 2 return the same notifyListeners header text.
            case 1:
                {
                    Set listeners = CampaignMapper.listeners;
                    return "Core_LifecycleManager notifyListeners() : ";
                }
            case 2:
                {
                    Set listeners = CampaignMapper.listeners;
                    return "Core_LifecycleManager notifyListeners() : ";
                }
            case 3:
                {
                    GeofenceHandlerImpl handler = GeofenceHandlerHolder.handler;
                    return "Core_GeoManager loadHandler() :  Geofence module not found.";
                }
            case 4:
                {
                    Json formatter = LogUtils.json;
                    return "Core__LogUtil getSerializedEncodedData():";
                }
            // Kind 5 returns the empty list directly, while kind 6 reaches it by breaking out of
            // the switch, so both yield EmptyList.INSTANCE rather than text.
            case 5:
                {
                    LogContext companion = LogDispatcher.registry;
                    return obj;
                }
            case 6:
                break;
            case 7:
                {
                    RemoteLogManager manager = RemoteLogManager.INSTANCE;
                    // Kind 7 assigns its message to the shared result and breaks, so the final
                    // return hands back this string; kind 8 returns its own text directly.
                    obj = "Core__RemoteLogManager disableLogger() : disabling remote logging";
                    break;
                }
            case 8:
                {
                    RemoteLogManager manager = RemoteLogManager.INSTANCE;
                    return "Core__RemoteLogManager disableLogger() : logs already disabled";
                }
            case 9:
                {
                    RemoteLogManager manager = RemoteLogManager.INSTANCE;
                    return "Core__RemoteLogManager setupLogger() : ";
                }
            case 10:
                {
                    RemoteLogManager manager = RemoteLogManager.INSTANCE;
                    return "Core__RemoteLogManager setupRemoteConfigLogger() : ";
                }
            case 11:
                {
                    RemoteLogManager manager = RemoteLogManager.INSTANCE;
                    return "Core__RemoteLogManager setupSDKDebuggerLogger() : ";
                }
            case 12:
                {
                    RemoteLogManager manager = RemoteLogManager.INSTANCE;
                    return "Core__RemoteLogManager addRemoteAdaptersIfRequired() : ";
                }
            case 13:
                {
                    RemoteLogManager manager = RemoteLogManager.INSTANCE;
                    return "Core__RemoteLogManager addRemoteAdaptersIfRequired() : initialising global remote logging";
                }
            case 14:
                {
                    RemoteLogManager manager = RemoteLogManager.INSTANCE;
                    return "Core__RemoteLogManager addRemoteAdaptersIfRequired() : adding instance remote log adapters";
                }
            case 15:
                // Kind 15 returns what Utils.createEnumDescriptor builds from the qualified enum
                // name, the values of InAppInstanceProvider, the names New and Returning, and one
                // null annotation array per name. It is the only branch that returns neither a log
                // string nor the empty list.
                return Utils.createEnumDescriptor("com.moengage.core.internal.model.VisitType", InAppInstanceProvider.values(),
                        new String[]{"New", "Returning"}, new Annotation[][]{null, null});
            case 16:
                {
                    LinkedHashMap listeners = Notifier.listeners;
                    return "Core_Notifier onLogoutStarted() : ";
                }
            case 17:
                {
                    LinkedHashMap listeners = Notifier.listeners;
                    return "Core_Notifier onLogoutCompleted() : ";
                }
            case 18:
                {
                    LinkedHashMap listeners = Notifier.listeners;
                    return "Core_Notifier onUserDeleted() : ";
                }
            case 19:
                return "Core_PermissionTracker trackNotificationPermissionState() : triggering data sync.";
            case 20:
                {
                    PushManager manager = PushManager.a;
                    // Kinds 20 to 22 each report one push handler module that could not be loaded.
                    return "Core_PushManager loadBaseHandler() : PushBase module not found.";
                }
            case 21:
                {
                    PushManager manager = PushManager.a;
                    return "Core_PushManager loadPushKitHandler() : PushKit module not present.";
                }
            case 22:
                {
                    PushManager manager = PushManager.a;
                    return "Core_PushManager loadFcmHandler() : FCM module not found";
                }
            case 23:
                {
                    PushManager manager = PushManager.a;
                    return "Core_PushManager onAppOpen() : ";
                }
            case 24:
                {
                    PushAmpHandler handler = PushAmpManager.handler;
                    return "Core_PushAmpManager loadHandler() : Push Amp Module not found.";
                }
            case 25:
                // Kinds 25 to 27 carry bare method names with no component prefix, unlike the
                // other string branches.
                return "saveCrashTrace(): ";
            case 26:
                return "deleteSyncedCrashes(): ";
            case 27:
                return "saveSyncedCrashData(): ";
            case 28:
                {
                    int status = RttManager.status;
                    return "Core_RttManager loadHandler() : Rtt module not found";
                }
            default:
                {
                    String tag = SecurityModuleHolder.tag;
                    // Every kind from 29 upward, and any negative kind, lands here. Unlike the
                    // other branches, the prefix is read from SecurityModuleHolder.tag at the
                    // moment invoke runs, so the text follows whatever that static field holds
                    // then.
                    return StringUtils.concat(new StringBuilder(), SecurityModuleHolder.tag, " loadHandler() : Security module not found");
                }
        }
        // Reached only by kinds 6 and 7, which leave the switch with break.
        return obj;
    }
}
