/*
 * Groups one SDK instance's identity, init settings and replaceable config, and builds its logger,
 * generated id, tag and task handler when constructed.
 */
package app.config2

import app.codec.CodewordEncoder
import app.initialisation.InitConfig
import app.logger.DispatchLogAdapter
import core.tasks.InAppUtils
import java.util.Locale
import java.util.UUID
import sdk.config.InAppConfigMeta
import taskmanager.TaskHandler
import util.threads.NamedThreadFactory

class SdkInstance(
    @JvmField val instanceMeta: InstanceInfo,
    @JvmField val initConfig: InitConfig,
    @JvmField var config: InAppConfigMeta
) {

    /**
     * Reads config on each access, so a reassigned config is seen here.
     */
    val remoteConfig: InAppConfigMeta get() = config

    /**
     * The logger is keyed by instanceMeta.instanceId, not by the generated instanceId declared
     * below.
     */
    @JvmField
    val logger = CodewordEncoder.createLogger("MoEngage", instanceMeta.instanceId, setOf(DispatchLogAdapter(this)))
    @JvmField
    val instanceId: String = UUID.randomUUID().toString().replace("-", "").uppercase(Locale.ROOT)
    @JvmField
    val tag: String = InAppUtils.buildTag("SdkInstance", instanceId)
    @JvmField
    val taskHandler: TaskHandler = let {
        val threadName = InAppUtils.buildTag(null, instanceId)
        val threadFactory = NamedThreadFactory(threadName)
        TaskHandler(logger, threadFactory)
    }
}
