package models

/**
 * An attribute's kind. PluginBridge branches on the ordinal of the first three, the plugin's
 * user-attribute kinds; DEVICE marks a device attribute.
 */
enum class AttributeType { GENERAL, TIMESTAMP, LOCATION, DEVICE }
