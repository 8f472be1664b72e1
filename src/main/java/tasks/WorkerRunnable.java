package tasks;

/**
 * What a pool worker runs each time it finishes a task; the merged inapp.test.MessageTask plays
 * this role (type 3).
 */
public interface WorkerRunnable extends Runnable {
}
