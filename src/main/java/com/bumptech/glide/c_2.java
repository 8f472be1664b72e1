package com.bumptech.glide;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import models.DefaultDataCenterHolder;

/**
 * The project's merged helpers under this name: plugin payloads, JSON values and reply lists.
 */
public final class c_2 {
    /** Throws IllegalStateException with the message when the check answers false; any other answer passes. */
    public static void h0(kotlin.jvm.functions.Function0<?> message, kotlin.jvm.functions.Function0<?> condition) {
        if (Boolean.FALSE.equals(condition.invoke())) {
            throw new IllegalStateException(String.valueOf(message.invoke()));
        }
    }


    /** Throws the error when the check answers false. */
    public static void h0(Throwable error, functions.MessageSupplier check) {
        if (Boolean.FALSE.equals(check.invoke())) {
            if (error instanceof RuntimeException) throw (RuntimeException) error;
            if (error instanceof Error) throw (Error) error;
            throw new IllegalStateException(error);
        }
    }

    private c_2() {
    }

    /** The strings of a JSON array, in order. */
    public static List<String> G(JSONArray array) throws JSONException {
        ArrayList<String> strings = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            strings.add(array.getString(i));
        }
        return strings;
    }

    /** An error reply for a channel: the error's class name, its text and its details. */
    public static List<Object> R(Throwable error) {
        ArrayList<Object> reply = new ArrayList<>(3);
        reply.add(error.getClass().getSimpleName());
        reply.add(error.toString());
        reply.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        return reply;
    }

    /** The value for comparisons: unchanged when case counts, else lower-cased. */
    public static String u(String value, boolean isCaseSensitive) {
        return isCaseSensitive ? value : value.toLowerCase(Locale.ROOT);
    }

    /** A plugin payload's instance meta: {"accountMeta": {"appId": ...}}. */
    public static DefaultDataCenterHolder D(JSONObject payload) throws JSONException {
        return new DefaultDataCenterHolder(payload.getJSONObject("accountMeta").getString("appId"));
    }

    /** Decodes a JSON element with the given deserializer. */
    public static Object p(DeserializationStrategy deserializer, JsonElement element) {
        return Json.Default.decodeFromJsonElement(deserializer, element);
    }

    /** A JSON object's primitive values as text, by key. */
    public static Map<String, String> r(JsonObject json) {
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            values.put(entry.getKey(), JsonElementKt.getJsonPrimitive(entry.getValue()).getContent());
        }
        return values;
    }

    /** A test in-app event as JSON: its name, attributes, meta and time. */
    public static JSONObject b0(testmodel.TestInAppEventTrackingData event) throws JSONException {
        return new JSONObject()
                .put("name", event.getEventName())
                .put("attributes", event.getEventData())
                .putOpt("meta", event.getEventMeta())
                .put("time", event.getTime());
    }

    /** A test in-app payload as JSON text. */
    public static String g(testmodel.CampaignPayload payload) throws JSONException {
        JSONArray events = new JSONArray();
        for (testmodel.TestInAppEventTrackingData event : payload.getEvents()) {
            events.put(b0(event));
        }
        JsonObject campaignAttributes = payload.getCampaignAttributes();
        return new JSONObject()
                .put("campaign_id", payload.getCampaignId())
                .put("attributes", new JSONObject(payload.getAttributes().toString()))
                .put("events", events)
                .putOpt("campaign_attributes", campaignAttributes == null ? null : new JSONObject(campaignAttributes.toString()))
                .toString();
    }
}
