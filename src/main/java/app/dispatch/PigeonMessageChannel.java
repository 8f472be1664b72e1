package app.dispatch;

import java.nio.ByteBuffer;

import io.flutter.plugin.common.BinaryMessenger;

/** A message channel to the Flutter side: messages go through the codec and the messenger. */
public final class PigeonMessageChannel {
    public interface Codec extends channel.MessageCodec {
        ByteBuffer encode(Object message);

        Object decode(ByteBuffer message);
    }

    public interface Reply {
        void reply(Object reply);
    }

    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    public final BinaryMessenger messenger;
    public final String name;
    public final Codec codec;
    public final Object taskQueue;

    /** The in-app app-open role: the context, the instance and its in-app storage. */
    public final Object context;
    public final Object sdkInstance;
    public final Object database;

    public PigeonMessageChannel(BinaryMessenger messenger, String name, Codec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
        this.context = this.sdkInstance = this.database = null;
    }

    public PigeonMessageChannel(android.content.Context context, app.config2.SdkInstance sdkInstance) {
        this.messenger = null;
        this.name = null;
        this.codec = null;
        this.taskQueue = null;
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.database = inapp.CampaignCache.getDatabase(context, sdkInstance);
    }

    /** Fetches the in-app campaigns' meta again. */
    public void refresh() {
        inapp.CampaignCache.getController((app.config2.SdkInstance) sdkInstance).fetchInAppMeta((android.content.Context) context);
    }

    public void send(Object message, Reply callback) {
        messenger.send(name, codec.encode(message), callback == null ? null : reply -> callback.reply(codec.decode(reply)));
    }

    public void setHandler(MessageHandler handler) {
        setMessageHandler(handler);
    }

    /** Hands the Dart side's messages on this channel to handler; null removes the handler. */
    public void setMessageHandler(MessageHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> handler.onMessage(codec.decode(message), answer -> reply.reply(codec.encode(answer))));
    }
}
