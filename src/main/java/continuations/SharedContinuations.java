package continuations;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;

/** Continuations that several calls share. */
public final class SharedContinuations {
    /** Gives the finished task's result; a failed task's error is thrown on. */
    public static final Continuation<Bundle, Bundle> UNWRAP_RESULT = task -> task.getResult();

    private SharedContinuations() {
    }
}
