package com.vperfumes;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import backend.BackendStandIn;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Security;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import keystore.AndroidKeyStoreStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric and plays the host: the Flutter side, the user and the system.
 * Entries of the JSON file named by -Dcalls are taken in order: {"backend": "<path suffix>",
 * "status": 200, "answer": {...}} sets what the backend stand-in answers from then on (entries before
 * the first call apply to the start); {"channel", "method", "arguments"} is a call of the Flutter side,
 * sent on the first one after starting the main activity. Prints each reply and what the app sends
 * to the Flutter side; at the end the user leaves the app (the activity stops), the main looper runs
 * what the app scheduled, and the launcher prints what the backend received.
 * Run: mvn -q test -Dtest=Launcher -Dcalls=example/calls.json -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(SandboxRunner.class)
public class Launcher {

    private static BackendStandIn backend;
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
        }
        if (activity == null) activity = start();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The user leaves the app: the activity stops, and the main looper runs past the process owner's delay.
        activity.pause().stop();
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
