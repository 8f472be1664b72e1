// Stand-in for the Flutter engine's io.flutter.plugin.common.EventChannel: a stream from a plugin
// to the Dart side. "listen" and "cancel" calls arrive through the messenger, encoded with the
// channel's method codec. The stand-in messenger has one handler per channel, so the stream flows
// back through the listen call's reply: first the acknowledgement (a success envelope of null),
// then one envelope per event, and null at the end of the stream.
package io.flutter.plugin.common;

public final class EventChannel {

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            try {
                if ("listen".equals(call.method)) {
                    reply.reply(codec.encodeSuccessEnvelope(null));
                    handler.onListen(call.arguments, new EventSink() {
                        public void success(Object event) {
                            reply.reply(codec.encodeSuccessEnvelope(event));
                        }

                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.reply(codec.encodeErrorEnvelopeWithDetails(errorCode, errorMessage, errorDetails));
                        }

                        public void endOfStream() {
                            reply.reply(null);
                        }
                    });
                } else if ("cancel".equals(call.method)) {
                    handler.onCancel(call.arguments);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } else {
                    reply.reply(null);
                }
            } catch (RuntimeException e) {
                reply.reply(codec.encodeErrorEnvelopeWithDetails("error", e.getMessage(), null));
            }
        });
    }
}
