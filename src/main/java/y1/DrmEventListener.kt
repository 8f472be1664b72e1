package y1

import app.tasks.MediaPeriodKey

/** Told about DRM session errors. */
interface DrmEventListener {
    fun onSessionError(windowIndex: Int, periodKey: MediaPeriodKey?, error: Exception?)
}
