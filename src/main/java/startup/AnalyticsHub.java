/*
 * Keeps one hub per trimmed name in a static map guarded by LOCK. create builds a hub's components
 * from its context, its options and a single-thread background executor, then registers it and
 * starts the components outside the lock. While the device user is still locked, starting waits
 * for the unlock broadcast. getInstance looks hubs up by the same trimmed name, and after delete,
 * get throws. The first create with an Application context installs one process-wide foreground
 * listener. Each hub passes foreground changes on to its own listeners.
 */
package startup;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.UserManager;
import android.util.Base64;

import app.core.HeartbeatController;
import app.core.HeartbeatTrigger;
import app.core.InAppLogger;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import components.Component;
import components.ComponentHost;
import components.ComponentKey;

import dispatch.IndexedFunction;

import inject.Provider;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import platform.DeviceInfoComponent;
import platform.HeartbeatSource;
import platform.LibraryVersion;

/**
 * The app object: one per name, holding the options and the components made from them. Create
 * it with create(context, options, name); find it with getInstance(name).
 */
public class AnalyticsHub {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    /**
     * Every read and write of the plain HashMap INSTANCES happens while holding this lock.
     */
    public static final Object LOCK = new Object();
    public static final Map<String, AnalyticsHub> INSTANCES = new HashMap<>();
    /**
     * The constructor registers the background executor under this key, and the heartbeat factory
     * receives the same key to find it.
     */
    public static final ComponentKey BACKGROUND_EXECUTOR = new ComponentKey("background", Executor.class);

    public final Context applicationContext;
    public final String name;
    public final FirebaseOptions options;
    public final ComponentHost components;
    public final Provider configStorage;
    /** Whether this app is told when the process moves between foreground and background. */
    public final AtomicBoolean backgroundTracking = new AtomicBoolean();
    /**
     * Set once by delete; ensureActive checks it.
     */
    public final AtomicBoolean deleted = new AtomicBoolean();
    /**
     * Copy-on-write, so notifyForegroundState can iterate while listeners are added or removed.
     */
    public final List<BackgroundDetector.BackgroundStateChangeListener> backgroundListeners = new CopyOnWriteArrayList<>();

    protected AnalyticsHub(Context applicationContext, String name, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.name = name;
        this.options = options;
        List<Component> list = new ArrayList<>();
        // The context, the hub and the options are registered under their own classes, so
        // components can depend on them.
        list.add(Component.of(applicationContext, Context.class));
        list.add(Component.of(this, AnalyticsHub.class));
        list.add(Component.of(options, FirebaseOptions.class));
        // Each hub gets one single-thread executor, so its components' background tasks run one
        // after another.
        list.add(Component.of(Executors.newSingleThreadExecutor(), BACKGROUND_EXECUTOR));
        String[] userAgentKeys = {"android-target-sdk", "android-min-sdk", "android-platform", "android-installer"};
        // Makes four library-version components, one per key, with function index 20 + i. For
        // example, android-target-sdk gets 20 and android-installer gets 23.
        for (int i = 0; i < userAgentKeys.length; i++) {
            DeviceInfoComponent userAgentValue = new DeviceInfoComponent(userAgentKeys[i], 0, new IndexedFunction(20 + i));
            list.add(new Component(new Object[]{LibraryVersion.class}, true, userAgentValue));
        }
        list.add(new Component(new Object[]{HeartbeatSource.class}, false, container -> (HeartbeatSource) () -> {
            StringBuilder userAgent = new StringBuilder();
            // Joins every LibraryVersion value with single spaces and no leading space. For
            // example, versions a/1 and b/2 give "a/1 b/2".
            for (Object version : container.getSet(LibraryVersion.class)) {
                userAgent.append(userAgent.length() == 0 ? "" : " ").append(version);
            }
            return userAgent.toString();
        }));
        list.add(new Component(new Object[]{HeartbeatController.class, HeartbeatTrigger.class, InAppLogger.class}, false,
                new app.core.ComponentFactory(BACKGROUND_EXECUTOR, 0)));
        // Components are only built here; initializeAllComponents starts them.
        this.components = new ComponentHost(list);
        this.configStorage = new ComponentFactory(0, this, applicationContext);
    }

