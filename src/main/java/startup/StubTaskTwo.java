/*
 * Concrete BaseTask subclass; its only constructor passes null upward.
 */
package startup;

public final class StubTaskTwo extends BaseTask {
    protected StubTaskTwo() {
        super(null);
    }
}
