package taskmanager;

public final class Job {

    /**
     * The task tag for the job.
     */
    public final String tag;

    /**
     * Specifies whether the job must be skipped while another job with the same tag is
     * running.
     */
    public final boolean replaceable;

    /**
     * The instance of {@link Runnable}, the task itself.
     */
  public final Runnable task;

    /**
     * TaskHandler keeps the tag in runningTags while a replaceable job with it is pending.
     */
    public Job(String tag, boolean replaceable, Runnable task) {
        this.tag = tag;
        this.replaceable = replaceable;
        this.task = task;
    }
}
