// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodChannel: the handler and
// result callbacks that a plugin implements; only the members this project calls.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calls travel through the messenger as UTF-8 JSON: {"method": ..., "args": ...} one way, and a
 * one-element array [result] or a three-element array [code, message, details] back.
 */
public final class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    /**
     * The real two-argument constructor uses StandardMethodCodec's binary format; this channel
     * instead always writes and reads UTF-8 JSON, so it can only talk to a peer that speaks the
     * same JSON layout.
     */
    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            try {
                JSONObject call = new JSONObject(StandardCharsets.UTF_8.decode(message).toString());
                Object args = call.opt("args");
                handler.onMethodCall(new MethodCall(call.getString("method"), toJava(args)), new Result() {
                    public void success(Object result) {
                        reply.reply(encode(new JSONArray().put(JSONObject.wrap(result))));
                    }

                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(encode(new JSONArray().put(errorCode).put(errorMessage).put(JSONObject.wrap(errorDetails))));
                    }

                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (Exception e) {
                reply.reply(encode(new JSONArray().put("error").put(e.toString()).put(JSONObject.NULL)));
            }
        });
    }

    /** Sends a call and hands the decoded reply to result. */
    public void invokeMethod(String method, Object arguments, Result result) {
        String call;
        try {
            call = new JSONObject().put("method", method).put("args", JSONObject.wrap(arguments)).toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        messenger.send(name, encode(call), reply -> {
            if (result == null) return;
            if (reply == null) {
                result.notImplemented();
                return;
            }
            try {
                JSONArray envelope = new JSONArray(StandardCharsets.UTF_8.decode(reply).toString());
                if (envelope.length() == 1) result.success(toJava(envelope.opt(0)));
                else result.error(envelope.optString(0), envelope.optString(1, null), toJava(envelope.opt(2)));
            } catch (Exception e) {
                result.error("decode", e.toString(), null);
            }
        });
    }

    static ByteBuffer encode(Object json) {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes).flip();
        return buffer;
    }

    static Object toJava(Object json) throws Exception {
        if (json == null || json == JSONObject.NULL) return null;
        // Objects and arrays become HashMap and ArrayList, as StandardMethodCodec would give a
        // handler, and JSON null becomes Java null.
        if (json instanceof JSONObject) {
            java.util.Map<String, Object> map = new java.util.HashMap<>();
            JSONObject object = (JSONObject) json;
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            java.util.List<Object> list = new java.util.ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toJava(((JSONArray) json).get(i)));
            return list;
        }
        return json;
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
