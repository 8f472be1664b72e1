/*
 * Carries an integration type and version, which IntegrationMetaSerializer writes under the keys
 * type and version.
 */
package app.config2

import kotlinx.serialization.Serializable

@Serializable(with = IntegrationMetaSerializer::class)
class IntegrationMeta(
        val integrationType: String,
        val integrationVersion: String
) {
    override fun toString(): String =
        "IntegrationMeta(integrationType='$integrationType', integrationVersion='$integrationVersion')"
}
