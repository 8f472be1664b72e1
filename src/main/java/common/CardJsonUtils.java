package common;

import android.os.Bundle;

import analytics.ConversionEvent;
import analytics.ConversionTracker;
import startup.AnalyticsHub;

/**
 * Logs a notification event with the analytics connector, when the app has one.
 */
public final class CardJsonUtils {
    public static void logNotificationEvent(String event, Bundle extras) {
        ConversionEvent connector = (ConversionEvent) AnalyticsHub.getInstance().get(ConversionEvent.class);
        if (connector == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("campaign", extras.getString("google.c.a.c_id"));
        ((ConversionTracker) connector).logEvent("fcm", event, params);
    }
}
