package app.sdk.util

/**
 * The owner of the migration log lines; its tag heads each line.
 */
class Migration {
    @JvmField val tag: Any = "Core_Migration"
}
