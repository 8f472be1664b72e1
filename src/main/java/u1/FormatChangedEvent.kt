package u1

/** A renderer's input format changed; kind 1 is the audio renderer, 0 the video renderer. */
class FormatChangedEvent(
    @JvmField val eventTime: PlaybackAnalytics.EventTime,
    @JvmField val format: m1.MediaFormat?,
    @JvmField val reuse: app.dispatch2.DecoderReuse?,
    @JvmField val kind: Int
)
