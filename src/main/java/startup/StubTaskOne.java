/*
 * Concrete BaseTask subclass; its protected constructor passes null to BaseTask.
 */
package startup;

public final class StubTaskOne extends BaseTask {
    protected StubTaskOne() {
        super(null);
    }
}
