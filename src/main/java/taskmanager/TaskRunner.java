package taskmanager;

import app.cards2.PayloadFunction;
import kotlin.jvm.functions.Function1;

public final class TaskRunner implements Runnable {
  public final Job job;
  public final Function1 onComplete;
  public final int kind;

  @Override
  public final void run() {
    int i = this.kind;
    Function1 function1 = this.onComplete;
    Job job = this.job;
    // Both kinds run the task and then hand the job to onComplete. If the task throws, onComplete
    // still runs before the exception propagates.
    switch (i) {
      case 0:
        try {
          job.task.run();
        } finally {
          function1.invoke(job);
        }
        return;
      default:
        try {
          job.task.run();
        } finally {
          function1.invoke(job);
        }
        return;
    }
  }

  public TaskRunner(Job job, PayloadFunction function1, int i) {
    this.kind = i;
    this.job = job;
    this.onComplete = function1;
  }
}
