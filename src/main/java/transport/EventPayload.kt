package transport

/** An event to send through a transport backend: its name and encoded bytes. */
class EventPayload(@JvmField val name: String, @JvmField val bytes: ByteArray)
