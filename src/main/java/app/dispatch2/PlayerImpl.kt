package app.dispatch2

import app.tasks.MediaPeriodKey

/** The player's state that its analytics read: its timeline, current period and video format. */
class PlayerImpl {
    @JvmField val analytics = u1.PlaybackAnalytics(this)
    @JvmField var timeline: List<MediaPeriodKey> = emptyList()
    @JvmField var currentPeriod: MediaPeriodKey? = null
    @JvmField var videoFormat: m1.MediaFormat? = null

    fun getCurrentTimeline(): List<MediaPeriodKey> = timeline
}
