package app.tasks

/** Hands a result to a listener; kind 7 gives an inbox listener its messages and unclicked count. */
class ListenerTask(
    private val listener: Any?,
    private val owner: Any,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 7) {
            (listener as f5.InboxListener?)?.onMessagesAvailable(first as List<*>, second as Long)
        }
    }
}
