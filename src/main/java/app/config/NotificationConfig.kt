package app.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * How push notifications are built: icons (-1 for none), colour and drawer behaviour.
 */
@Serializable(with = NotificationConfigSerializer::class)
data class NotificationConfig(
    @JvmField val smallIcon: Int = -1,
    @JvmField val largeIcon: Int = -1,
    @JvmField val notificationColor: Int = -1,
    @JvmField val isMultipleNotificationInDrawerEnabled: Boolean = false,
    @JvmField val isBuildingBackStackEnabled: Boolean = true,
    @JvmField val isLargeIconDisplayEnabled: Boolean = true,
    @JvmField val isDirectPostingForHeadsUpEnabled: Boolean = false
) {
    val accentColor: Int get() = notificationColor
    /** A group summary is posted when several notifications may stay in the drawer. */
    val summaryEnabled: Boolean get() = isMultipleNotificationInDrawerEnabled
    /** Notifications on a high-priority channel are posted once, directly, for heads-up display. */
    val isChannelEnabled: Boolean get() = isDirectPostingForHeadsUpEnabled

    /** Used when decoding; [seen] has one bit per decoded element. */
    constructor(
        seen: Int,
        smallIcon: Int,
        largeIcon: Int,
        notificationColor: Int,
        isMultipleNotificationInDrawerEnabled: Boolean,
        isBuildingBackStackEnabled: Boolean,
        isLargeIconDisplayEnabled: Boolean,
        isDirectPostingForHeadsUpEnabled: Boolean
    ) : this(smallIcon, largeIcon, notificationColor, isMultipleNotificationInDrawerEnabled,
        isBuildingBackStackEnabled, isLargeIconDisplayEnabled, isDirectPostingForHeadsUpEnabled) {
        if (127 != (seen and 127)) {
            throwMissingFieldException(seen, 127, NotificationConfigSerializer.descriptor)
        }
    }
}
