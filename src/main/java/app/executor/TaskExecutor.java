package app.executor;

import java.util.concurrent.Executor;

/** Runs load tasks. */
public interface TaskExecutor extends Executor {
}
