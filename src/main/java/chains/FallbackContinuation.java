package chains;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Runs after a request to the messaging service (kind 23, with its client and data) and hands the answer on. */
public final class FallbackContinuation implements Continuation<Bundle, Task<Bundle>> {
    public final int kind;
    public final Object client;
    public final Object data;

    public FallbackContinuation(int kind, Object client, Object data) {
        this.kind = kind;
        this.client = client;
        this.data = data;
    }

    @Override
    public Task<Bundle> then(Task<Bundle> task) {
        return task;
    }
}
