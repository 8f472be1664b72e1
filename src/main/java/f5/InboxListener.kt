package f5

/** Told, on the main thread, the inbox's messages and how many of them are not clicked yet. */
interface InboxListener {
    fun onMessagesAvailable(messages: List<*>, unClickedCount: Long)
}
