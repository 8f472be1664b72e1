package app.config

/**
 * Registry of activity class names that are used for displaying permissions.
 */
object PermissionActivityRegistry {

    /**
     * List of permission activity class names.
     */
    @JvmField
    val permissionActivities = setOf(
        "com.moengage.pushbase.internal.activity.PermissionActivity"
    )
}
