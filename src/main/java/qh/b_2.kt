package qh

/** The core plugin's emitter of SDK events to the Flutter side; b is its log tag. */
class b_2 {
    @JvmField val b = "EngagePlugin_EventEmitter"
}
