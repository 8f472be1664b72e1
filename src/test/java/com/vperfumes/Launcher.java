package com.vperfumes;

import android.os.Looper;

import backend.BackendStandIn;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Security;

import keystore.AndroidKeyStoreStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric and plays the Flutter side: starts the backend stand-in, the real
 * application and main activity, then sends each call of the JSON file named by -Dcalls
 * ([{"channel":..., "method":..., "arguments":...}]) through the engine's messenger and prints
 * each reply, and at the end what the backend received.
 * Run: mvn -q test -Dtest=Launcher -Dcalls=example/calls.json
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Security.addProvider(new AndroidKeyStoreStandIn());
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();
        System.out.println("started: " + activity.getApplication().getClass().getName() + ", backend at " + backend.baseUrl());
        app.config2.SdkInstance sdkInstance = app.events.CoreSdkStatus.getInstance(activity.getString(R.string.sdk_app_id));
        long deadline = System.currentTimeMillis() + 10000;
        while (!core.SdkStatus.get(sdkInstance).mgr.isReady && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        System.out.println("SDK " + sdkInstance.instanceMeta.appId + (core.SdkStatus.get(sdkInstance).mgr.isReady
                ? " initialised" : " not initialised") + ", remote config: " + sdkInstance.config.additionalAttributes);
        String file = System.getProperty("calls", "example/calls.json");
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            String label = call.getString("channel") + " " + call.getString("method");
            new MethodChannel(messenger, call.getString("channel")).invokeMethod(call.getString("method"),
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
        }
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("backend received " + backend.received().size() + " request(s)");
        for (BackendStandIn.Request request : backend.received()) {
            System.out.println("  " + request);
        }
    }
}
