package app.dispatch;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/** An intent handed to a bound messaging service, and the result that finishes once it is handled. */
public final class ServiceBindRequest {
    public final Intent intent;
    public final TaskCompletionSource result = new TaskCompletionSource();

    public ServiceBindRequest(Intent intent) {
        this.intent = intent;
    }
}
