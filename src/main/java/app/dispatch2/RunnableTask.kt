/*
 * Packs one of three jobs into a Runnable, selected by kind, so the job can run on another thread.
 * Kinds 0 and 1 forward a media load result (request, response, IOException and a flag) to an
 * analytics or event-listener handler. Any other kind runs a log flush: it writes the outcome into
 * a shared BooleanRef, syncs the campaign database, and counts down a latch that a waiting thread
 * can block on.
 */
package app.dispatch2

import android.content.Context
import android.util.Pair
import inapp.CampaignCache as InstanceCache
import app.config2.SdkInstance
import app.codec.CodewordEncoder
import app.events.CoreSdkStatus
import app.events.EventLogMessage
import app.logger.Logger
import app.logs.SyncMessage as FlushLogMessage
import app.logs.EnvironmentConfigSerializer as LogExecutors
import sync.TriggerPoint as LogFlusher
import u1.PlaybackAnalytics as RetryHandler
import app.sync.util.CallbackHolder as SyncHolder
import app.tasks.MediaEventListener as ErrorHandler
import app.tasks.MediaEventDispatcher as ErrorInfo
import app.tasks.MediaLoadInfo as RequestInfo
import app.tasks.ResponseInfo
import app.tasks.MediaPeriodKey as ResultData
import app.util.Utils
import app.dispatch2.MediaSourceRegistry as HandlerRegistry
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.Ref

// kind selects which of the bundled tasks run() performs.
class RunnableTask private constructor(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val flag: Boolean,
    val kind: Int
) : Runnable {

    /**
     * Typed entry for the result-forwarding kinds; the caller supplies kind 0 or 1 along with the
     * matching arg1 and arg2.
     */
    constructor(
        arg1: Any?,
        arg2: Any?,
        request: RequestInfo?,
        response: ResponseInfo?,
        exception: IOException?,
        flag: Boolean,
        kind: Int
    ) : this(arg1, arg2, request as Any?, response as Any?, exception as Any?, flag, kind)

    /**
     * Reorders its arguments into the generic slots: the flusher becomes arg4, the latch becomes
     * arg5, and kind is fixed at 2.
     */
    constructor(
        isLogsUploadSuccessful: Ref.BooleanRef,
        sdkInstance: SdkInstance,
        context: Context,
        flag: Boolean,
        logFlusher: LogFlusher,
        countDownLatch: CountDownLatch,
    ) : this(isLogsUploadSuccessful, sdkInstance, context, logFlusher, countDownLatch, flag, 2)

    /**
     * arg1 to arg5 are cast to the types the selected kind expects, so an arg of any other type
     * throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val requestResult = arg1 as SyncHolder
                val uploadResult = arg2 as Pair<Int, ResultData>
                val networkRequest = arg3 as RequestInfo?
                val retryPolicy = arg4 as ResponseInfo?
                val syncException = arg5 as IOException?
                val t = flag
                // arg1's target must be a MediaSourceRegistry; its analytics receives the window
                // index and period key from the Pair.
                val retryHandler = (requestResult.target as HandlerRegistry).analytics
                (retryHandler as RetryHandler).handleResult(
                    uploadResult.first,
                    uploadResult.second,
                    networkRequest,
                    retryPolicy,
                    syncException,
                    t
                )
            }

            1 -> {
                val errorResult = arg1 as ErrorInfo
                val handler = arg2 as ErrorHandler
                val errorRequest = arg3 as RequestInfo?
                val errorResponse = arg4 as ResponseInfo?
                val syncException = arg5 as IOException?
                val t = flag
                // The window index and period key come from the dispatcher itself rather than from
                // a Pair.
                handler.handleResult(
                    errorResult.windowIndex, errorResult.periodKey,
                    errorRequest, errorResponse,
                    syncException, t
                )
            }

            else -> {
                val isLogsUploadSuccessful = arg1 as Ref.BooleanRef
                val sdkInstance = arg2 as SdkInstance
                val context = arg3 as Context
                val logFlushRequestTask = arg4 as LogFlusher
                val logFlushTaskCountDownLatch = arg5 as CountDownLatch

                val workExecutor: ScheduledExecutorService = LogExecutors.executor
                CodewordEncoder.log(0, null, null, EventLogMessage(sdkInstance, 1), 7)
                // A flush already marked successful is skipped and stored as true again.
                // Otherwise, the outcome of batching then syncing is written back to the shared
                // ref.
                if (isLogsUploadSuccessful.element.not()) {
                    val logsFlushHandler = CoreSdkStatus.getInstance(sdkInstance)

                    checkNotNull(context) { "context" }
                    try {
                        Logger.print(
                            logsFlushHandler.sdkInstance.logger, 0, null, null,
                            FlushLogMessage(logsFlushHandler, 0), 7
                        )
                        // Data is batched before the sync so that the sync can send it.
                        logsFlushHandler.batchData(context)
                        logsFlushHandler.syncData(context, logFlushRequestTask)
                    } catch (e: Throwable) {
                        // Any Throwable from batchData or syncData is logged and turned into
                        // false instead of propagating. The store sync and countDown below still
                        // run after a failed flush.
                        CodewordEncoder.log(1, e, null, FlushLogMessage(logsFlushHandler, 1), 4)
                        false
                    }
                } else {
                    true
                }.let { isLogsUploadSuccessful.element = it }

                val instanceCaches = InstanceCache.caches
                // The database sync runs whether the flush was skipped, succeeded or failed.
                InstanceCache.getDatabase(context, sdkInstance).sync()
                // Counting down last means a thread waiting on the latch sees the final value in
                // the BooleanRef and a synced database.
                logFlushTaskCountDownLatch.countDown()
            }
        }
    }
}
