package tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Runs after a multi-factor sign-in step of the resolver in owner; kind 3 hands the step's
 * outcome, its sign-in result or its failure, on to whoever waits for the sign-in.
 */
public final class ResolverContinuation implements Continuation<Object, Task<Object>> {
    public final Object owner;
    public final int kind;

    public ResolverContinuation(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        return task;
    }
}
