/*
 * Contract for a runner that is started, cancelled and given message tasks along with a callback
 * for each.
 */
package worker;

public interface TaskRunner {
    void cancel();

    void execute(MessageTask messageTask, Runnable runnable);

    void start();
}
