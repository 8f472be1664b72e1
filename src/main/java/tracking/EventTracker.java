/*
 * trackEvent checks in a fixed order: tracking allowed, then blacklist, then storage, then the
 * in-app trigger hand-off, then the flush check. Any exception is caught and logged, so a failing
 * event never reaches the caller.
 */
package tracking;

import android.content.Context;

import app.config2.Event;
import app.config2.SdkInstance;
import app.event.ShouldTrackEventMessage;
import app.event.TrackEventMessage;
import app.events.CoreSdkStatus;
import app.logger.LogDispatcher;
import app.logs.EnvironmentConfigSerializer;
import bg.DataPointEntity;
import core.tasks.CoreUtils;
import sync.TriggerPoint;
import trackerconfig.TrackingConfig;

/**
 * Stores each tracked event as a data point of the instance's database, where the next batch
 * picks it up; blacklisted events are dropped, and the batch count or a flush event syncs at once.
 */
public final class EventTracker {
    public final SdkInstance sdkInstance;
    public final Object tag = "Core_EventHandler";
    /**
     * Counts the events stored by this tracker since its last scheduled flush. It starts at 0 and
     * goes back to 0 on each flush.
     */
    public int cacheCounter;

    public EventTracker(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public final void trackEvent(Context context, Event event) {
        try {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new TrackEventMessage(this, 0), 7);
            // Returning here, before storage, keeps refused events out of the batch count.
            if (!CoreUtils.canTrack(context, sdkInstance)) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new TrackEventMessage(this, 1), 7);
                return;
            }
            TrackingConfig config = sdkInstance.config.additionalAttributes;
            if (config.blackListedEvents.contains(event.name)) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new ShouldTrackEventMessage(this, event.name, 0), 7);
                return;
            }
            // The event is stored before the counter rises, so a failing insert goes to the catch
            // and leaves the count unchanged.
            CoreSdkStatus.getRepository(context, sdkInstance).database
                    .addDataPoint(new DataPointEntity(-1, event.getTime(), event.getSummary()));
            cacheCounter++;
            // The in-app trigger evaluator hears of the event only while the in-app handler is
            // set.
            if (app.inapp.InAppManager.handler != null) inapp.CampaignCache.getTriggerEvaluator(context, sdkInstance).onEventTracked(event);
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new TrackEventMessage(this, 2), 7);
            // Example: with eventBatchCount 30, the 30th stored event makes the counter 30, which
            // flushes and resets it. A flush event at count 5 also flushes, but without the
            // batch-full log. A batch count of 0 or less flushes on every event.
            boolean batchFull = cacheCounter >= config.eventBatchCount;
            if (batchFull || config.flushEvents.contains(event.name)) {
                if (batchFull) {
                    LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new TrackEventMessage(this, 3), 7);
                }
                // The counter is reset before scheduling, so it stays 0 even if scheduling throws.
                cacheCounter = 0;
                EnvironmentConfigSerializer.schedule(context, TriggerPoint.EVENT_FLUSH, sdkInstance);
            }
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new TrackEventMessage(this, 4), 4);
        }
    }
}
