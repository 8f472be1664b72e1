// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor. There is no Dart
// VM here: messages go through the engine's messenger, and a Dart callback has nothing to run on.
package io.flutter.embedding.engine.dart;

import android.content.res.AssetManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.FlutterCallbackInformation;

import java.nio.ByteBuffer;

public class DartExecutor implements BinaryMessenger {
    private final BinaryMessenger messenger;

    public DartExecutor(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public void executeDartCallback(DartCallback callback) {
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        messenger.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        messenger.setMessageHandler(channel, handler);
    }

    /** A Dart function to start, found by its callback handle, with the app's assets and bundle. */
    public static class DartCallback {
        public final AssetManager androidAssetManager;
        public final String pathToBundle;
        public final FlutterCallbackInformation callbackHandle;

        public DartCallback(AssetManager androidAssetManager, String pathToBundle, FlutterCallbackInformation callbackHandle) {
            this.androidAssetManager = androidAssetManager;
            this.pathToBundle = pathToBundle;
            this.callbackHandle = callbackHandle;
        }
    }
}
