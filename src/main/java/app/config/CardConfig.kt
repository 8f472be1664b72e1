package app.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Cards look: placeholder and empty-inbox images (-1 for none), the date format and swipe refresh.
 */
@Serializable(with = CardConfigSerializer::class)
data class CardConfig(
    @JvmField val cardPlaceHolderImage: Int = -1,
    @JvmField val inboxEmptyImage: Int = -1,
    @JvmField val cardsDateFormat: String = "MMM dd, hh:mm a",
    @JvmField val isSwipeRefreshEnabled: Boolean = true
) {
    /** Used when decoding; [seen] has one bit per decoded element. */
    constructor(seen: Int, cardPlaceHolderImage: Int, inboxEmptyImage: Int, cardsDateFormat: String?, isSwipeRefreshEnabled: Boolean) :
        this(if (seen and 1 != 0) cardPlaceHolderImage else -1, if (seen and 2 != 0) inboxEmptyImage else -1, cardsDateFormat ?: "", isSwipeRefreshEnabled) {
        if (12 != (seen and 12)) {
            throwMissingFieldException(seen, 12, CardConfigSerializer.descriptor)
        }
    }
}
