// Stand-in for the host side of the flutter_downloader plugin's worker: the shared background engine
// and the worker's channel to it. Downloads are not rebuilt; the plugin's Dart side is not here.
package vn.hunghd.flutterdownloader;

import android.content.Context;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadWorker implements MethodChannel.MethodCallHandler {
    public static final AtomicBoolean isolateStarted = new AtomicBoolean(false);
    public static FlutterEngine backgroundFlutterEngine;

    private final Context context;
    public MethodChannel backgroundChannel;

    public DownloadWorker(Context context) {
        this.context = context;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public void log(String message) {
        Log.d("DownloadWorker", message);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
