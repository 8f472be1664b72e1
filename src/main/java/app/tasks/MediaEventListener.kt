package app.tasks

/** Told about media loads. */
interface MediaEventListener {
    fun onMediaEvent(windowIndex: Int, periodKey: MediaPeriodKey?, loadInfo: MediaLoadInfo?)
}
