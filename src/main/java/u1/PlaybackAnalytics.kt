package u1

import android.os.SystemClock
import app.dispatch2.PlayerImpl
import app.tasks.MediaPeriodKey

/** Collects the player's events, each with the time and period it happened in. */
class PlaybackAnalytics(@JvmField val player: PlayerImpl) {
    @JvmField val queueTracker = PeriodQueueTracker()
    @JvmField val events = ArrayList<Pair<Int, Any?>>()
    /** The time of each entry in [events], at the same index. */
    @JvmField val eventTimes = ArrayList<EventTime>()

    fun readingEventTime(): EventTime {
        val period = queueTracker.readingPeriod
        return EventTime(SystemClock.elapsedRealtime(), period?.windowIndex ?: -1, period)
    }

    fun sendEvent(eventTime: EventTime, eventId: Int, event: Any?) {
        events.add(Pair(eventId, event))
        eventTimes.add(eventTime)
    }

    fun onDrmError(windowIndex: Int, periodKey: MediaPeriodKey?, error: Exception?) {
        sendEvent(EventTime(SystemClock.elapsedRealtime(), windowIndex, periodKey), 1024, error)
    }

    /** A load failed; the event carries what was loading, the error and whether it was canceled. */
    fun handleResult(
        windowIndex: Int,
        periodKey: MediaPeriodKey?,
        loadInfo: app.tasks.MediaLoadInfo?,
        loadData: app.tasks.ResponseInfo?,
        error: java.io.IOException?,
        wasCanceled: Boolean,
    ) {
        sendEvent(EventTime(SystemClock.elapsedRealtime(), windowIndex, periodKey), 1003, listOf(loadInfo, loadData, error, wasCanceled))
    }

    /** When an event happened and in which window and period; -1 when the window is unknown. */
    class EventTime(@JvmField val realtimeMs: Long, @JvmField val windowIndex: Int, @JvmField val periodKey: MediaPeriodKey?)
}
