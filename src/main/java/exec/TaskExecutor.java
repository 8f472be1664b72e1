package exec;

import java.util.concurrent.Executor;

/** Runs a task's continuation; kind 19 runs it at once on the thread that completes the task. */
public final class TaskExecutor implements Executor {
    public final int kind;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
