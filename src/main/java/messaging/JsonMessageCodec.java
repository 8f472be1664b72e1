/*
 * Serves as a JSON codec for Flutter platform channels and as a set of entry points that route
 * inbox calls to the SDK instance registered for an appId. Each encoder wraps its value with
 * JSONObject.wrap, quotes a bare string result and turns the text into bytes through StringCodec.
 * The decoders reverse this and reject trailing input. Envelopes hold one element for success and
 * three for an error. The inbox methods look up the instance and then call the store directly or
 * submit an InboxMessageTask, and most of them log failures rather than throw.
 */
package messaging;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

import app.config2.SdkInstance;

import app.events.CoreSdkStatus;

import app.logger.LogContext;

import app.logger.LogDispatcher;

import app.tasks3.MoEventRecorder;

import kotlin.jvm.internal.Intrinsics;

import results.DeviceDataResult;

import cards.CardCountData;

import sdk.SdkUtils;

import text.StringUtils;

import java.nio.ByteBuffer;

import storage.CleanupLogMessage;

import storage.InboxManager;

import channels.ChannelCodec;

import channels.ChannelRequest;

import channels.ChannelResponse;

import channels.NoOpResponse;

import cleanup.CleanupTracker;

import inbox.InboxMessage;

import org.json.JSONArray;

import org.json.JSONException;

import org.json.JSONObject;

import org.json.JSONTokener;

import kotlin.collections.EmptyList;

import logging.TaggedLogMessage;

import io.flutter.plugin.common.FlutterException;

import io.flutter.plugin.common.MethodCall;

import io.flutter.plugin.common.MethodCodec;

import io.flutter.plugin.common.StringCodec;

import app.codec.CodewordEncoder;

public final class JsonMessageCodec implements MessageCodec, ChannelCodec, MethodCodec {

    public static JsonMessageCodec cachedInstance;
    /**
     * The codec holds no instance fields, so either instance can be shared freely.
     */
    public static final JsonMessageCodec INSTANCE = new JsonMessageCodec();
    public static final JsonMessageCodec DEFAULT = new JsonMessageCodec();

    public JsonMessageCodec() {
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        try {
            JSONObject data = new JSONObject();
            // A call is sent as {"method": name, "args": wrapped arguments}, and wrap turns null
            // arguments into JSONObject.NULL.
            data.put("method", (Object)call.method);
            data.put("args", JSONObject.wrap(call.arguments));

            Object json = JSONObject.wrap((Object)data);
            // A value that wraps to a plain String is quoted so the output stays valid JSON; here
            // data is a JSONObject, so toString is used.
            String jsonStr = json instanceof String ? JSONObject.quote((String)json) : json.toString();
            return StringCodec.encode(jsonStr);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // A success reply is a one-element array, e.g. result 5 is sent as [5].
        JSONArray jsonArray = new JSONArray().put(JSONObject.wrap(result));
        if (jsonArray == null) return null;
        Object val = JSONObject.wrap(jsonArray);
        String jsonStr = val instanceof String ? JSONObject.quote((String)val) : val.toString();
        return StringCodec.encode(jsonStr);
    }

    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage) {
        // Error replies are [code, message, details]; without details the third slot is JSON null,
        // e.g. ("E1", "bad") is sent as ["E1","bad",null].
        JSONArray array = new JSONArray().put(errorCode);
        array.put(JSONObject.wrap(errorMessage)).put(JSONObject.wrap(null));

        if (array == null) return null;
        Object json = JSONObject.wrap((Object)array);
        String out2 = json instanceof String ? JSONObject.quote((String)json) : json.toString();
        return StringCodec.encode(out2);
    }

    @Override
    public ByteBuffer encodeErrorEnvelopeWithDetails(String errorCode, String errorMessage, Object errorDetails) {
        JSONArray array = new JSONArray().put(errorCode);
        // Same three-slot shape with wrapped details, which decodeEnvelope reads back as a
        // FlutterException.
        array.put(JSONObject.wrap(errorMessage)).put(JSONObject.wrap(errorDetails));

        if (array == null) return null;
        Object json = JSONObject.wrap((Object)array);
        String payload = json instanceof String ? JSONObject.quote((String)json) : json.toString();
        return StringCodec.encode(payload);
    }

