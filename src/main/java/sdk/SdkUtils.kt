package sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.config2.SdkInstance
import functions.MessageSupplier
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.random.Random

/**
 * Process-wide SDK state and the small helpers that every module shares.
 */
object SdkUtils {
    /** Set while the debugger asks for every log line. */
    @JvmField
    @Volatile
    var debugMode = false

    /** Whether the app is in the foreground; the lifecycle handler keeps it. */
    @JvmField
    @Volatile
    var isForeground = false

    /** Set while a user deletion runs; storage and network calls wait for it. */
    @JvmField
    @Volatile
    var isUserDeletionInProgress = false

    /** While on, a device token that is fetched or validated marks itself sent and clears the retry count. */
    @JvmField
    @Volatile
    var isAuthSyncEnabled = true

    /** Short background work that has no instance's task handler to run on. */
    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun jsonToMap(json: org.json.JSONObject?): HashMap<String, Any> {
        val map = LinkedHashMap<String, Any>()
        json?.keys()?.forEach { map[it] = json.get(it) }
        return map
    }

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()

    @JvmStatic
    fun currentSeconds(): Int = (System.currentTimeMillis() / 1000).toInt()

    @JvmStatic
    fun executeAsync(runnable: Runnable) = executor.execute(runnable)

    @JvmStatic
    fun runOnMainThread(block: MessageSupplier) {
        Handler(Looper.getMainLooper()).post { block() }
    }

    @JvmStatic
    fun getAppContext(context: Context): Context = context.applicationContext

    @JvmStatic
    fun generateRequestCode(): Int = Random.nextInt(0, Int.MAX_VALUE)

    @JvmStatic
    fun getActivityPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    @JvmStatic
    fun getBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    /** The instance is enabled by the app and by the backend's config. */
    @JvmStatic
    fun isSdkEnabled(sdkInstance: SdkInstance): Boolean = sdkInstance.instanceMeta.isEnabled && sdkInstance.config.isEnabled

    /** An app id is set and the instance is enabled. */
    @JvmStatic
    fun canPerformOperation(context: Context, sdkInstance: SdkInstance): Boolean =
        sdkInstance.initConfig.appId.isNotBlank() && isSdkEnabled(sdkInstance)

    /** Storage and network calls are allowed unless a user deletion is running. */
    @JvmStatic
    fun isTrackingAllowed(context: Context, sdkInstance: SdkInstance): Boolean = !isUserDeletionInProgress

    /** The account lets the SDK store data and call the backend, as its remote config says. */
    @JvmStatic
    fun isAccountEnabled(sdkInstance: SdkInstance): Boolean = sdkInstance.config.isEnabled

    /** A new id for one request. */
    @JvmStatic
    fun getAppIdentifier(): String = java.util.UUID.randomUUID().toString()

    /** The text's SHA-256 digest in lowercase hex. */
    @JvmStatic
    fun hash(text: String): String =
        java.security.MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The account meta handed to the Flutter side with an instance's results. */
    @JvmStatic
    fun getAccountMeta(sdkInstance: SdkInstance): app.tasks3.MoEventRecorder =
        app.tasks3.MoEventRecorder(sdkInstance.instanceMeta.appId, 0)

    /** The SDK modules built into the app, found by their handler classes, with the versions their log tags carry. */
    @JvmStatic
    fun getIntegratedModules(): List<app.config2.ModuleInfo> = listOf(
        Triple("inapp", "9.1.1", "com.moengage.inapp.internal.InAppHandlerImpl"),
        Triple("cards-core", "3.1.0", "com.moengage.cards.core.internal.CardHandlerImpl"),
        Triple("geofence", "5.0.1", "com.moengage.geofence.internal.GeofenceHandlerImpl"),
        Triple("pushbase", "9.1.1", "com.moengage.pushbase.internal.MoEPushWorker"),
        Triple("fcm", "8.0.0", "com.moengage.firebase.MoEFireBaseMessagingService")
    ).filter { (_, _, handler) -> runCatching { Class.forName(handler) }.isSuccess }
        .map { (name, version, _) -> app.config2.ModuleInfo(name, version) } +
        // the campaigns core, loaded by its handler's class, and the trigger evaluator report their own
        listOfNotNull(serialization.UserSessionSerializers.serializer.value as? app.events.ModuleContract, core.trigger.TriggerModuleRegistrar())
            .flatMap { it.moduleInfo }

    /** The version of this build of the SDK, sent with the install event; this build is the first. */
    const val SDK_VERSION = 1

    @JvmStatic
    fun getSdkVersion(): Int = SDK_VERSION

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun getSystemService(context: Context, name: String): Any? = context.getSystemService(name)

    /** Whether the app was built debuggable. */
    @JvmStatic
    fun isDebugBuild(context: Context): Boolean =
        context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0
}
