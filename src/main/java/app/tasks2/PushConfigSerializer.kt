package app.tasks2

import androidx.media3.exoplayer.audio.AudioSink

/** Tells the audio sink's listener on its own thread that an audio track was released (kind 0 after a clean release, 1 after a failed one). */
class PushConfigSerializer(
    private val listener: AudioSink.Listener,
    private val config: AudioSink.AudioTrackConfig,
    private val kind: Int
) : Runnable {
    override fun run() = listener.onAudioTrackReleased(config)
}
