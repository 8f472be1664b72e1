package core.tasks

object InAppUtils {

    /**
     * A thread-name tag for one instance, e.g. "Core-Device-Authorization_<instanceId>".
     */
    @JvmStatic
    fun buildTag(name: String?, instanceId: String): String = "${name ?: "TaskHandler"}_$instanceId"
}
