package app.tasks

/** Sends media load events of one window and period to its listeners. */
class MediaEventDispatcher(@JvmField val windowIndex: Int, @JvmField val periodKey: MediaPeriodKey?)
