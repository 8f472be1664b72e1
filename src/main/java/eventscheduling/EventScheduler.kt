package eventscheduling

import java.util.concurrent.Executor
import java.util.logging.Logger
import transport.EventContext
import transport.EventPayload

/**
 * Schedules events for their transport backends: a backend turns the event into what it sends,
 * and the event is kept until the backend's worker sends it.
 */
class EventScheduler(@JvmField val transports: BackendRegistry, @JvmField val executor: Executor) {
    fun interface Backend {
        fun transform(payload: EventPayload): Any
    }

    class BackendRegistry(private val backends: Map<String, Backend>) {
        fun getBackend(name: String): Backend? = backends[name]
    }

    private val pending = ArrayList<Pair<EventContext, Any>>()

    /** Keeps a transformed event for its backend. */
    fun persist(context: EventContext, event: Any) = synchronized(pending) { pending.add(context to event) }

    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}
