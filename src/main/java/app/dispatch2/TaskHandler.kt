package app.dispatch2

/** Told when audio is about to become noisy, as when headphones are unplugged. */
fun interface TaskHandler {
    fun onAudioBecomingNoisy()
}