    @Override
    public MethodCall decodeMethodCall(ByteBuffer buffer) {
        try {
            Object raw = null;
            // A null buffer leaves raw null, which fails the JSONObject test and is reported as an
            // invalid method call.
            if (buffer != null) {
                String parsed = StringCodec.decode(buffer);
                JSONTokener tok = new JSONTokener(parsed);
                raw = tok.nextValue();
                // Text after the first JSON value is rejected rather than ignored.
                if (tok.more()) throw new IllegalArgumentException("Invalid JSON");
            }

            if ((raw instanceof JSONObject)) {
                JSONObject obj = (JSONObject) raw;
                // get throws JSONException when method is missing, which is rewrapped as Invalid
                // JSON below; a non-string method falls through to the invalid-call error.
                Object method = obj.get("method");
                Object args = obj.opt("args");
                // JSON null args become Java null, so handlers never see the NULL sentinel.
                if (args == JSONObject.NULL) args = null;
                if (method instanceof String) {
                    return new MethodCall((String)method, args);
                }
            }
            throw new IllegalArgumentException("Invalid method call: " + raw);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public Object decodeEnvelope(ByteBuffer buffer) {
        try {
            Object val = null;
            if (buffer != null) {
                String decoded = StringCodec.decode(buffer);
                JSONTokener tk = new JSONTokener(decoded);
                val = tk.nextValue();
                if (tk.more()) throw new IllegalArgumentException("Invalid JSON");
            }

            // A null buffer or a non-array value is an invalid envelope.
            if (!(val instanceof JSONArray)) {
                throw new IllegalArgumentException("Invalid envelope: " + val);
            }

            JSONArray arr = (JSONArray)val;

            // One element is a success value, e.g. [5] yields 5 and [null] yields null.
            if (arr.length() == 1) {
                val = arr.opt(0);
                return (val == JSONObject.NULL) ? null : val;
            }

            if (arr.length() == 3) {
                Object code = arr.get(0);
                Object message = arr.opt(1);
                if (message == JSONObject.NULL) message = null;
                Object data = arr.opt(2);
                if (data == JSONObject.NULL) data = null;
                // With three elements, a string code and a string or null message raise a
                // FlutterException carrying the details, e.g. ["E1","bad",null] throws with null
                // details; any other length or shape falls to the invalid-envelope error.
                if (code instanceof String && (message == null || message instanceof String)) {
                    throw new FlutterException((String)code, (String)message, data);
                }
            }

            throw new IllegalArgumentException("Invalid envelope: " + val);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /**
     * Queues the message for storage on the instance's task handler; an unknown appId or an id of
     * -1 returns without action, and submit failures are logged, not thrown.
     */
    public void insertInboxMessage(Context context, InboxMessage inboxMessage, String appId) {
        Intrinsics.checkNotNullParameter(inboxMessage, "inboxMessage");
        Intrinsics.checkNotNullParameter(appId, "appId");
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        if (sdkInstance == null) return;
        try {
            if (inboxMessage.id == -1L) return;
            sdkInstance.taskHandler.submitRunnable(new InboxMessageTask(context, sdkInstance, inboxMessage, 0));
        } catch (Throwable t) {
            JsonCodecLogMessage msg = new JsonCodecLogMessage(this, 0);
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, msg, 4);
        }
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // Null encodes to a null buffer, not to the JSON text null, and decodeMessage maps a null
        // buffer back to null.
        if (message == null) return null;
        Object json = JSONObject.wrap(message);
        return StringCodec.encode(json instanceof String ? JSONObject.quote((String) json) : json.toString());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) return null;
        try {
            JSONTokener tokener = new JSONTokener(StringCodec.decode(message));
            Object value = tokener.nextValue();
            // Unlike the envelope decoder, any single JSON value is accepted, including a bare
            // string or number.
            if (tokener.more()) throw new IllegalArgumentException("Invalid JSON");
            return value;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public ChannelResponse resolveHandler(ChannelRequest channelRequest) {
        return NoOpResponse.INSTANCE;
    }

    /**
     * Returns null only for an unknown appId, after logging through the global dispatcher because
     * no instance logger exists. Otherwise it pairs account metadata with the inbox manager's
     * device info, or with an empty list if anything throws.
     */
    public DeviceDataResult getDeviceInfo(Context context, String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        if (sdkInstance == null) {
            LogContext logContext = LogDispatcher.registry;
            DelayedAction delayedAction = new DelayedAction(this, appId, 0);
            CodewordEncoder.dispatchLog(1, null, null, delayedAction, 6);
            return null;
        } else {
            try {
                TaggedLogMessage logMsg = new TaggedLogMessage("", 2);
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, logMsg, 7);

                // The blank test is on a constant empty string, so the first branch,
                // InboxManager.getDeviceInfo(), is the one taken.
                return StringUtils.isBlank("")
                        ? new DeviceDataResult(
                                SdkUtils.getAccountMeta(sdkInstance),
                                InboxManager.getInstance(context, sdkInstance).getDeviceInfo())
                        : new DeviceDataResult(
                                SdkUtils.getAccountMeta(sdkInstance),
                                InboxManager.getInstance(context, sdkInstance).store.getDeviceInfo(""));
            } catch (Throwable t) {
                TaggedLogMessage msg2 = new TaggedLogMessage("", 3);
                LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, msg2, 4);
                return new DeviceDataResult(SdkUtils.getAccountMeta(sdkInstance), EmptyList.INSTANCE);
            }
        }
    }

    /**
     * Reports the inbox's last sync time with the account metadata: null for an unknown appId, and
     * a time of 0 if reading fails.
     */
    public CardCountData getSyncSnapshot(Context ctx, String appId) {
        MoEventRecorder acct;
        Intrinsics.checkNotNullParameter(appId, "appId");
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        if (sdkInstance == null) {
            LogContext lc = LogDispatcher.registry;
            DelayedAction msg = new DelayedAction(this, appId, 1);
            CodewordEncoder.dispatchLog(1, null, null, msg, 6);
            return null;
        }
        try {
            acct = SdkUtils.getAccountMeta(sdkInstance);
            CleanupTracker tracker = new CleanupTracker(7);
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CleanupLogMessage(tracker, 0), 7);
            long lastSync = InboxManager.getInstance(ctx, sdkInstance).getLastSyncTime();
            return new CardCountData(acct, lastSync, 2);
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new JsonCodecLogMessage(this, 1), 4);
            // Account metadata is read again because the failure may have happened before acct was
            // assigned.
            acct = SdkUtils.getAccountMeta(sdkInstance);
            return new CardCountData(acct, 0L, 2);
        }
    }

    /** Removes the stored message with this id; an unknown appId is a silent no-op. */
    public void deleteMessage(Context context, long id, String appId) {
        // Runs on the calling thread with no catch, so store errors reach the caller, unlike the
        // queued insert and click paths.
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        if (sdkInstance != null) {
            InboxManager.getInstance(context, sdkInstance).store.deleteMessage(id);
        }
    }

    /**
     * Queues click tracking as InboxMessageTask mode 1; the id -1 check happens inside that task,
     * not here.
     */
    public void trackInboxClick(Context context, InboxMessage inboxMessage, String appId) {
        Intrinsics.checkNotNullParameter(inboxMessage, "inboxMessage");
        Intrinsics.checkNotNullParameter(appId, "appId");
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        if (sdkInstance == null) return;
        try {
            sdkInstance.taskHandler.submitRunnable(new InboxMessageTask(context, sdkInstance, inboxMessage, 1));
        } catch (Throwable t) {
            JsonCodecLogMessage msg = new JsonCodecLogMessage(this, 2);
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, msg, 4);
        }
    }
}
