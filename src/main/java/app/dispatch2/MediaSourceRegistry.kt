package app.dispatch2

/** Hands media source events to the player's analytics. */
class MediaSourceRegistry(@JvmField val analytics: u1.PlaybackAnalytics)
