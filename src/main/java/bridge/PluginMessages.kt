/*
 * Turns a fixed integer index into either a log string or a freshly built object, so one
 * MessageSupplier class can back thirty shared constants. invoke hands plain text to describe, and
 * sends configuration objects to buildFlow, buildSharedFlow or the inline branches for 26 and 27.
 * Every build path follows the same order: it constructs a builder with BuilderInitializer(2),
 * applies one ConfigBlock member to it, passes it to AdvertisingIdProvider.build and wraps the
 * result.
 */
package bridge

import functions.MessageSupplier
import modes.ModeSupplier
import builders.BuilderInitializer
import config.ConfigBlock
import config.PolygonBuilder
import config.PolygonData
import config.RttConfig
import config.RttConfigBuilder
import config.RttConfigSerializer
import config.RttConfigSnapshotBuilder
import config.StorageEncryptionConfig
import config.StorageEncryptionConfigBuilder
import tags.ApplicationTagProvider
import providers.AdvertisingIdProvider

// Each shared instance yields a fixed log message or value chosen by its index.
class PluginMessages(private val index: Int) : MessageSupplier {
    /**
     * Any index not listed, such as 29 or a negative, ends in buildSharedFlow. The building
     * branches construct new objects on every call, so repeated invokes on one shared instance
     * never return a cached result.
     */
    override fun invoke(): Any {
        return when (index) {
            14 -> ApplicationTagProvider.tagFor("MoEPluginBase_5.0.0_")
            21 -> 33554432
            22 -> ModeSupplier(0)
            23 -> ModeSupplier(1)
            24, 25 -> buildFlow()
            26 -> {
                // This branch and the next use their own builder and result types, so they repeat
                // the build sequence inline instead of going through buildFlow.
                val builder = RttConfigSnapshotBuilder(BuilderInitializer(2))
                ConfigBlock.RTT_SNAPSHOT.invoke(builder)
                RttConfig(AdvertisingIdProvider.build(builder))
            }
            27 -> {
                val builder = StorageEncryptionConfigBuilder(BuilderInitializer(2))
                ConfigBlock.STORAGE_ENCRYPTION.invoke(builder)
                StorageEncryptionConfig(AdvertisingIdProvider.build(builder))
            }
            28 -> buildSharedFlow()
            // Index 14 is left out here because its branch above returns a tag from
            // ApplicationTagProvider instead of describe's text.
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16, 17, 18, 19, 20 -> describe()
            else -> buildSharedFlow()
        }
    }

    /**
     * Indices 0 and 1 share one text, as do 3 and 5. Only 18 selects the first evaluator message.
     * Every other index, such as 19, 20 or 14 when describe is called directly, gets the else
     * text.
     */
    fun describe(): String {
        return when (index) {
            0, 1 -> "MoEPluginBase_5.0.0__PluginHelper trackEvent() : "
            2 -> "MoEPluginBase_5.0.0__PluginHelper updatePushPermissionRequestCount() : Payload is empty cannot process push permission count."
            3 -> "MoEPluginBase_5.0.0__PluginHelper updatePushPermissionRequestCount() : "
            4 -> "MoEPluginBase_5.0.0__PluginHelper updatePushPermissionRequestCount() : Count Cannot be less than 0"
            5 -> "MoEPluginBase_5.0.0__PluginHelper updatePushPermissionRequestCount() : "
            6 -> "MoEPluginBase_5.0.0_PluginInitializer configureBasePlugin() : "
            7 -> "MoEPluginBase_5.0.0_PluginInitializer initialize() : Initializing the SDK."
            8 -> "MoEPluginBase_5.0.0_PluginInitializer initialize()"
            9 -> "MoEPluginBase_5.0.0_PluginInitializer notifyCardsModule() : CardsPluginHandlerImpl not found"
            10 -> "MoEPluginBase_5.0.0_PluginInitializer notifyCardsModule() : "
            11 -> "MoEPluginBase_5.0.0_PluginInitializer setUpPushEventListeners() : Registering Push Kit Receiver."
            12 -> "MoEPluginBase_5.0.0_PluginInitializer setUpPushEventListeners() : "
            13 -> "Utils bundleToJson() : "
            15 -> "SDKDebugger_2.0.0_Utils getInstanceFromDeepLink() : Instance not found."
            16 -> "SDKDebugger_2.0.0_Utils getInstanceFromDeepLink() : Workspace id not present in extras."
            17 -> "SDKDebugger_2.0.0_Utils shareText(): "
            18 -> "TriggerEvaluator_2.0.0_Utils evaluateCondition(): loading kmm condition-evaluator"
            else -> "TriggerEvaluator_2.0.0_Utils evaluateCondition(): loading java condition-evaluator"
        }
    }

