package ie

/** An inbox event that the SDK tracks under its name. */
enum class InboxEvent {
    INBOX_OPEN
}
