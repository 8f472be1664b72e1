/*
 * Concrete BaseTask subclass; its protected constructor passes null to BaseTask.
 */
package tasks;

import startup.BaseTask;

public final class StubTaskFour extends BaseTask {
    protected StubTaskFour() {
        super(null);
    }
}