    /**
     * MESSAGE_24 is configured with RTT_PRIMARY. MESSAGE_25, and any other index that calls this
     * directly, gets RTT_SECONDARY.
     */
    fun buildFlow(): RttConfigSerializer {
        val builder = RttConfigBuilder(BuilderInitializer(2))
        (if (index == 24) ConfigBlock.RTT_PRIMARY else ConfigBlock.RTT_SECONDARY).invoke(builder)
        return RttConfigSerializer(AdvertisingIdProvider.build(builder))
    }

    /**
     * Index 28 applies POLYGON_PRIMARY. Index 29 and every unlisted index that reaches here
     * through invoke's else branch apply POLYGON_SECONDARY.
     */
    fun buildSharedFlow(): PolygonData {
        val builder = PolygonBuilder(BuilderInitializer(2))
        (if (index == 28) ConfigBlock.POLYGON_PRIMARY else ConfigBlock.POLYGON_SECONDARY).invoke(builder)
        return PolygonData(AdvertisingIdProvider.build(builder))
    }

    companion object {
        @JvmField val MESSAGE_0 = PluginMessages(0)
        @JvmField val MESSAGE_1 = PluginMessages(1)
        @JvmField val MESSAGE_2 = PluginMessages(2)
        @JvmField val MESSAGE_3 = PluginMessages(3)
        @JvmField val MESSAGE_4 = PluginMessages(4)
        @JvmField val MESSAGE_5 = PluginMessages(5)
        @JvmField val MESSAGE_6 = PluginMessages(6)
        @JvmField val MESSAGE_7 = PluginMessages(7)
        @JvmField val MESSAGE_8 = PluginMessages(8)
        @JvmField val MESSAGE_9 = PluginMessages(9)
        @JvmField val MESSAGE_10 = PluginMessages(10)
        @JvmField val MESSAGE_11 = PluginMessages(11)
        @JvmField val MESSAGE_12 = PluginMessages(12)
        @JvmField val MESSAGE_13 = PluginMessages(13)
        @JvmField val MESSAGE_14 = PluginMessages(14)
        @JvmField val MESSAGE_15 = PluginMessages(15)
        @JvmField val MESSAGE_16 = PluginMessages(16)
        @JvmField val MESSAGE_17 = PluginMessages(17)
        @JvmField val MESSAGE_18 = PluginMessages(18)
        @JvmField val MESSAGE_19 = PluginMessages(19)
        @JvmField val MESSAGE_20 = PluginMessages(20)
        @JvmField val MESSAGE_21 = PluginMessages(21)
        @JvmField val MESSAGE_22 = PluginMessages(22)
        @JvmField val MESSAGE_23 = PluginMessages(23)
        @JvmField val MESSAGE_24 = PluginMessages(24)
        @JvmField val MESSAGE_25 = PluginMessages(25)
        @JvmField val MESSAGE_26 = PluginMessages(26)
        @JvmField val MESSAGE_27 = PluginMessages(27)
        @JvmField val MESSAGE_28 = PluginMessages(28)
        @JvmField val MESSAGE_29 = PluginMessages(29)
    }
}
