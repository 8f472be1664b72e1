package com.vperfumes;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendStandIn;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import keystore.AndroidKeyStoreStandIn;

import maprenderer.MapRendererStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric and plays the host: the Flutter side, the user and the system.
 * Entries of the JSON file named by -Dcalls are taken in order: {"backend": "<path suffix>",
 * "status": 200, "answer": {...}} sets what the backend stand-in answers from then on (entries before
 * the first call apply to the start); {"channel", "method", "arguments"} is a call of the Flutter side,
 * sent on the first one after starting the main activity; {"wifi": true} has the device join Wi-Fi
 * with one of this machine's addresses; {"grant": "<permission>"} is the user granting it; {"click":
 * "<text>"} clicks the view showing that text, {"key": "back"} presses back on the focused view and
 * {"notification": 0} taps a shown notification; {"open": "<activity>", "data": "<uri>"} opens a screen
 * with a link's data, {"relaunch": {<extras>}, "after": <seconds>} leaves the app and launches it again
 * with the extras, {"logcat": "<text>"} prints the logcat lines since the last such entry that hold the
 * text; -Dkeep/-Dresume keep and restore the device's storage across runs. After a call on map 0's channel it prints the markers map 0 shows. Prints each reply and what the app sends
 * to the Flutter side; at the end the user leaves the app (the activity stops), the main looper runs
 * what the app scheduled, and the launcher prints what the backend received.
 * Run: mvn -q test -Dtest=Launcher -Dcalls=example/calls.json -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(SandboxRunner.class)
@Config(application = LauncherApplication.class)
public class Launcher {

    private static BackendStandIn backend;
    /** Activities that the system started for the user beside the main one. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static JSONArray calls;
    /** The first entry that the start has not taken. */
    private static int first;

    @BeforeClass
    public static void startBackend() throws Exception {
        Security.addProvider(new AndroidKeyStoreStandIn());
        backend = BackendStandIn.start();
        calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls", "example/calls.json"))), StandardCharsets.UTF_8));
        for (; first < calls.length() && calls.getJSONObject(first).has("backend"); first++) answer(calls.getJSONObject(first));
    }

