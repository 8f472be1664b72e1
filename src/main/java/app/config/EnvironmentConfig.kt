package app.config

import environment.Environment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The environment the app was set up for; a change between starts may clear stored data.
 */
@Serializable
data class EnvironmentConfig(@JvmField val environment: Environment = Environment.DEFAULT)

object EnvironmentConfigSerializer : KSerializer<EnvironmentConfig> by EnvironmentConfig.serializer()
