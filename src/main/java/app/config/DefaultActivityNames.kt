package app.config

/**
 * Activities on which in-app messages are never shown.
 */
object DefaultActivityNames {
    @JvmField
    val defaultActivities: Set<String> = PermissionActivityRegistry.permissionActivities
}
