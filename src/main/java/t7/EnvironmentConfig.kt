package t7

import app.config2.IntegrationMeta
import java.util.concurrent.ConcurrentHashMap

/**
 * The integration (plugin type and version) that each app id's instance runs under.
 */
object EnvironmentConfig {
    @JvmField
    val integrationMetas = ConcurrentHashMap<String, IntegrationMeta>()

    @JvmStatic
    fun setIntegrationMeta(integrationMeta: IntegrationMeta, appId: String) {
        integrationMetas[appId] = integrationMeta
    }
}
