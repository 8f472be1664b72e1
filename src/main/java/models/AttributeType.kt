package models

/**
 * A plugin user attribute's kind; PluginBridge branches on the ordinal.
 */
enum class AttributeType { GENERAL, TIMESTAMP, LOCATION }
