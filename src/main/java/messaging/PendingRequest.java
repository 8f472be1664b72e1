package messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An intent waiting to be handled by the messaging service; taskSource completes when it is.
 */
public final class PendingRequest {
    public final Intent intent;
    public final TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();

    public PendingRequest(Intent intent) {
        this.intent = intent;
    }
}
