package transport

/** Where an event goes: the name of the transport backend that sends it. */
class EventContext(@JvmField val backendName: String)
