package tasks;

import com.google.android.gms.internal.measurement.zzcy;

import app.runtime.MeasurementService;
import app.runtime.ScreenParams;

/**
 * Stand-in for the measurement engine's service calls (the analytics service is not rebuilt): it
 * answers the request with the metadata it was given.
 */
public final class MeasurementTask implements Runnable {
    public final MeasurementService service;
    public final ScreenParams metadata;
    public final zzcy request;
    public final int kind;

    public MeasurementTask(MeasurementService service, ScreenParams metadata, zzcy request, int kind) {
        this.service = service;
        this.metadata = metadata;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void run() {
        request.result = metadata;
    }
}
