/*
 * Builds, when invoked, a log line about one Job's queueing outcome: the handler tag, the method
 * name, the job's tag and a result phrase picked by kind.
 */
package taskmanager;

import functions.MessageSupplier;
import text.StringUtils;

public final class JobLogSupplier implements MessageSupplier {
  public final Job job;
  public final TaskHandler owner;
  public final int kind;

  @Override
  public final Object invoke() {
    int i = this.kind;
    Job job = this.job;
    TaskHandler taskHandler = this.owner;
    // Kinds 0 and 2 report a job queued by execute and submit, 1 and 3 a rejection; any other kind
    // reports removal after completion.
    switch (i) {
      case 0:
        return StringUtils.concat(new StringBuilder().append(taskHandler.tag).append(" execute() : Job with tag "), job.tag, " added to queue");
      case 1:
        return StringUtils.concat(new StringBuilder().append(taskHandler.tag).append(" execute() : Job with tag "), job.tag, " cannot be added to queue");
      case 2:
        return StringUtils.concat(new StringBuilder().append(taskHandler.tag).append(" submit() : Job with tag "), job.tag, " added to queue");
      case 3:
        return StringUtils.concat(new StringBuilder().append(taskHandler.tag).append(" submit() : Job with tag "), job.tag, " cannot be added to queue");
      default:
        return StringUtils.concat(new StringBuilder().append(taskHandler.tag).append(" onJobComplete() : Job with tag "), job.tag, " removed from the queue");
    }
  }

  /**
   * Stores the handler and job for invoke; no text is built until then.
   */
  public JobLogSupplier(TaskHandler taskHandler, Job job, int i) {
    this.kind = i;
    this.owner = taskHandler;
    this.job = job;
  }
}
