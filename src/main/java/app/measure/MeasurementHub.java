/*
 * Wraps a MeasurementLog. checkInitialized throws IllegalStateException when given a null log and
 * otherwise returns.
 */
package app.measure;

/** The measurement hub and its log. */
public final class MeasurementHub {
    public final MeasurementLog log;

    public MeasurementHub(MeasurementLog log) {
        this.log = log;
    }

    public static void checkInitialized(MeasurementLog log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
