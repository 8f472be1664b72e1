package core.tasks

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
}
