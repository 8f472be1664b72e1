package app.tasks

/** Names one media period: the period's uid and the window that holds it. */
data class MediaPeriodKey(@JvmField val periodUid: Any, @JvmField val windowIndex: Int)
