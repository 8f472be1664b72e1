package analytics;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.runtime.DiagnosticLog;
import measurement.MeasurementRuntime;

/**
 * Stand-in for the analytics service (the analytics service is not rebuilt): its store of app
 * data, opened by ensureReady, the consent settings given per app and an instance id per app.
 */
public final class SessionState {
    public Store storage;
    public final Map<String, String> consentSettings = new HashMap<>();
    private final Map<String, AppInstance> instances = new HashMap<>();
    private final DiagnosticLog log = new DiagnosticLog();

    public static void checkInitialized(Object component) {
        MeasurementRuntime.checkInitialized(component);
    }

    public synchronized void ensureReady() {
        if (storage == null) {
            storage = new Store();
        }
    }

    public Bundle loadBundle(String appId) {
        checkInitialized(storage);
        return storage.lookup(appId);
    }

    public EventRecord consentFor(String appId) {
        return EventRecord.parse(100, consentSettings.get(appId));
    }

    public synchronized AppInstance appInstanceFor(ScreenParams params) {
        return instances.computeIfAbsent(params.id, id -> new AppInstance(UUID.randomUUID().toString()));
    }

    public DiagnosticLog logger() {
        return log;
    }

    /** The stored data of each app. */
    public static final class Store {
        public final Map<String, Bundle> apps = new HashMap<>();

        public synchronized Bundle lookup(String appId) {
            return apps.get(appId);
        }
    }

    /** One app's analytics instance. */
    public static final class AppInstance {
        private final String instanceId;

        AppInstance(String instanceId) {
            this.instanceId = instanceId;
        }

        public String instanceId() {
            return instanceId;
        }
    }
}
