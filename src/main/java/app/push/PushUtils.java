package app.push;

import android.net.Uri;

import app.config2.SdkInstance;
import app.network.ErrorResponse;
import app.network.HttpMethod;
import app.network.NetworkRequest;
import app.network.NetworkResponse;
import app.logger.LogDispatcher;

import crypto.BitmapRequest;

import org.json.JSONObject;

import java.util.Map;

public final class PushUtils {
    /** The application context of the firebase messaging plugin's stored messages; set at start. */
    public static android.content.Context appContext;


    /**
     * The backend's address comes from the "sdk.base.url" system property; the code names no host
     * of its own.
     */
    public static Uri.Builder buildBaseUri(SdkInstance sdkInstance) {
        String baseUrl = System.getProperty("sdk.base.url");
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("sdk.base.url is not set");
        }
        return Uri.parse(baseUrl).buildUpon();
    }

    /** The header that carries the device authorization token, as "Bearer <token>". */
    public static final String AUTHORIZATION = "Authorization";

    /**
     * A POST to the uri that names the instance's app id in the "App-Id" header; an authenticated
     * one also carries the instance's device authorization token while authorization is enabled.
     */
    public static NetworkRequest createRequest(Uri uri, SdkInstance sdkInstance, Object networkConfig, Map interceptors, boolean shouldAuthenticate) {
        NetworkRequest request = new NetworkRequest(uri, HttpMethod.POST);
        request.headers.put("App-Id", sdkInstance.instanceMeta.appId);
        String token = shouldAuthenticate ? app.events.CoreSdkStatus.getAuthHandler(appContext, sdkInstance).getCachedToken() : null;
        if (token != null) request.headers.put(AUTHORIZATION, "Bearer " + token);
        return request;
    }

    /**
     * POSTs body to the path under the backend's address; a call that never got an answer reads
     * as an ErrorResponse with code -100.
     */
    public static NetworkResponse post(SdkInstance sdkInstance, String path, JSONObject body, boolean shouldAuthenticate) {
        try {
            NetworkRequest request = createRequest(buildBaseUri(sdkInstance).appendEncodedPath(path).build(), sdkInstance, null, null, shouldAuthenticate);
            return new BitmapRequest(request.setBody(body).build(), sdkInstance).execute();
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, () -> "Core_RestClient post() : " + path, 4);
            return new ErrorResponse(-100, "");
        }
    }

    /** The query parameters the instance's API calls add: none are registered. */
    public static Map getInterceptorHandlers(android.content.Context context, SdkInstance sdkInstance) {
        return new java.util.HashMap();
    }

    /** The geo data the backend holds for this instance, fetched from v1/geoFences. */
    public static network.NetworkResult fetchGeoData(android.content.Context context, SdkInstance sdkInstance) throws org.json.JSONException {
        return new network.NetworkResult(post(sdkInstance, "v1/geoFences", new JSONObject().put("query_params", new JSONObject()), true));
    }

    public static boolean hasPushPermission(android.content.Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            return context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        return ((android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    public static boolean hasNotificationChannel(android.content.Context context, String channelId) {
        if (android.os.Build.VERSION.SDK_INT < 26) {
            return true;
        }
        return channelId != null && ((android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelId) != null;
    }

    public static boolean isRenotify(android.os.Bundle payload) {
        return payload.getBoolean("moe_re_notify", false);
    }

    /** The tag a campaign's notification is posted under: its notification tag, else its campaign id. */
    public static String getCampaignId(app.payload.CampaignData campaign) {
        return campaign.notificationTag != null && !campaign.notificationTag.trim().isEmpty() ? campaign.notificationTag : campaign.campaignId;
    }

    public static void postNotification(android.content.Context context, android.app.Notification notification, String tag) {
        ((android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).notify(tag, 17987, notification);
    }

    public static void cancelNotification(android.content.Context context, String tag) {
        ((android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(tag, 17987);
    }

    public static android.content.Intent createTrackerIntent(android.content.Context context, android.os.Bundle payload) {
        android.content.Intent intent = new android.content.Intent(context, com.moengage.pushbase.activities.PushTracker.class);
        intent.setAction(String.valueOf(System.currentTimeMillis()));
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(payload);
        return intent;
    }

    /** An inbox-only campaign is not shown: it is saved for the inbox. */
    public static void dispatchPayload(android.content.Context context, SdkInstance sdkInstance, app.payload.CampaignData campaign) {
        app.notification2.SdkInstanceRegistry.getController(context, sdkInstance).storeCampaign(campaign);
    }

    /** A persistent notification stays in the drawer after a click. */
    public static boolean shouldDisplayNotification(app.payload.CampaignData campaign, SdkInstance sdkInstance) {
        return !campaign.details.shouldDismissOnClick;
    }

    public static String getNotificationTag(app.payload.CampaignData campaign) {
        return getCampaignId(campaign);
    }

    /** The rich-template module is not part of this app, so no campaign is a template notification. */
    public static boolean isTemplateNotification(app.payload.CampaignData campaign, SdkInstance sdkInstance) {
        return false;
    }

    public static void dismissNotification(android.content.Context context, String tag) {
        cancelNotification(context, tag);
    }

    /** Tracks the click as an event that carries the campaign's payload. */
    public static void logNotificationClick(android.content.Context context, SdkInstance sdkInstance, android.content.Intent intent) {
        android.os.Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        JSONObject attributes = new JSONObject();
        try {
            attributes.put("gcm_campaign_id", extras.getString("gcm_campaign_id", ""));
            if (extras.containsKey("moe_action_id")) {
                attributes.put("gcm_action_id", extras.getString("moe_action_id"));
            }
        } catch (org.json.JSONException ignored) {
        }
        core.tasks.CoreUtils.trackEvent(context, new app.config2.Event("NOTIFICATION_CLICKED_MOE", attributes), sdkInstance);
    }

    /** The stored campaign takes the clicked payload, which carries the click's extras. */
    public static void dispatchClickEventForSelfHandledPayload(android.content.Context context, SdkInstance sdkInstance, android.os.Bundle payload, boolean isClick) {
        app.notification2.SdkInstanceRegistry.getController(context, sdkInstance).updateCampaignFromBundle(payload);
    }

    /** The actions of a click, from the "moe_action" extra: {"actions": [...]}. */
    public static org.json.JSONArray getActionsFromBundle(android.os.Bundle payload) throws org.json.JSONException {
        org.json.JSONArray actions = new JSONObject(payload.getString("moe_action", "{}")).optJSONArray("actions");
        return actions == null ? new org.json.JSONArray() : actions;
    }
}
