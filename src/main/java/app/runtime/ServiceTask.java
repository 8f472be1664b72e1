/*
 * Runnable that carries a request to the measurement service and picks one of two actions by kind.
 * Kind 0 builds app metadata and queues a MeasurementTask on the service; other kinds reply
 * whether measurement is enabled. Both paths reach their components through the service's field a.
 */
package app.runtime;

import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import tasks.MeasurementTask;

/**
 * Work posted for the measurement service.
 * kind 0: builds the app metadata and hands a task to the measurement service.
 * other kinds: answers the request with the enabled flag.
 */
public final class ServiceTask implements Runnable {
    public final int kind;
    public final zzcy request;
    public final AppMeasurementDynamiteService service;

    public ServiceTask(AppMeasurementDynamiteService service, zzcy request, int kind) {
        this.kind = kind;
        this.request = request;
        this.service = service;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        zzcy request = this.request;
        AppMeasurementDynamiteService service = this.service;
        boolean enabled = false;
        switch (kind) {
            case 0:
                MeasurementService measurementService = service.a.measurementService();
                // Both asserts run before metadata is built, so this kind expects the worker
                // thread of an active service.
                measurementService.assertOnWorkerThread();
                measurementService.assertActive();
                ScreenParams metadata = measurementService.buildMetadata(false);
                measurementService.runOnService(new MeasurementTask(measurementService, metadata, request, 14));
                return;
            default:
                EventLogger eventLogger = service.a.eventLogger;
                AppContext.requireUtility(eventLogger);
                AppContext appContext = service.a;
                // A null measurementEnabled counts as disabled, so the reply is true only when the
                // flag is set and true.
                if (appContext.measurementEnabled != null && appContext.measurementEnabled.booleanValue()) {
                    enabled = true;
                }
                eventLogger.sendResult(request, enabled);
                return;
        }
    }
}
