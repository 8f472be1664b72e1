/*
 * Bundles what a load job is built from: four TaskExecutors, a JobListener, a ResourceListener and
 * an ObjectPool. The constructor only stores them and checks none for null.
 */
package app.engine;

import app.executor.TaskExecutor;
import app.pool.ObjectPool;

/** Makes load jobs that run on the given executors. */
public final class JobFactory {
    public final TaskExecutor diskCacheExecutor;
    public final TaskExecutor sourceExecutor;
    public final TaskExecutor sourceUnlimitedExecutor;
    public final TaskExecutor animationExecutor;
    public final JobListener jobListener;
    public final ResourceListener resourceListener;
    public final ObjectPool pool;

    /**
     * All four executors share one type, so callers must pass them in this exact order; a swap
     * compiles without complaint.
     */
    public JobFactory(TaskExecutor diskCacheExecutor, TaskExecutor sourceExecutor, TaskExecutor sourceUnlimitedExecutor,
                      TaskExecutor animationExecutor, JobListener jobListener, ResourceListener resourceListener, ObjectPool pool) {
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.jobListener = jobListener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
