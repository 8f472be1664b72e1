package app.engage

/** Lays out an in-app's containers. */
class LayoutHelper {
    @JvmField val tag = "InApp_9.1.1_LayoutHelper"
}
