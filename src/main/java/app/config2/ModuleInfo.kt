package app.config2

import kotlinx.serialization.Serializable

/**
 * Module specific information
 * Contains information about the module name, version and whether it's a nested module
 *
 */
@Serializable(with = ModuleInfoSerializer::class)
data class ModuleInfo @JvmOverloads constructor(val name: String, val version: String, val isNestedModule: Boolean = false) {
}
