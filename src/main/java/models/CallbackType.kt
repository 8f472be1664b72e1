package models

/**
 * A self-handled in-app callback's kind; PluginBridge branches on the ordinal.
 */
enum class CallbackType { SHOWN, CLICKED, DISMISSED, CUSTOM_ACTION }
