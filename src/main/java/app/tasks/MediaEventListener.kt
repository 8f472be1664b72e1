package app.tasks

/** Told about media loads. */
interface MediaEventListener {
    fun onMediaEvent(windowIndex: Int, periodKey: MediaPeriodKey?, loadInfo: MediaLoadInfo?)

    /** A load failed with error; wasCanceled tells whether it was canceled as it failed. */
    fun handleResult(
        windowIndex: Int,
        periodKey: MediaPeriodKey?,
        loadInfo: MediaLoadInfo?,
        loadData: ResponseInfo?,
        error: java.io.IOException?,
        wasCanceled: Boolean,
    )
}
