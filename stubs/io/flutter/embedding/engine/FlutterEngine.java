// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine. The Dart VM and the
// renderer are not rebuilt: the engine holds the plugins and a messenger for each side. What the
// platform side sends goes to the handler that the Dart side (a host playing it) registered on that
// channel, and the other way round; the handler's reply goes back to the sender.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterEngine {

    private final Context context;
    private final Messenger messenger = new Messenger();
    private final Messenger dartSide = new Messenger();
    private final DartExecutor dartExecutor = new DartExecutor(messenger);
    private final Plugins plugins = new Plugins();

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
        messenger.peer = dartSide;
        dartSide.peer = messenger;
    }

    /** The Dart VM's arguments and the plugins' automatic registration have no effect here. */
    public FlutterEngine(Context context, String[] dartVmArgs, boolean automaticallyRegisterPlugins) {
        this(context);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** The Dart side's messenger, for a host that plays the Flutter app: it calls the platform's handlers. */
    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    public Plugins getPlugins() {
        return plugins;
    }

    public final class Plugins {
        private final List<FlutterPlugin> attached = new ArrayList<>();

        public void add(FlutterPlugin plugin) {
            attached.add(plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, messenger));
        }

        public List<FlutterPlugin> all() {
            return attached;
        }
    }

    static final class Messenger implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
        private Messenger peer;

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryMessageHandler handler = peer.handlers.get(channel);
            if (handler == null) {
                if (callback != null) callback.reply(null);
                return;
            }
            handler.onMessage(message, callback != null ? callback : reply -> { });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }
    }
}
