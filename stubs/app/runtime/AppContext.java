package app.runtime;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class AppContext {
    public final DiagnosticLog logger = new DiagnosticLog();
    public final EventLogger eventLogger = new EventLogger();
    public final WorkerThread worker = new WorkerThread();
    public final MeasurementConfig config = new MeasurementConfig();
    public final ActivityTracker activityTracker = new ActivityTracker(this);
    public final ScreenTracker screenTracker = new ScreenTracker(this);
    public final NetworkDataSecurityConfigCompanion engagementTracker = new NetworkDataSecurityConfigCompanion(this);
    public final MeasurementService service = new MeasurementService(this);
    public Boolean measurementEnabled;

    public final MeasurementService measurementService() {
        return service;
    }

    public static void requireActive(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireUtility(Object component) {
        requireActive(component);
    }

    public static void requireComponent(Object component) {
        requireActive(component);
    }

    public static void requireTracker(Object component) {
        requireActive(component);
    }
}
