package u1

import app.dispatch2.PlayerImpl
import app.tasks.MediaPeriodKey

/** Tracks the player's queue of media periods and which of them play, are read and are current. */
class PeriodQueueTracker {
    @JvmField var queue: List<*> = emptyList<MediaPeriodKey>()
    @JvmField var playingPeriod: MediaPeriodKey? = null
    @JvmField var readingPeriod: MediaPeriodKey? = null
    @JvmField var currentPeriod: MediaPeriodKey? = null
    /** The tracked periods that the player's timeline holds. */
    @JvmField val period = LinkedHashSet<MediaPeriodKey>()

    fun updateTimelines(timeline: List<MediaPeriodKey>) {
        period.clear()
        for (key in queue.filterIsInstance<MediaPeriodKey>() + listOfNotNull(playingPeriod, readingPeriod, currentPeriod)) {
            if (key in timeline) {
                period.add(key)
            }
        }
    }

    companion object {
        /** The queued period that the player is at, or the playing one when nothing is queued. */
        @JvmStatic
        fun findCurrentPeriod(player: PlayerImpl, queue: List<*>, playingPeriod: MediaPeriodKey?, inTimeline: Set<MediaPeriodKey>): MediaPeriodKey? {
            val current = player.currentPeriod ?: return null
            if (current in queue) {
                return current
            }
            return if (queue.isEmpty() && current == playingPeriod && (inTimeline.isEmpty() || current in inTimeline)) playingPeriod else null
        }
    }
}