    private static void answer(JSONObject entry) throws Exception {
        backend.answer(entry.getString("backend"), entry.optInt("status", 200), String.valueOf(entry.opt("answer")));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void run() throws Exception {
        // The launcher plays the system's job scheduler: WorkManager's test driver runs what the app schedules.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        // The Flutter side listens on the engagement channel and on each channel it calls.
        BinaryMessenger dartSide = ((MainApplication) RuntimeEnvironment.getApplication()).provideFlutterEngine().getDartSide();
        Set<String> channels = new LinkedHashSet<>();
        channels.add(sh.c_2.CHANNEL);
        for (int i = 0; i < calls.length(); i++) {
            if (calls.getJSONObject(i).has("channel")) channels.add(calls.getJSONObject(i).getString("channel"));
        }
        for (String channel : channels) {
            new MethodChannel(dartSide, channel).setMethodCallHandler((call, result) -> {
                System.out.println("to Flutter: " + channel + " " + call.method + " " + call.arguments);
                result.success(null);
            });
        }
        ActivityController<MainActivity> activity = null;
        for (int i = first; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            if (call.has("backend")) {
                answer(call);
                continue;
            }
            if (call.has("wifi")) {
                joinWifi();
                continue;
            }
            if (call.has("grant")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(call.getString("grant"));
                continue;
            }
            if (call.has("click")) {
                clickView(opened.isEmpty() || opened.get(opened.size() - 1).get().isFinishing() ? activity : opened.get(opened.size() - 1), call.getString("click"));
                continue;
            }
            if (call.has("key")) {
                // the user presses back on what has the focus on the screen
                View focused = activity.get().getWindow().getDecorView().findFocus();
                System.out.println("user presses back on " + focused + ": "
                        + (focused != null && focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
                shadowOf(Looper.getMainLooper()).idle();
                continue;
            }
            if (call.has("notification")) {
                tapNotification(call.getInt("notification"));
                continue;
            }
            if (call.has("open")) {
                openScreen(call.getString("open"), call.optString("data", null));
                continue;
            }
            if (call.has("logcat")) {
                printLogcat(call.getString("logcat"));
                continue;
            }
            if (call.has("relaunch")) {
                activity = relaunch(activity, call.getJSONObject("relaunch"), call.optInt("after", 0));
                continue;
            }
            if (activity == null) activity = start();
            String label = call.getString("channel") + " " + call.getString("method");
            new MethodChannel(dartSide, call.getString("channel")).invokeMethod(call.getString("method"),
                    call.opt("arguments"), new MethodChannel.Result() {
                        public void success(Object result) {
                            System.out.println(label + " -> " + result);
                        }

                        public void error(String code, String message, Object details) {
                            System.out.println(label + " -> error " + code + ": " + message);
                        }

                        public void notImplemented() {
                            System.out.println(label + " -> not implemented");
                        }
                    });
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            int shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).size();
            if (shown > 0) System.out.println("  notifications shown: " + shown);
            printNewRequests();
            if (call.getString("channel").equals(MainApplication.MAPS_CHANNEL + "0")) {
                MapRendererStandIn map = ((MainApplication) RuntimeEnvironment.getApplication()).mapRenderer;
                // the clusters render off the main thread
                for (int k = 0; k < 15; k++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                System.out.println("  map 0 shows " + map.markers.size() + " marker(s)");
            }
        }
        if (activity == null) activity = start();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The user leaves the app: the activity stops, and the main looper runs past the process owner's delay.
        printNewRequests();
        activity.pause().stop();
        for (ActivityController<?> other : opened) other.pause().stop();
        System.out.println("activity stopped");
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (WorkInfo work : workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
            System.out.println("system runs scheduled work " + work.getTags());
            TestDriver driver = WorkManagerTestInitHelper.getTestDriver(RuntimeEnvironment.getApplication());
            driver.setAllConstraintsMet(work.getId());
            driver.setInitialDelayMet(work.getId());
            if (work.getPeriodicityInfo() != null) driver.setPeriodDelayMet(work.getId());
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        System.out.println("backend received " + backend.received().size() + " request(s)");
        for (BackendStandIn.Request request : backend.received()) {
            System.out.println("  " + request);
        }
        if (System.getProperty("keep") != null) {
            LauncherApplication.copy(RuntimeEnvironment.getApplication().getDataDir().toPath(), Paths.get(System.getProperty("keep")));
            System.out.println("device storage kept in " + System.getProperty("keep"));
        }
    }

    private static int printedRequests;

    /** What the backend received since the last call, while the app is in the foreground. */
    private static void printNewRequests() {
        List<BackendStandIn.Request> received = backend.received();
        for (; printedRequests < received.size(); printedRequests++) {
            System.out.println("  backend received " + received.get(printedRequests).path);
        }
    }

    /** The user clicks the view that shows this text on the activity's screen ({"click": "<text>"}). */
    private static void clickView(ActivityController<?> activity, String text) throws InterruptedException {
        List<TextView> texts = new ArrayList<>();
        ArrayDeque<View> views = new ArrayDeque<>(List.of(activity.get().getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof TextView) texts.add((TextView) view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
        }
        System.out.println("on screen: " + texts.stream().map(t -> t.getText().toString()).collect(Collectors.toList()));
        texts.stream().filter(t -> t.getText().toString().equals(text)).findFirst().get().performClick();
        // the user looks at the screen for a second before going on
        waitASecond();
        System.out.println("click " + text + " -> started " + shadowOf(activity.get()).getNextStartedActivity());
    }

    /** The user taps the shown notification with this index ({"notification": 0}): the system starts what it opens. */
    private static void tapNotification(int index) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(index);
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        System.out.println("tap notification " + index + " -> started " + started);
        if (started != null) opened.add(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup());
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second passes with the app running: the main looper runs what is due, ten times, 100 ms apart. */
    private static void waitASecond() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The user opens a screen of the app, with the link's data ({"open": "<activity>", "data": "<uri>"}). */
    private static void openScreen(String activityClass, String data) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(activityClass));
        if (data != null) intent.setData(Uri.parse(data));
        opened.add(Robolectric.buildActivity(Class.forName(activityClass).asSubclass(Activity.class), intent).setup());
        waitASecond();
        System.out.println("opened " + activityClass + (data == null ? "" : " with " + data));
    }

    /** Prints the logcat lines since the last such entry that hold the text ({"logcat": "<text>"}). */
    private static void printLogcat(String text) {
        List<String> lines = ShadowLog.getLogs().stream().map(l -> l.msg).filter(m -> m != null && m.contains(text)).collect(Collectors.toList());
        System.out.println("logcat: " + lines.size() + " line(s) with \"" + text + "\""
                + (lines.isEmpty() ? "" : ", the longest " + lines.stream().mapToInt(String::length).max().getAsInt() + " chars"));
        ShadowLog.clear();
    }

    /**
     * The user leaves the app and, after some seconds, launches it again with these extras
     * ({"relaunch": {"utm_source": "push"}, "after": 3}); prints the session the app keeps.
     */
    private static ActivityController<MainActivity> relaunch(ActivityController<MainActivity> activity, JSONObject extras, int after) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        app.config2.SdkInstance sdkInstance = app.events.CoreSdkStatus.getInstance(application.getString(R.string.sdk_app_id));
        crash.StorageHelper storage = (crash.StorageHelper) app.events.CoreSdkStatus.getRepository(application, sdkInstance).database;
        System.out.println("stored session before leaving: " + storage.getSessionData());
        if (activity != null) activity.pause().stop();
        for (ActivityController<?> other : opened) other.pause().stop();
        opened.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(after * 1000L);
        Intent launch = new Intent(application, MainActivity.class);
        for (java.util.Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            launch.putExtra(key, extras.getString(key));
        }
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, launch).setup();
        waitASecond();
        System.out.println("relaunch after " + after + " s with " + extras + " -> stored session " + storage.getSessionData());
        return again;
    }

    /** The device joins Wi-Fi with one of this machine's IPv4 addresses ({"wifi": true}). */
    private static void joinWifi() throws Exception {
        InterfaceAddress own = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                .flatMap(i -> i.getInterfaceAddresses().stream())
                .filter(a -> !a.getAddress().isLoopbackAddress() && a.getAddress() instanceof Inet4Address).findFirst().get();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        link.addLinkAddress(new LinkAddress(own.getAddress(), own.getNetworkPrefixLength()));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
        System.out.println("device on Wi-Fi at " + own.getAddress().getHostAddress() + "/" + own.getNetworkPrefixLength());
    }

    private static ActivityController<MainActivity> start() throws Exception {
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("started: " + activity.get().getApplication().getClass().getName() + ", backend at " + backend.baseUrl());
        app.config2.SdkInstance sdkInstance = app.events.CoreSdkStatus.getInstance(activity.get().getString(R.string.sdk_app_id));
        long deadline = System.currentTimeMillis() + 10000;
        while (!core.SdkStatus.get(sdkInstance).mgr.isReady && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("SDK " + sdkInstance.instanceMeta.appId + (core.SdkStatus.get(sdkInstance).mgr.isReady
                ? " initialised" : " not initialised") + ", remote config: " + sdkInstance.config.additionalAttributes);
        return activity;
    }
}
