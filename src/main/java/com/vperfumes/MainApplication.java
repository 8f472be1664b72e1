package com.vperfumes;

import android.app.Application;
import android.util.DisplayMetrics;

import androidx.work.Configuration;

import app.crypto.SecureStorageHandler;
import app.maps.ClusterRenderer;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import maprenderer.MapRendererStandIn;

import startup.AnalyticsHub;
import startup.FirebaseOptions;

/**
 * The program's start: sets up the app object of the analytics components and the Flutter
 * engine's plugins (secure storage, the maps controller of map 0) when the process starts.
 */
public class MainApplication extends Application implements FlutterActivity.EngineProvider, Configuration.Provider {

    public static final String MAPS_CHANNEL = "plugins.flutter.io/google_maps_";

    private FlutterEngine flutterEngine;

    @Override
    public void onCreate() {
        super.onCreate();
        // The process starts once; a host that creates the application again keeps the first app object.
        if (!AnalyticsHub.INSTANCES.containsKey(AnalyticsHub.DEFAULT_APP_NAME)) AnalyticsHub.create(this, new FirebaseOptions(getString(R.string.google_app_id), getString(R.string.google_api_key),
                getString(R.string.project_id), null, null, null, getString(R.string.gcm_defaultSenderId)), AnalyticsHub.DEFAULT_APP_NAME);

        flutterEngine = new FlutterEngine(this);
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        new MethodChannel(messenger, SecureStorageHandler.CHANNEL).setMethodCallHandler(new SecureStorageHandler(this));
        // The map view with id 0; its renderer is not rebuilt (stubs/maprenderer).
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        new MethodChannel(messenger, MAPS_CHANNEL + "0").setMethodCallHandler(
                new ClusterRenderer(this, messenger, "0", new MapRendererStandIn(metrics.widthPixels, metrics.heightPixels)));
    }

    @Override
    public FlutterEngine provideFlutterEngine() {
        return flutterEngine;
    }

    /** WorkManager starts on its first use (the data sync's scheduling) with the default settings. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
