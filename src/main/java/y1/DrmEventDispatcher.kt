package y1

import app.tasks.MediaPeriodKey

/** Sends DRM session events of one window and period to its listeners. */
class DrmEventDispatcher(@JvmField val windowIndex: Int, @JvmField val periodKey: MediaPeriodKey?)
