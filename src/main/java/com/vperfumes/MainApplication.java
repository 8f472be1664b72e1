package com.vperfumes;

import android.app.Application;

import app.crypto.SecureStorageHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import startup.AnalyticsHub;
import startup.FirebaseOptions;

/**
 * The program's start: sets up the app object of the analytics components and the Flutter
 * engine's plugins when the process starts.
 */
public class MainApplication extends Application implements FlutterActivity.EngineProvider {

    private FlutterEngine flutterEngine;

    @Override
    public void onCreate() {
        super.onCreate();
        // The process starts once; a host that creates the application again keeps the first app object.
        if (!AnalyticsHub.INSTANCES.containsKey(AnalyticsHub.DEFAULT_APP_NAME)) AnalyticsHub.create(this, new FirebaseOptions(getString(R.string.google_app_id), getString(R.string.google_api_key),
                getString(R.string.project_id), null, null, null, getString(R.string.gcm_defaultSenderId)), AnalyticsHub.DEFAULT_APP_NAME);

        flutterEngine = new FlutterEngine(this);
        new MethodChannel(flutterEngine.getDartExecutor(), SecureStorageHandler.CHANNEL).setMethodCallHandler(new SecureStorageHandler(this));
    }

    @Override
    public FlutterEngine provideFlutterEngine() {
        return flutterEngine;
    }
}
