package com.bumptech.glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The project's merged helpers under this name: ISO-8601 time stamps.
 */
public final class d_2 {

    private d_2() {
    }

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The current time as an ISO-8601 UTC time stamp. */
    public static String r() {
        return isoFormat().format(new Date());
    }

    /** Milliseconds of an ISO-8601 UTC time stamp. */
    public static long L(String isoString) {
        try {
            return isoFormat().parse(isoString).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A time for display, in the device's zone. */
    public static String M(long millis) {
        return new SimpleDateFormat("dd MMM yyyy, HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /** The notification permission was granted from the permission screen: notifications get their channel. */
    public static void R(android.content.Context context, android.os.Bundle extras) {
        app.notification2.PushBaseHandler2.getInstance().initialise(context);
    }

    /** The notification permission was denied from the permission screen: the request counts for the payload's instance. */
    public static void P(android.content.Context context, android.os.Bundle extras) {
        new app.notification2.PushBaseHandler2(app.notification2.PushBaseHandler2.instanceFor(extras)).setOptInAttemptCount(context, 1);
    }

    /** Puts under key a JSON array that action fills. */
    public static kotlinx.serialization.json.JsonElement T(app.json.JsonBuilder builder, String key, kotlin.jvm.functions.Function1 action) {
        return kotlinx.serialization.json.JsonElementBuildersKt.putJsonArray(builder.builder, key, action);
    }
}
