/*
 * Completes a pending task with an initialised app as the Dart side sees it. The app's options are
 * copied into plain option data, and the measurement id comes from the initializer's shared map.
 * An exception while building the result fails the task instead.
 */
package firebasetasks;

import com.google.android.gms.tasks.TaskCompletionSource;

import firebasecore.FirebaseInitResult;
import firebasecore.FirebaseInitializer;
import firebasecore.FirebaseOptionsData;
import startup.AnalyticsHub;
import startup.FirebaseOptions;

import java.util.HashMap;

/** Kind 1 completes an app's initialisation with the app as the Dart side sees it. */
public final class FirebaseInitTask implements Runnable {
    private final FirebaseInitializer initializer;
    private final AnalyticsHub app;
    private final TaskCompletionSource<FirebaseInitResult> source;
    private final int kind;

    public FirebaseInitTask(FirebaseInitializer initializer, AnalyticsHub app, TaskCompletionSource<FirebaseInitResult> source, int kind) {
        this.initializer = initializer;
        this.app = app;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            FirebaseOptions options = app.options;
            // measurementIds is a static map keyed by app name, so a missing entry leaves the
            // measurement id null.
            FirebaseOptionsData data = new FirebaseOptionsData(options.apiKey, options.appId, options.gcmSenderId,
                    options.projectId, options.storageBucket, options.databaseUrl, options.gaTrackingId,
                    FirebaseInitializer.measurementIds.get(app.name));
            // Plugin constants start empty here.
            source.setResult(new FirebaseInitResult(app.name, data, new HashMap<>()));
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
