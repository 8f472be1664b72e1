package rh

/** The cards plugin's emitter of card events to the Flutter side; b is its log tag. */
class a_2 {
    @JvmField val b = "CardsPlugin_EventEmitter"
}
