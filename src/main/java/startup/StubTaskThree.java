/*
 * Concrete BaseTask subclass whose protected constructor hands BaseTask a null.
 */
package startup;

public final class StubTaskThree extends BaseTask {
    protected StubTaskThree() {
        super(null);
    }
}
