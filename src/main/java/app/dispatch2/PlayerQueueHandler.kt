package app.dispatch2

/** Hands the player's period queue to its analytics. */
class PlayerQueueHandler(@JvmField val analytics: u1.PlaybackAnalytics)
