package workqueue;

import app.engage.CoreHelper;

import inapp.test.MessageTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import worker.BackgroundWorker;
import worker.PendingTask;
import worker.TaskRunner;

/**
 * The database plugin's worker pool. active holds the workers free to take a task, idle the ones
 * running one, and keyed the worker that keeps a database while a transaction is open on it.
 * MessageTask type 3 puts a worker back when its task is done.
 */
public final class WorkerQueue implements TaskRunner {
    public final String name;
    public final int size;
    public final int priority;
    public final LinkedList<PendingTask> waiting = new LinkedList<>();
    public final Set<BackgroundWorker> active = new HashSet<>();
    public final Set<BackgroundWorker> idle = new HashSet<>();
    public final Map<Integer, BackgroundWorker> keyed = new HashMap<>();

    public WorkerQueue(String name, int size, int priority) {
        this.name = name;
        this.size = size;
        this.priority = priority;
    }

    @Override
    public synchronized void start() {
        for (int i = 0; i < size; i++) {
            BackgroundWorker worker = new BackgroundWorker(name + i, priority);
            worker.startThread(new MessageTask(3, this, worker));
            active.add(worker);
        }
    }

    @Override
    public synchronized void cancel() {
        for (BackgroundWorker worker : active) worker.stop();
        for (BackgroundWorker worker : idle) worker.stop();
    }

    @Override
    public synchronized void execute(worker.MessageTask database, Runnable runnable) {
        CoreHelper response = new CoreHelper(null, null, -1);
        response.payload = database;
        waiting.add(new PendingTask(response, runnable));
        for (BackgroundWorker worker : new HashSet<>(active)) scheduleWorker(worker);
    }

    /** Hands the worker the first waiting task whose database no other worker keeps. */
    public synchronized void scheduleWorker(BackgroundWorker worker) {
        for (Iterator<PendingTask> it = waiting.iterator(); it.hasNext(); ) {
            PendingTask task = it.next();
            Integer id = task.getCount();
            BackgroundWorker owner = id == null ? null : keyed.get(id);
            if (owner == null || owner == worker) {
                it.remove();
                active.remove(worker);
                idle.add(worker);
                if (id != null) keyed.put(id, worker);
                worker.handler.post(new MessageTask(2, worker, task));
                return;
            }
        }
    }
}
