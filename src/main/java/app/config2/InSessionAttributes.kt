/*
 * Holds the visit type, day, time of day and an optional source. InSessionAttributesSerializer
 * converts it and takes the visit type's serializer from childSerializers.
 */
package app.config2

import kotlinx.serialization.KSerializer
import model.AppOpenType as InAppInstanceProvider
import kotlinx.serialization.Serializable

/**
 * User specific attributes like USER_TYPE, DAY_OF_THE_WEEK, TIME_OF_THE_DAY
 */
@Serializable(with = InSessionAttributesSerializer::class)
data class InSessionAttributes(

    /**
     * User type
     *
     * @see InAppInstanceProvider
     * */
    val visitType: InAppInstanceProvider,

    val dayOfTheWeek: String,

    val timeOfTheDay: String,

    /**
     * Utm source
     * */
    val source: String? = null
) {
    companion object {
        /**
         * Slots are indexed by element position. Only slot 0 has a serializer; the three string
         * slots are null.
         */
        val childSerializers: Array<KSerializer<*>?> = arrayOf(InAppInstanceProvider.serializer(), null, null, null)
    }
}
