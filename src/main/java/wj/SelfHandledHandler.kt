package wj

/** Hands self-handled in-app campaigns to the Flutter side. */
class SelfHandledHandler {
    @JvmField val tag = "EngagePlugin_SelfHandledHandler"
}
