package app.worker;

import java.util.ArrayList;
import java.util.List;

/** Tasks run in order, one at a time; while activeTask is set the queue waits. */
public final class TaskQueue {
    public final List pendingTasks = new ArrayList<>();
    public Object activeTask;
}