    public static AnalyticsHub create(Context context, FirebaseOptions options, String name) {
        // Uses the given context when it has no application context.
        Context applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // The cheap get skips the common case. compareAndSet then makes sure that only one of two
        // racing calls registers its listener.
        if (applicationContext instanceof Application && ForegroundListener.instanceRef.get() == null) {
            ForegroundListener listener = new ForegroundListener();
            if (ForegroundListener.instanceRef.compareAndSet(null, listener)) {
                BackgroundDetector.initialize((Application) applicationContext);
                BackgroundDetector.getInstance().addListener(listener);
            }
        }
        // The name is trimmed, so " x " and "x" name the same hub.
        String normalized = name.trim();
        AnalyticsHub hub;
        synchronized (LOCK) {
            if (INSTANCES.containsKey(normalized)) {
                throw new IllegalStateException("App name " + normalized + " already exists!");
            }
            hub = new AnalyticsHub(applicationContext, normalized, options);
            INSTANCES.put(normalized, hub);
        }
        // Starts the components outside LOCK, so other threads can still look up hubs meanwhile.
        hub.initializeAllComponents();
        return hub;
    }

    public static AnalyticsHub getInstance() {
        return getInstance(DEFAULT_APP_NAME);
    }

    public static AnalyticsHub getInstance(String name) {
        synchronized (LOCK) {
            AnalyticsHub hub = INSTANCES.get(name.trim());
            if (hub == null) {
                throw new IllegalStateException("App " + name + " doesn't exist; known apps: " + INSTANCES.keySet());
            }
            return hub;
        }
    }

    public Object get(Class<?> type) {
        ensureActive();
        return components.get(type);
    }

    public void ensureActive() {
        if (deleted.get()) {
            throw new IllegalStateException("App " + name + " was deleted");
        }
    }

    public void delete() {
        // Only the first delete removes the hub, under its already-trimmed name.
        if (deleted.compareAndSet(false, true)) {
            synchronized (LOCK) {
                INSTANCES.remove(name);
            }
        }
    }

    /** The key of this app's stored state: its name and app id, each base64url. */
    public String getInstanceKey() {
        // URL-safe base64 has no '+', so the separator splits the key into exactly its two parts.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), flags) + "+"
                + Base64.encodeToString(options.appId.getBytes(StandardCharsets.UTF_8), flags);
    }

    /** Tells this app's listeners that the process moved to the background (true) or foreground. */
    public void notifyForegroundState(boolean inBackground) {
        for (BackgroundDetector.BackgroundStateChangeListener listener : backgroundListeners) {
            listener.onBackgroundStateChanged(inBackground);
        }
    }

    /** The user unlocked the device: the components can now read their storage. */
    public void onBroadcast() {
        // Repeats the start; if the user is still locked, it returns again without starting
        // anything.
        initializeAllComponents();
    }

    private void initializeAllComponents() {
        UserManager userManager = applicationContext.getSystemService(UserManager.class);
        // A missing UserManager counts as unlocked.
        if (userManager != null && !userManager.isUserUnlocked()) {
            if (ReleaseReceiver.instances.get() == null) {
                ReleaseReceiver receiver = new ReleaseReceiver(applicationContext);
                // compareAndSet keeps the process down to one unlock receiver, however many hubs
                // wait.
                if (ReleaseReceiver.instances.compareAndSet(null, receiver)) {
                    applicationContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_UNLOCKED));
                }
            }
            // Returns without starting, so the components are not started while storage is locked.
            return;
        }
        components.initializeAll();
    }
}
