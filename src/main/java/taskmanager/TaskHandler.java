package taskmanager;

import app.cards2.PayloadFunction;
import crypto.BitmapRequest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import app.logger.LogDispatcher;
import app.logger.Logger;
import app.session.ArgsLogSupplier;
import util.threads.NamedThreadFactory;

/**
 * Manager for scheduling and executing the tasks asynchronously.
 */
public final class TaskHandler {

    public final String tag;

    public final BitmapRequest executor;

    public final Logger logger;

    /**
     * Invoked with each job after its task has run.
     */
    public final PayloadFunction onComplete = new PayloadFunction(this, 2);

    /**
     * Set for keeping the tags of tasks that are running.
     */
    public final Set runningTags;

    public TaskHandler(Logger sdkInstance, NamedThreadFactory factory) {
        this.logger = sdkInstance;
        // Fixed prefix that every log supplier puts before its message.
        this.tag = "Core_TaskHandlerImpl";
        this.runningTags = Collections.synchronizedSet(new HashSet());
        this.executor = new BitmapRequest(factory);
    }

    /**
     * Verifies whether the tasks can be executed with the given job.
     *
     * @param job The instance of {@link Job}, representing the job.
     * @return A boolean representing whether the job can be executed.
     */
    public boolean canExecute(final Job job) {
        // Only replaceable jobs are checked. Other jobs run even while a job with the same tag is
        // running.
        if (job.replaceable) {
            boolean containsJob = runningTags.contains(job.tag);
            // Logs whether a job with this tag is already running.
            LogDispatcher.dispatch(logger, 0, null, null, new ArgsLogSupplier(this, job, containsJob, 4), 7);
            if (containsJob) return false;
        }
        return true;
    }


    /**
     * Returns true only when the job was accepted and handed to the executor. Any Throwable,
     * including one from the executor, is logged and yields false.
     */
    public boolean execute(final Job job) {
        try {
            if (canExecute(job)) {
                LogDispatcher.dispatch(logger, 0, null, null, new JobLogSupplier(this, job, 0), 7);
                // The tag is recorded before hand-off, so later replaceable jobs with it are
                // refused until it leaves runningTags.
                boolean added = runningTags.add(job.tag);
                try {
                    executor.execute(new TaskRunner(job, onComplete, 1));
                } catch (Throwable e) {
                    if (added) runningTags.remove(job.tag);
                    throw e;
                }
                return true;
            }
            LogDispatcher.dispatch(logger, 0, null, null, new JobLogSupplier(this, job, 1), 7);
            return false;
        } catch (Throwable e) {
            LogDispatcher.dispatch(logger, 1, e, null, new HandlerLogSupplier(this, 0), 4);
        }
        return false;
    }

    /**
     * Skips tag checks entirely. Failures are logged and never rethrown.
     */
    public void submitRunnable(final Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Throwable e) {
            LogDispatcher.dispatch(logger, 1, e, null, new HandlerLogSupplier(this, 3), 4);
        }
    }

    /**
     * Attempts to submit the given job to the executor service.
     *
     * @param job The job to be executed.
     */
    public void submit(final Job job) {
        // Same acceptance rule as execute(), but a refusal or failure is only logged, never
        // returned.
        try {
            if (canExecute(job)) {
                LogDispatcher.dispatch(logger, 0, null, null, new JobLogSupplier(this, job, 2), 7);
                boolean added = runningTags.add(job.tag);
                try {
                    executor.submit(new TaskRunner(job, onComplete, 0));
                } catch (Throwable e) {
                    if (added) runningTags.remove(job.tag);
                    throw e;
                }
                return;
            }
            LogDispatcher.dispatch(logger, 0, null, null, new JobLogSupplier(this, job, 3), 7);
        } catch (Throwable e) {
            LogDispatcher.dispatch(logger, 1, e, null, new HandlerLogSupplier(this, 2), 4);
        }
    }

    /**
     * Untracked runnable passed to the executor's submit. Failures are logged and never rethrown.
     */
    public void executeRunnable(final Runnable runnable) {
        try {
            executor.submit(runnable);
        } catch (Throwable e) {
            LogDispatcher.dispatch(logger, 1, e, null, new HandlerLogSupplier(this, 1), 4);
        }
    }
}
