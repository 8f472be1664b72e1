/*
 * Runs one deferred action chosen by an integer selector, using four untyped argument slots that
 * each case casts to the types it needs. The actions include redisplaying content, cancelling and
 * rescheduling work, reflective billing queries, button-text classification, event scheduling,
 * delivering Flutter results, card delivery, full SDK start-up, push-token registration, in-app
 * session and dismissal handling, Firebase app creation, and forwarding WebView callbacks. The
 * only state is the five constructor values, which run() reads but never changes. Whoever builds
 * an instance must put arguments of the expected types in the slots for that selector; a mismatch
 * fails with a ClassCastException when the task runs, not when it is created.
 */
package app.tasks

import android.app.job.JobScheduler
import android.content.Context
import android.net.http.SslError
import android.os.Looper
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.moengage.core.internal.push.PushManager
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.util.Locale
import org.json.JSONObject
import billing.ProductQueryHandler
import billing.SkuQueryHandler
import billing.SkuType
import billing.ReflectionInvoker
import billingproxy.BillingProxyHandler
import sdkcore.ExecutionStats
import sdk.SdkUtils
import suggestedevents.ButtonTextHandler
import suggestedevents.PathLookup
import suggestedevents.PathStore
import textutils.LocaleTagFormatter
import sdkcore.LocaleProvider
import classifier.TextClassifierHelper
import crashguard.CrashReporter
import eventscheduling.EventScheduler
import transport.EventContext
import transport.EventPayload
import callbacks.EventCallback
import androidx.work.Configuration as WorkerCallback
import workconfig.WorkTaskRunner
import androidx.work.impl.model.WorkGenerationalId as WorkerContext
import androidx.work.impl.Scheduler as WorkListener
import androidx.work.impl.Schedulers as WorkSpecUtils
import logging.ErrorLogger
import app.session.CardController
import app.session.SdkInstanceRegistry
import app.session.InboxLogSupplier
import app.session.ArgsActionSupplier
import app.session.SyncQueue
import app.tasks3.MoEventRecorder
import app.tasks3.ModuleContext
import cards.Card
import cards.CardData
import app.config2.SdkInstance
import testinapp.CampaignSession
import inappmodel.TestInAppData
import campaigns.InAppCampaign
import json.CampaignAttributes
import inapp.CampaignCache
import inapp.InAppDismissManager
import inapp.InAppStorage
import inapp.InAppLifecycleHolder
import inapp.ActivityTrackingHub
import inapp.PushToInAppHandler
import inapp.SessionMessageSupplier
import inapp.SessionLogTask
import states.DismissReason
import states.SessionStateEvent
import states.SessionState
import core.tasks.InAppUtils
import repository.InAppCache
import firebasecore.FirebaseInitializer
import firebasecore.FirebaseOptionsData
import firebasecore.FirebaseInitResult
import startup.FirebaseOptions
import startup.AnalyticsHub
import firebasetasks.FirebaseInitTask
import webview.WebViewClientHandler
import webview.WebViewReply
import webview.WebViewClientDelegate
import webview.WebViewApiHostImpl
import webview.WebViewReplyCallback as WebViewErrorCallback
import messaging.MethodResultWrapper
import webkitcompat.WebViewError
import app.campaign2.SerializerLambda
import app.dispatch.PigeonMessageChannel
import encryption.EncryptionVersion
import encryption.EncryptionState
import plugin.PluginHandler
import app.util2.LogMessageSupplier
import sdkinstance.TokenRegistrar
import sdkinstance.TokenRetryTask
import sdkinstance.SdkInstanceCache
import app.push.log.ExceptionHandlerInstaller
import app.logs.LogMessageProvider
import app.codec.CodewordEncoder
import app.logger.SdkDebugger
import app.crash.CrashHandler
import account.SecurityModule
import app.engage.CoreHelper
import app.initialisation.SdkInitialisationLogger
import app.initialisation.FeatureCheckLogger
import app.initialisation.SetupEnvironmentLogger
import reflection.stub.ReflectionUnavailableError
import storage.JobSchedulerAction
import storage.SetUpStorageMessage
import storage.EncryptionMigrator
import storage.StorageRegistry
import execution.ExecutionType
import environment.Environment
import app.inapp.InAppManager
import environment.CleanupTracker
import cleanup.CleanupStep2
import pushamp.PushAmpManager as CleanupStep3
import geofence.GeofenceHandlerHolder
import cards.CardHandlerHolder
import app.cards.MarshallingHelper
import app.events.CoreSdkStatus
import app.messaging.DebugFlag
import app.config.PushConfigSerializer

/**
 * The slots are read positionally: firstArg through fourthArg mean different things for each
 * taskType. Some cases cast a slot to a nullable type (cardData, form), and the error-reporting
 * case passes fourthArg through without a cast, so null is accepted only in those places.
 */
class DeferredTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val taskType: Int
) : Runnable {
    /**
     * Selectors 0 to 23 each have a branch. Any other value, negative ones included, falls to the
     * else branch and is handled as a WebView request error through a WebViewClientDelegate. An
     * unexpected selector therefore fails with a cast error rather than being ignored.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                val displayRequest = firstArg as DisplayRequest
                val displayManager = secondArg as DisplayManager
                val displayState = thirdArg as DisplayState
                val displayPayload = fourthArg as PushConfigSerializer
                // Only the config carried by the request is passed on; the request object itself
                // is not used further.
                displayManager.showDisplay(
                    displayRequest.config,
                    displayState,
                    displayPayload
                )
            }

            1 -> {
                val workers = firstArg as List<*>
                val workerContext = secondArg as WorkerContext
                val workerCallback = thirdArg as WorkerCallback
                val workDatabase = fourthArg as WorkDatabase
                // Each scheduler cancels the work spec id first so the spec is not left scheduled
                // twice. The list is declared as List<*>, and each element is cast to a Scheduler
                // as the loop reaches it. An element of another type throws partway through, after
                // earlier schedulers have already cancelled.
                for (worker in workers as List<WorkListener>) {
                    worker.cancel(workerContext.workSpecId)
                }
                // The same list of schedulers is then handed back to Schedulers.schedule together
                // with the configuration and the database. The cancel-then-schedule order matters:
                // reversing it would cancel what had just been scheduled.
                WorkSpecUtils.schedule(
                    workerCallback,
                    workDatabase,
                    workers as List<WorkListener>
                )
            }

            2 -> {
                val skuQueryHandler = firstArg as SkuQueryHandler
                val updater = secondArg as Runnable
                val skuType = thirdArg as SkuType
                val callback = fourthArg as List<String?>
                // The whole query is skipped while CrashReporter reports the handler class as
                // crashing, so a class that has failed before is not retried here.
                if (!CrashReporter.isCrashing(
                        SkuQueryHandler::class.java
                    )
                ) {
                    try {
                        // Builds a dynamic proxy that implements the listener interface found on
                        // the handler. Any call on it is routed to BillingProxyHandler, which
                        // receives the handler and the updater. The proxy is passed as the
                        // callback argument of the reflective call below.
                        val billingClientStub =
                            Proxy.newProxyInstance(
                                skuQueryHandler.listenerClass.classLoader,
                                arrayOf(skuQueryHandler.listenerClass),
                                BillingProxyHandler(skuQueryHandler, updater)
                            )
                        // Builds the query arguments from the SKU type and the list in fourthArg
                        // before anything is invoked.
                        val billingResult =
                            skuQueryHandler.queryHelper.query(skuType, callback)
                        val target = skuQueryHandler.targetClass
                        val method = skuQueryHandler.targetMethod
                        var billingClient: Any? = null
                        // The billing client is read under a separate, per-instance crash check.
                        // If that instance is flagged, or the getter throws, billingClient stays
                        // null and the reflective call still goes ahead with a null receiver.
                        if (!CrashReporter.isCrashing(skuQueryHandler)) {
                            try {
                                billingClient = skuQueryHandler.billingClient
                            } catch (throwable: Throwable) {
                                CrashReporter.handleThrowable(skuQueryHandler, throwable)
                            }
                        }
                        // Invokes the stored target method reflectively, with the client as
                        // receiver and the query result and the proxy as arguments. The result of
                        // that call is not used here; any outcome arrives through the proxy.
                        ReflectionInvoker.invoke(
                            target, method, billingClient, billingResult, billingClientStub
                        )
                    } catch (throwable: Throwable) {
                        // Any throwable from building the proxy, the query or the invocation is
                        // reported against the class. That is the same key the guard at the top
                        // checks, so later runs of this case can be suppressed.
                        CrashReporter.handleThrowable(SkuQueryHandler::class.java, throwable)
                    }
                }
            }

            3 -> {
                val productQueryHandler = firstArg as ProductQueryHandler
                val updater = secondArg as Runnable
                val skuType = thirdArg as SkuType
                val list = fourthArg as List<String?>
                if (!CrashReporter.isCrashing(
                        ProductQueryHandler::class.java
                    )
                ) {
                    try {
                        // Unlike the SKU case, the updater is wrapped in a one-element array
                        // before it reaches BillingProxyHandler.
                        val newProxyInstance = Proxy.newProxyInstance(
                            productQueryHandler.listenerClass.classLoader,
                            arrayOf<Class<*>?>(productQueryHandler.listenerClass),
                            BillingProxyHandler(productQueryHandler, arrayOf<Any?>(updater))
                        )
                        val queryProductDetails =
                            productQueryHandler.fetchProducts(skuType, list)
                        // When fetchProducts returns null, nothing is invoked and the case ends
                        // silently. No error is reported and the updater is never reached through
                        // the proxy.
                        if (queryProductDetails != null) {
                            val target = productQueryHandler.targetClass
                            val method = productQueryHandler.targetMethod
                            var billingClient: Any? = null
                            if (!CrashReporter.isCrashing(productQueryHandler)) {
                                try {
                                    billingClient = productQueryHandler.billingClient
                                } catch (throwable: Throwable) {
                                    CrashReporter.handleThrowable(productQueryHandler, throwable)
                                }
                            }
                            ReflectionInvoker.invoke(
                                target,
                                method,
                                billingClient,
                                queryProductDetails,
                                newProxyInstance
                            )
                        }
                    } catch (throwable: Throwable) {
                        CrashReporter.handleThrowable(ProductQueryHandler::class.java, throwable)
                    }
                }
            }

            4 -> {
                val inAppData = firstArg as JSONObject
                val cta = secondArg as String
                val buttonTextHandler = thirdArg as ButtonTextHandler
                val campaignName = fourthArg as String
                if (!CrashReporter.isCrashing(
                        ButtonTextHandler::class.java
                    )
                ) {
                    try {
                        // The inner try catches every Exception and drops it without a report.
                        // Only throwables that are not Exceptions, such as Errors, reach the outer
                        // handler and CrashReporter.
                        try {
                            // The locale tag is lowercased with the device's default locale, so
                            // the same tag is used for both the path lookup and the key resolution
                            // below.
                            val localeTag =
                                LocaleTagFormatter.getLocaleTag(LocaleProvider.currentLocale())
                                    .lowercase(Locale.getDefault())
                            val matchContext = PathLookup.findPath(
                                localeTag, inAppData
                            )
                            val ctaLabel = PathLookup.resolveKey(
                                cta,
                                buttonTextHandler.screenName, localeTag
                            )
                            // When no path matches the in-app data for this locale, nothing is
                            // classified or stored.
                            if (matchContext != null) {
                                // Single-element arrays are passed, so index 0 of the result
                                // belongs to this one CTA label.
                                val classificationResults = TextClassifierHelper.classify(
                                    2,
                                    arrayOf(matchContext),
                                    arrayOf<String?>(ctaLabel)
                                )
                                if (classificationResults != null) {
                                    val predictedLabel = classificationResults[0]
                                    // The predicted label is stored for the campaign even when it
                                    // is "other". Only the recording in ExecutionStats below is
                                    // skipped for that label.
                                    PathStore.store(
                                        campaignName,
                                        predictedLabel
                                    )
                                    val label = predictedLabel
                                    if (label != "other") {
                                        ExecutionStats.record(
                                            label, cta, matchContext
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } catch (throwable: Throwable) {
                        CrashReporter.handleThrowable(ButtonTextHandler::class.java, throwable)
                    }
                }
            }

            5 -> {
                val eventScheduler = firstArg as EventScheduler
                val eventContext = secondArg as EventContext
                val eventCallback = thirdArg as EventCallback
                val eventPayload = fourthArg as EventPayload
                try {
                    // The backend is looked up by the name carried in the event context.
                    val backend = eventScheduler.transports.getBackend(eventContext.backendName)
                    // An unregistered backend name is logged as a warning and the event is not
                    // scheduled.
                    if (backend == null) {
                        val format =
                            String.format("Transport backend '%s' is not registered", eventContext.backendName)
                        EventScheduler.LOGGER.warning(format)
                        IllegalArgumentException(
                            format
                        )
                    } else {
                        // The payload is transformed on the calling thread before it is handed to
                        // the executor. Failures in transform therefore surface in the catch
                        // below, not inside WorkTaskRunner.
                        eventScheduler.executor.execute(
                            WorkTaskRunner(
                                eventScheduler,
                                eventContext,
                                backend.transform(eventPayload),
                                3
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Any Exception from the lookup, the transform or execute (for example, a
                    // rejected submission) is logged with its message and not rethrown.
                    EventScheduler.LOGGER.warning("Error scheduling event " + e.message)
                }
            }

            6 -> {
                val errorLogger = firstArg as ErrorLogger
                val errorCode = secondArg as String
                val errorMessage = thirdArg as String
                // fourthArg is passed as the error details without a cast, so it may be null or
                // any object the result channel accepts.
                errorLogger.result.error(errorCode, errorMessage, fourthArg)
            }

            7 -> {
                val workTaskRunner = firstArg as WorkTaskRunner
                val cardController = secondArg as CardController
                val cards = thirdArg as List<*>
                val campaignPaths = fourthArg as Map<*, *>
                // The cards and the campaign path map are submitted together with the account
                // metadata taken from the controller's SDK instance.
                workTaskRunner.submit(
                    CardData(
                        SdkUtils.getAccountMeta(cardController.sdkInstance),
                        cards,
                        campaignPaths
                    )
                )
            }

            8 -> {
                val cardsList = firstArg as List<*>
                val context = secondArg as Context
                val sdkInstance = thirdArg as SdkInstance
                val eventRecorder = fourthArg as MoEventRecorder
                try {
                    // For each card, in order: mark it delivered through the handler, add its id
                    // to the storage's cardIds, then record it.
                    for (card in cardsList as List<Card>) {
                        SdkInstanceRegistry.getHandler(context, sdkInstance).markCardDelivered(card.cardId)
                        SdkInstanceRegistry.getStorage(sdkInstance).cardIds.add(card.cardId)
                        MoEventRecorder.recordCard(context, sdkInstance, card)
                    }
                } catch (e: Throwable) {
                    val logger = sdkInstance.logger
                    logger.dispatch(1, e, logMessageSupplier = InboxLogSupplier(eventRecorder, 5))
                }
            }

            9 -> {
                val syncQueue = firstArg as SyncQueue
                val context = secondArg as Context
                val executionType = thirdArg as ExecutionType
                val reference = fourthArg as WeakReference<*>
                // The weak reference is passed as it is. Whatever it refers to may already be
                // cleared by the time the sync reads it.
                syncQueue.startSync(context, executionType, reference)
            }

            10 -> {
                val sdkInstance = firstArg as SdkInstance
                val context = secondArg as Context
                val totalEntries = thirdArg as String
                val totalExit = fourthArg as ModuleContext
                // The string and the module context are passed unchanged to the instance's helper
                // along with the context.
                CoreSdkStatus.forInstance(sdkInstance).sdkHelper.trackCustomEvent(
                    context, totalEntries, totalExit
                )
            }

            11 -> {
                val sdkInstance = firstArg as SdkInstance
                val coreHelper = secondArg as CoreHelper
                val context = thirdArg as Context
                // A null security form only skips the push enable/disable step near the end; every
                // other start-up step still runs.
                val form = fourthArg as SecurityModule?
                sdkInstance.logger.dispatch(3, logMessageSupplier = SdkInitialisationLogger(3, coreHelper))
                sdkInstance.logger.dispatch(3, logMessageSupplier = SdkInitialisationLogger(5, coreHelper))
                try {
                    CodewordEncoder.log(logMessageSupplier = LogMessageProvider(6))
                    // Locking on the installer object makes the check of isInstalled and the
                    // setting of it atomic. Concurrent start-ups therefore install the
                    // CrashHandler only once while the flag stays set.
                    synchronized(ExceptionHandlerInstaller) {
                        if (!ExceptionHandlerInstaller.isInstalled) {
                            CodewordEncoder.log(logMessageSupplier = LogMessageProvider(8))
                            // The previous default handler is captured and given to CrashHandler,
                            // so it is wrapped rather than discarded.
                            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                            Thread.setDefaultUncaughtExceptionHandler(
                                CrashHandler(context, defaultUncaughtExceptionHandler)
                            )
                            ExceptionHandlerInstaller.isInstalled = true
                        }
                    }
                } catch (e: Throwable) {
                    // A failure here is logged and start-up continues without the crash handler.
                    CodewordEncoder.log(1, e, logMessageSupplier = LogMessageProvider(7))
                }
                val missingKeyError =
                    IllegalStateException("Encryption Key can't be empty when the API Encryption is enabled")
                val initConfig = sdkInstance.initConfig
                // Each error is paired with a FeatureCheckLogger built from the same initConfig
                // and a distinct index, 0 to 5, one index per message.
                com.bumptech.glide.c_2.h0(missingKeyError, FeatureCheckLogger(initConfig, 0))
                com.bumptech.glide.c_2.h0(
                    ReflectionUnavailableError("API Encryption enabled but Security Module Missing", 2),
                    FeatureCheckLogger(initConfig, 1)
                )
                com.bumptech.glide.c_2.h0(
                    ReflectionUnavailableError("JWT Authorization enabled but Security Module Missing", 2),
                    FeatureCheckLogger(initConfig, 2)
                )
                com.bumptech.glide.c_2.h0(
                    ReflectionUnavailableError("Storage Encryption enabled but Security Module Missing", 2),
                    FeatureCheckLogger(initConfig, 3)
                )
                com.bumptech.glide.c_2.h0(
                    ReflectionUnavailableError(
                        "mParticle Partner Integration enabled but mParticle Kit Module Missing",
                        2
                    ),
                    FeatureCheckLogger(initConfig, 4)
                )
                com.bumptech.glide.c_2.h0(
                    ReflectionUnavailableError("Segment Partner Integration enabled but Segment Module Missing", 2),
                    FeatureCheckLogger(initConfig, 5)
                )
                try {
                    CodewordEncoder.log(logMessageSupplier = JobSchedulerAction(22))
                    // JobScheduler.getAllPendingJobs returns only jobs scheduled by this app. Of
                    // those, only jobs whose service package name starts with the prefix tested
                    // below are cancelled; other jobs are left pending.
                    val scheduler = SdkUtils.getSystemService(context, "jobscheduler") as JobScheduler
                    val allPendingJobs = scheduler.allPendingJobs
                    for (info in allPendingJobs) {
                        val packageName = info.service.packageName
                        if (text.StringUtils.startsWith(packageName, "com.moengage")) {
                            scheduler.cancel(info.id)
                        }
                    }
                } catch (e: Throwable) {
                    // Failures while listing or cancelling jobs are logged and do not stop
                    // start-up.
                    CodewordEncoder.log(1, e, logMessageSupplier = JobSchedulerAction(23))
                }
                val applicationContext = context.applicationContext
                // The storage helper is built on the application context, not on the passed
                // context. This keeps it independent of any activity context the caller supplied.
                val storageHelper = MarshallingHelper(applicationContext, sdkInstance, 1)
                val storageContext = storageHelper.context
                val storageInstance = storageHelper.sdkInstance
                try {
                    storageInstance.logger.dispatch(logMessageSupplier = SetUpStorageMessage(storageHelper, 0))
                    // The instance id is appended to each preference key, so every SDK instance
                    // keeps its own encryption state.
                    val appId = storageInstance.instanceMeta.instanceId
                    StorageRegistry.initCommonStorageHelper()
                    // The stored int is used directly as an ordinal of EncryptionState. A missing
                    // key gives the constant at ordinal 1. A value outside the enum's range
                    // throws, which lands in the catch below and skips the rest of the storage
                    // setup.
                    val storageState = EncryptionState.values()[
                        StorageRegistry.createCommonStorage(storageContext)
                            .getInt("is_storage_encryption_enabled" + appId, 1)
                    ]
                    val savedState = StorageRegistry.createCommonStorage(storageContext)
                        .getString("core_moengage_pref_state" + appId, null)
                    var encryptionVersion: EncryptionVersion? = null
                    if (savedState != null) {
                        // valueOf throws for a name that is not an EncryptionVersion constant;
                        // that is also caught below.
                        encryptionVersion = EncryptionVersion.valueOf(savedState)
                    }
                    // When no version was saved, one is derived from the stored state. For
                    // example, state ENCRYPTED gives ENCRYPTED_V1, and any other state gives
                    // NON_ENCRYPTED.
                    if (encryptionVersion == null) {
                        encryptionVersion = if (storageState == EncryptionState.ENCRYPTED) {
                            EncryptionVersion.ENCRYPTED_V1
                        } else {
                            EncryptionVersion.NON_ENCRYPTED
                        }
                    }
                    val isEncryptionEnabled =
                        storageInstance.initConfig.storageSecurityConfig.storageEncryptionConfig.isEnabled
                    storageInstance.logger.dispatch(
                        logMessageSupplier = ArgsActionSupplier(
                            storageHelper,
                            storageState,
                            encryptionVersion,
                            isEncryptionEnabled,
                            1
                        )
                    )
                    // At most one action is taken. Encryption off but data encrypted: reinitialise
                    // the database with the derived version. Encryption on but data plain: delete
                    // all data. Encryption on and data encrypted below V2: upgrade. Example:
                    // config on, stored ENCRYPTED, nothing saved gives V1, so
                    // upgrade(ENCRYPTED_V1) runs.
                    if (!isEncryptionEnabled && storageState == EncryptionState.ENCRYPTED) {
                        storageInstance.logger.dispatch(logMessageSupplier = SetUpStorageMessage(storageHelper, 1))
                        storageHelper.initialiseDatabase(storageContext, storageInstance, encryptionVersion)
                    } else if (isEncryptionEnabled && storageState == EncryptionState.NON_ENCRYPTED) {
                        storageInstance.logger.dispatch(logMessageSupplier = SetUpStorageMessage(storageHelper, 2))
                        storageHelper.deleteAllData(storageContext, storageInstance)
                    } else if (isEncryptionEnabled && storageState == EncryptionState.ENCRYPTED &&
                        encryptionVersion != EncryptionVersion.ENCRYPTED_V2
                    ) {
                        storageInstance.logger.dispatch(logMessageSupplier = SetUpStorageMessage(storageHelper, 3))
                        EncryptionMigrator(storageContext, storageInstance).upgrade(encryptionVersion)
                    }
                    val isEncryptionEnabledNow =
                        storageInstance.initConfig.storageSecurityConfig.storageEncryptionConfig.isEnabled
                    // The state saved here comes from the current config alone: enabled gives
                    // (ENCRYPTED, ENCRYPTED_V2), disabled gives (NON_ENCRYPTED, NON_ENCRYPTED).
                    // The next start-up with the same config therefore takes none of the branches
                    // above.
                    storageHelper.saveEncryptionState(
                        if (!isEncryptionEnabledNow) EncryptionState.NON_ENCRYPTED else EncryptionState.ENCRYPTED,
                        if (isEncryptionEnabledNow) EncryptionVersion.ENCRYPTED_V2 else EncryptionVersion.NON_ENCRYPTED
                    )
                    storageInstance.logger.dispatch(logMessageSupplier = SetUpStorageMessage(storageHelper, 4))
                } catch (e: Throwable) {
                    // If anything before this point throws, the new state is not saved. The same
                    // decisions are made again on the next start-up.
                    storageInstance.logger.dispatch(1, e, logMessageSupplier = SetUpStorageMessage(storageHelper, 5))
                }
                SdkDebugger.initialise(context, sdkInstance, DebugFlag.SDK_DEBUGGER)
                val cleanupTracker = CleanupTracker(4)
                val environmentInitConfig = sdkInstance.initConfig
                try {
                    sdkInstance.logger.dispatch(
                        logMessageSupplier = com.moe.pushlibrary.activities.DeferredLogMessagePair(27, cleanupTracker, sdkInstance)
                    )
                    val repository = CoreSdkStatus.getRepository(context, sdkInstance)
                    val savedEnvironment = repository.getSavedEnvironment()
                    sdkInstance.logger.dispatch(
                        logMessageSupplier = com.moe.pushlibrary.activities.DeferredLogMessagePair(28, cleanupTracker, savedEnvironment)
                    )
                    // The new environment is saved before the comparison. The comparison uses the
                    // value read just before this, so the saved value is current even if clearing
                    // fails later.
                    repository.saveEnvironment(environmentInitConfig.environmentConfig.environment)
                    // On a first run there is no saved environment, so nothing is compared or
                    // cleared.
                    if (savedEnvironment == null) {
                        sdkInstance.logger.dispatch(logMessageSupplier = SetupEnvironmentLogger(cleanupTracker, 0))
                    } else {
                        val currentEnvironment = environmentInitConfig.environmentConfig.environment
                        val isDebugBuild = SdkUtils.isDebugBuild(context)
                        // A switch between DEFAULT and the environment matching the build type keeps the stored data
                        val shouldClearData = if (savedEnvironment != currentEnvironment) {
                            (savedEnvironment != Environment.DEFAULT || currentEnvironment != Environment.LIVE || isDebugBuild) &&
                                (savedEnvironment != Environment.LIVE || currentEnvironment != Environment.DEFAULT || isDebugBuild) &&
                                (savedEnvironment != Environment.DEFAULT || currentEnvironment != Environment.TEST || !isDebugBuild) &&
                                (savedEnvironment != Environment.TEST || currentEnvironment != Environment.DEFAULT || !isDebugBuild)
                        } else {
                            false
                        }
                        // Worked cases. Saved DEFAULT, current LIVE on a release build: the first
                        // clause is false, so data is kept. Saved DEFAULT, current TEST on a
                        // release build: every clause holds, so data is cleared; on a debug build
                        // the third clause fails and data is kept. Saved LIVE, current TEST: data
                        // is always cleared.
                        if (!shouldClearData) {
                            sdkInstance.logger.dispatch(logMessageSupplier = SetupEnvironmentLogger(cleanupTracker, 1))
                        } else {
                            sdkInstance.logger.dispatch(logMessageSupplier = SetupEnvironmentLogger(cleanupTracker, 2))
                            // Module data is cleared in this order. The geofence handler is
                            // optional and skipped when absent. The tracker is told only after
                            // every module clear has returned.
                            CardHandlerHolder.cardHandler.clearData(context, sdkInstance)
                            GeofenceHandlerHolder.handler?.clearData(context, sdkInstance)
                            InAppManager.clearData(context, sdkInstance)
                            CleanupStep2.clearData(context, sdkInstance)
                            PushManager.a(context, sdkInstance)
                            CleanupStep3.clearData(context, sdkInstance)
                            cleanupTracker.onDataCleared(context, sdkInstance)
                            sdkInstance.logger.dispatch(logMessageSupplier = SetupEnvironmentLogger(cleanupTracker, 3))
                        }
                    }
                } catch (e: Throwable) {
                    // A throwable anywhere in the environment step is logged, and start-up moves
                    // on to the host configuration.
                    sdkInstance.logger.dispatch(1, e, logMessageSupplier = SetupEnvironmentLogger(cleanupTracker, 4))
                }
                val hostConfig = sdkInstance.initConfig.hostSettings.hostConfig
                if (hostConfig.isEnabled) {
                    // The test or the live value is chosen by the instance's test-environment
                    // flag, not by the environment compared above.
                    val configuredValue =
                        if (sdkInstance.instanceMeta.isTestEnvironment) hostConfig.testValue else hostConfig.liveValue
                    CoreSdkStatus.getRepository(context, sdkInstance).storeConfiguredValue(configuredValue)
                }
                if (form != null) {
                    val pushHandler = PushToInAppHandler(sdkInstance, 0)
                    pushHandler.sdkInstance.logger.dispatch(
                        logMessageSupplier = com.moe.pushlibrary.activities.DeferredLogMessagePair(11, pushHandler, form)
                    )
                    // Ordinal 0 enables push and ordinal 1 disables it, both with false as the
                    // second argument.
                    when (form.ordinal) {
                        0 -> pushHandler.enablePush(context, false)
                        1 -> pushHandler.disablePush(context, false)
                        // No other state is expected
                        else -> throw androidx.fragment.app.g0_2()
                    }
                }
                // Set last, so the initialised state is never visible before storage, environment
                // and push state are settled. The core's own initialisation follows the flag.
                core.SdkStatus.get(sdkInstance).mgr.isInitialized = true
                coreHelper.initialiseSdk(context, sdkInstance)
            }

            12 -> {
                val appContext = firstArg as Context
                val tokenRegistrar = secondArg as TokenRegistrar
                val oldToken = thirdArg as String
                val newToken = fourthArg as String
                // The SDK instance comes from the registrar, not from the slots, so logging below
                // uses the registrar's instance.
                val sdkInstance = tokenRegistrar.sdkInstance
                try {
                    val coreHandler = SdkInstanceCache.getCoreHandler(
                        appContext,
                        sdkInstance
                    )
                    // The token is registered only when settings are enabled, the push config is
                    // enabled, the handler is valid and oldToken is not empty.
                    if (coreHandler.settings().isEnabled && sdkInstance.initConfig.pushConfig.isEnabled && coreHandler.isValid() && !text.StringUtils.isEmpty(
                            oldToken
                        ) && coreHandler.settings().isEnabled
                    ) tokenRegistrar.registerToken(appContext, oldToken, newToken)
                } catch (e: Throwable) {
                    // Any failure, including one in getting the core handler, is logged and the
                    // token is not registered.
                    val logger = sdkInstance.logger
                    logger.dispatch(
                        1,
                        e,
                        logMessageSupplier = TokenRetryTask(tokenRegistrar, 0)
                    )
                }
            }

            13 -> {
                val methodResultWrapper = firstArg as MethodResultWrapper
                val pluginHandler = secondArg as PluginHandler
                val cardData = thirdArg as CardData?
                val fetchText = fourthArg as String
                CodewordEncoder.log(logMessageSupplier = LogMessageSupplier(25, pluginHandler, cardData))
                // cardData may be null; the result is built from it and the fetch text, and its
                // string form is sent as the success value.
                val result = PluginHandler.buildResult(cardData, fetchText)
                methodResultWrapper.success(result.toString())
            }

            // These selectors read the same four slots inside private methods instead of inline.
            14 -> startInAppSession()
            15 -> dismissInApp()
            16 -> initFirebaseApp()
            17 -> notifyRequestErrorCompat()
            18 -> {
                val webViewClientHandler = firstArg as WebViewClientHandler
                val webView = secondArg as WebView
                val sslErrorHandler = thirdArg as SslErrorHandler
                val sslError = fourthArg as SslError
                // The handler passes itself as the first argument to its own api, followed by the
                // view, the SSL handler and error, and the reply callback.
                val webViewReply = WebViewReply(1)
                webViewClientHandler.api.onSslError(
                    webViewClientHandler,
                    webView,
                    sslErrorHandler,
                    sslError,
                    webViewReply
                )
            }

            19 -> {
                val webViewClientHandler = firstArg as WebViewClientHandler
                val webView = secondArg as WebView
                val firstMessage = thirdArg as Message
                val secondMessage = fourthArg as Message
                // This case builds its reply from SerializerLambda, while the SSL case builds a
                // WebViewReply; each is constructed with its own integer.
                val webViewReply = SerializerLambda(22)
                webViewClientHandler.api.onCreateWindow(
                    webViewClientHandler,
                    webView,
                    firstMessage,
                    secondMessage,
                    webViewReply
                )
            }

            20 -> {
                val webViewClientHandler = firstArg as WebViewClientHandler
                val webView = secondArg as WebView
                val webResourceRequest = thirdArg as WebResourceRequest
                val webResourceResponse = fourthArg as WebResourceResponse
                val webViewReply = SerializerLambda(18)
                webViewClientHandler.api.onHttpError(
                    webViewClientHandler,
                    webView,
                    webResourceRequest,
                    webResourceResponse,
                    webViewReply
                )
            }

            21 -> notifyHttpError()
            22 -> notifyCreateWindow()
            23 -> notifySslError()
            else -> notifyRequestError()
        }
    }

    /**
     * Does not go through an api method. It sends the four values straight over a Pigeon channel,
     * in the order handler, web view, request, error, and gives the reply callback the same
     * channel name so a reply can be matched to it.
     */
    private fun notifyRequestErrorCompat() {
        val handler = firstArg as WebViewClientHandler
        val webView = secondArg as WebView
        val request = thirdArg as WebResourceRequest
        val error = fourthArg as WebViewError
        val webViewReply = SerializerLambda(25)
        // The api's host must be a WebViewApiHostImpl; any other host type fails this cast before
        // any message is sent.
        val binaryMessenger = (handler.api.host as WebViewApiHostImpl).binaryMessenger
        PigeonMessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat",
            (handler.api.host as WebViewApiHostImpl).createCodec(),
            null
        ).send(
            listOf(handler, webView, request, error),
            WebViewErrorCallback(
                webViewReply,
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestErrorCompat",
                25
            )
        )
    }

    /**
     * Mirrors the HTTP-error case above, but the receiver is a WebViewClientDelegate and the reply
     * is a WebViewReply.
     */
    private fun notifyHttpError() {
        val delegate = firstArg as WebViewClientDelegate
        val webView = secondArg as WebView
        val request = thirdArg as WebResourceRequest
        val response = fourthArg as WebResourceResponse
        val webViewReply = WebViewReply(12)
        delegate.api.onHttpError(
            delegate,
            webView,
            request,
            response,
            webViewReply
        )
    }

    /**
     * Mirrors the create-window case above for a WebViewClientDelegate, passing both messages
     * unchanged.
     */
    private fun notifyCreateWindow() {
        val delegate = firstArg as WebViewClientDelegate
        val webView = secondArg as WebView
        val firstMessage = thirdArg as Message
        val secondMessage = fourthArg as Message
        val webViewReply = WebViewReply(4)
        delegate.api.onCreateWindow(
            delegate,
            webView,
            firstMessage,
            secondMessage,
            webViewReply
        )
    }

    /**
     * Mirrors the SSL-error case above for a WebViewClientDelegate.
     */
    private fun notifySslError() {
        val delegate = firstArg as WebViewClientDelegate
        val webView = secondArg as WebView
        val sslErrorHandler = thirdArg as SslErrorHandler
        val sslError = fourthArg as SslError
        val webViewReply = WebViewReply(10)
        delegate.api.onSslError(
            delegate,
            webView,
            sslErrorHandler,
            sslError,
            webViewReply
        )
    }

    /**
     * Mirrors notifyRequestErrorCompat for a delegate and a platform WebResourceError on the
     * non-compat channel. It is also the target of every selector without its own branch.
     */
    private fun notifyRequestError() {
        val delegate = firstArg as WebViewClientDelegate
        val webView = secondArg as WebView
        val request = thirdArg as WebResourceRequest
        val error = fourthArg as WebResourceError
        val webViewReply = WebViewReply(3)
        val binaryMessenger = (delegate.api.host as WebViewApiHostImpl).binaryMessenger
        PigeonMessageChannel(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
            (delegate.api.host as WebViewApiHostImpl).createCodec(),
            null
        ).send(
            listOf(delegate, webView, request, error),
            WebViewErrorCallback(
                webViewReply,
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                16
            )
        )
    }

    private fun startInAppSession() {
        val sdkInstance = firstArg as SdkInstance
        val context = secondArg as Context
        val inAppCampaign = thirdArg as TestInAppData
        val inAppTriggerAttribute = fourthArg as CampaignAttributes
        val inAppController = CampaignCache.getController(sdkInstance)
        // The session is stamped with the current wall-clock time and carries the campaign's
        // payload alongside the trigger attributes.
        val inAppSession = CampaignSession(
            inAppCampaign.campaignId, inAppTriggerAttribute, System.currentTimeMillis(),
            inAppCampaign.payload
        )
        inAppController.sdkInstance.logger.dispatch(
            logMessageSupplier = SessionMessageSupplier(inAppController, inAppSession, 0)
        )
        val inAppStorage = CampaignCache.getDatabase(context, inAppController.sdkInstance)
        val lastTrackedSession = inAppStorage.fetchSession()
        // With no stored session, the test campaign starts at once.
        if (lastTrackedSession == null) {
            inAppController.sdkInstance.logger.dispatch(
                logMessageSupplier = SessionLogTask(inAppController, 2)
            )
            inAppController.startTestCampaign(context, inAppSession)
        } else {
            // Otherwise the new session is kept as testCampaign before the timeout job is
            // submitted. The job's NEW_SESSION_STARTED event carries the last stored session, not
            // the new one.
            inAppController.testCampaign = inAppSession
            inAppController.sdkInstance.logger.dispatch(
                logMessageSupplier = SessionLogTask(inAppController, 3)
            )
            inAppController.sdkInstance.taskHandler.submit(
                tasks.TaskFactory.createSessionTimeoutJob(
                    context, inAppController.sdkInstance,
                    SessionStateEvent(SessionState.NEW_SESSION_STARTED, lastTrackedSession)
                )
            )
        }
    }

    /**
     * Only campaigns of type "NON_INTRUSIVE" are marked dismissed in storage and removed one by
     * one. Every other type turns off in-app tracking and resets the whole lifecycle holder.
     * campaignType is used only in the non-intrusive branch.
     */
    private fun dismissInApp() {
        val inAppDismissHandler = firstArg as InAppDismissManager
        val context = secondArg as Context
        val inAppCampaign = thirdArg as InAppCampaign
        val campaignType = fourthArg as String
        val isNonIntrusiveInApp =
            inAppCampaign.type == "NON_INTRUSIVE"
        if (isNonIntrusiveInApp) {
            InAppStorage.markDismissed(inAppDismissHandler.sdkInstance, inAppCampaign, campaignType)
            val inAppLifecycleHolder = InAppLifecycleHolder.getInstance()
            inAppLifecycleHolder.removeCampaign(inAppCampaign)
        } else {
            ActivityTrackingHub.setInAppEnabled(false)
            val inAppLifecycleHolder = InAppLifecycleHolder.getInstance()
            inAppLifecycleHolder.resetState()
        }
        // In both branches the campaign leaves the active set before the dismiss event is
        // dispatched.
        InAppCache.activeCampaigns.remove(inAppCampaign.campaignId)
        val inAppController = CampaignCache.getController(inAppDismissHandler.sdkInstance)
        inAppController.dispatchCampaignEvent(inAppCampaign, DismissReason.DISMISS)
    }

    private fun initFirebaseApp() {
        val firebaseInitializer = firstArg as FirebaseInitializer
        val firebaseApp = secondArg as FirebaseOptionsData
        val appName = thirdArg as String
        val task = fourthArg as TaskCompletionSource<FirebaseInitResult>
        try {
            // require throws IllegalArgumentException for a null or empty key or id. The catch
            // below turns that into a failed task, so no options are built.
            require(!firebaseApp.apiKey.isNullOrEmpty()) { "ApiKey must be set." }
            require(!firebaseApp.applicationId.isNullOrEmpty()) { "ApplicationId must be set." }
            val firebaseOptions = FirebaseOptions(
                firebaseApp.applicationId,
                firebaseApp.apiKey,
                firebaseApp.projectId,
                firebaseApp.storageBucket,
                firebaseApp.databaseUrl,
                firebaseApp.gaTrackingId,
                firebaseApp.gcmSenderId
            )
            try {
                Looper.prepare()
            } catch (e: Exception) {
                // The pooled thread may already have a looper
            }
            val measurementId = firebaseApp.measurementId
            if (measurementId != null) {
                // The measurement id is cached under the app name before the app is created; apps
                // without one leave the map untouched.
                FirebaseInitializer.measurementIds[appName] = measurementId
            }
            val inAppFirebaseExceptionTrackingRegistrar = AnalyticsHub.create(
                firebaseInitializer.context, firebaseOptions, appName
            )
            val appTaskSource = TaskCompletionSource<FirebaseInitResult>()
            // The second stage runs on the plugin's cached thread pool and completes
            // appTaskSource.
            FlutterFirebasePlugin.cachedThreadPool.execute(
                FirebaseInitTask(
                    firebaseInitializer,
                    inAppFirebaseExceptionTrackingRegistrar,
                    appTaskSource,
                    1
                )
            )
            // Tasks.await blocks this thread until the second stage finishes. If that task fails,
            // await throws, and the exception is passed to the caller's task; an await on the main
            // thread also throws and ends up there.
            task.setResult(Tasks.await(appTaskSource.task) as FirebaseInitResult)
        } catch (e: Exception) {
            task.setException(e)
        }
    }
}
