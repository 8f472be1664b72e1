package com.vperfumes;

import android.app.Application;
import android.util.DisplayMetrics;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import app.config.NotificationConfig;
import app.config.PushConfig;
import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import app.engage.CoreHelper;
import app.events.CoreSdkStatus;
import app.initialisation.InitConfig;
import app.lifecycle.logs.GlobalApplicationLifecycleHandler;
import app.push.PushUtils;
import app.runtime.GlobalActivityLifecycleObserver;
import app.tasks.DeferredTask;

import app.crypto.SecureStorageHandler;
import app.maps.ClusterRenderer;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import maprenderer.MapRendererStandIn;

import maps.MultiTypeHolder;

import plugin.PluginHandler;

import sdk.config.DefaultSdkConfig;
import sh.c_2;
import sdkcore.LocaleProvider;

import startup.AnalyticsHub;
import startup.FirebaseOptions;

import storage.StorageRegistry;

import taskmanager.Job;

import worker.DatabasePlugin;

/**
 * The program's start: sets up the app object of the analytics components, the engagement SDK's
 * instance for the app id that R.string.sdk_app_id gives (its initialisation runs on the
 * instance's task handler), the activity and process lifecycle observers, and the Flutter
 * engine's plugins (secure storage, the engagement plugin, sqflite, the inbox, the webview, the maps renderer
 * initializer and the maps controller of map 0) when the process starts.
 */
public class MainApplication extends Application implements FlutterActivity.EngineProvider, Configuration.Provider {

    public static final String MAPS_CHANNEL = "plugins.flutter.io/google_maps_";

    private static GlobalApplicationLifecycleHandler lifecycleHandler;

    private FlutterEngine flutterEngine;

    /** What map 0 shows on the screen. */
    public MapRendererStandIn mapRenderer;

    @Override
    public void onCreate() {
        super.onCreate();
        // The process starts once; a host that creates the application again keeps the first app object.
        if (!AnalyticsHub.INSTANCES.containsKey(AnalyticsHub.DEFAULT_APP_NAME)) AnalyticsHub.create(this, new FirebaseOptions(getString(R.string.google_app_id), getString(R.string.google_api_key),
                getString(R.string.project_id), null, null, null, getString(R.string.gcm_defaultSenderId)), AnalyticsHub.DEFAULT_APP_NAME);

        LocaleProvider.setApplicationContext(this);
        PushUtils.appContext = this;
        // Like the app object above, the SDK instance is made once per process; its initialisation
        // runs on each start of the application.
        String appId = getString(R.string.sdk_app_id);
        SdkInstance sdkInstance = CoreSdkStatus.getInstance(appId);
        if (sdkInstance == null) {
            InitConfig initConfig = new InitConfig(appId);
            // Notifications show with the app's small icon.
            initConfig.pushConfig = new PushConfig(new NotificationConfig(R.drawable.ic_push_small, -1, -1, false, true, true, false), true);
            sdkInstance = new SdkInstance(new InstanceInfo(appId, true), initConfig, DefaultSdkConfig.Companion.createDefaultConfig());
            CoreSdkStatus.addInstance(sdkInstance);
        }
        StorageRegistry.getOrCreateInstance(this, sdkInstance);
        sdkInstance.taskHandler.execute(new Job("SETUP_INITIALISATION", true,
                new DeferredTask(sdkInstance, new CoreHelper(2), this, null, 11)));
        registerActivityLifecycleCallbacks(new GlobalActivityLifecycleObserver(2));
        // A host that creates the application again (tests) swaps the earlier one's process observer for this one's.
        if (lifecycleHandler != null) ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleHandler);
        lifecycleHandler = new GlobalApplicationLifecycleHandler(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleHandler);

        flutterEngine = new FlutterEngine(this);
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        new MethodChannel(messenger, SecureStorageHandler.CHANNEL).setMethodCallHandler(new SecureStorageHandler(this));
        // The engagement SDK's plugin, the sqflite worker pool, the inbox, the cards, the webview and network info.
        flutterEngine.getPlugins().add(new c_2());
        flutterEngine.getPlugins().add(new DatabasePlugin());
        flutterEngine.getPlugins().add(new app.messages.SdkInstance());
        flutterEngine.getPlugins().add(new PluginHandler());
        flutterEngine.getPlugins().add(new webview.WebViewPlugin());
        flutterEngine.getPlugins().add(new app.engage.NetworkInfoPlugin());
        // The maps renderer initializer answers which renderer the maps plugin gets.
        new MultiTypeHolder(this, messenger);
        // The map view with id 0; its renderer is not rebuilt (stubs/maprenderer).
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mapRenderer = new MapRendererStandIn(metrics.widthPixels, metrics.heightPixels);
        new MethodChannel(messenger, MAPS_CHANNEL + "0").setMethodCallHandler(new ClusterRenderer(this, messenger, "0", mapRenderer));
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
