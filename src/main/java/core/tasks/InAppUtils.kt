package core.tasks

import account.Location
import config.AttributeDataType
import java.util.Date
import java.util.concurrent.ExecutorService

object InAppUtils {

    /** The SDK-wide executor, shut down when the app process winds down. */
    @JvmField
    @Volatile
    var executor: ExecutorService? = null

    /**
     * A thread-name tag for one instance, e.g. "Core-Device-Authorization_<instanceId>".
     */
    @JvmStatic
    fun buildTag(name: String?, instanceId: String): String = "${name ?: "TaskHandler"}_$instanceId"

    /** The data type of an attribute's value; values of other types are tracked as text. */
    @JvmStatic
    fun getDataType(value: Any?): AttributeDataType = when (value) {
        is Boolean -> AttributeDataType.BOOLEAN
        is Number -> AttributeDataType.NUMBER
        is Date -> AttributeDataType.DATE
        is Location -> AttributeDataType.LOCATION
        is Collection<*>, is Array<*>, is IntArray, is LongArray, is DoubleArray, is FloatArray, is ShortArray -> AttributeDataType.ARRAY
        else -> AttributeDataType.STRING
    }
}
