/*
 * Runs one of several tasks picked by caseId, with five untyped constructor slots that each case
 * casts to the types it needs. The tasks release an audio track and update a shared release
 * counter, run a traced block and report its state, fetch a public key and wake a waiting thread,
 * start a sync, show or schedule a delayed in-app campaign, recover from a user-recoverable auth
 * error, and forward web view auth and login requests. Case 5 builds a case 4 TaskRunnable and
 * hands it to a task handler, so both must agree on slot order.
 */
package app.tasks2

import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.Handler
import android.os.Trace
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebView

import app.campaign2.SerializerLambda
import app.config2.SdkInstance
import app.logger.LogDispatcher
import app.push.listener.PushListener
import app.session.SyncQueue
import app.util2.MessageJoiner

import androidx.media3.exoplayer.audio.AudioSink.Listener as TrackListener

import auth.AuthClient
import auth.AuthError
import auth.ResultCallback
import auth.TokenCallback

import inapp.model.CampaignEntity as CampaignMeta

import com.google.android.gms.auth.UserRecoverableAuthException

import core.tasks.InAppUtils

import androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig as EngineConfig

import execution.ExecutionType

import functions.MessageSupplier

import futures.Completion

import inapp.CampaignCache
import inapp.InAppController
import inapp.InAppModuleLog
import inapp.InAppStorage

import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import debug.DebugLog

import maps.MultiTypeHolder

import androidx.work.Operation.State.FAILURE as OperationFailure
import androidx.work.Operation as OperationStates

import org.json.JSONObject

import inapp.payload.CampaignPayload
import payload.SelfHandledCampaignPayload

import userstate.SessionData

import taskmanager.Job

import webview.WebViewClientDelegate
import webview.WebViewClientHandler
import webview.WebViewReply

/**
 * The slots receiver, data, callback, extra and extraTwo have no fixed meaning; a slot holding the
 * wrong type for its case fails with ClassCastException only when run() reaches that cast.
 */
class TaskRunnable(
    val receiver: Any?,
    val data: Any?,
    val callback: Any?,
    val extra: Any?,
    val extraTwo: Any?,
    val caseId: Int // selects the task that run() performs
) : Runnable {
    
    override fun run() {
        // Any caseId other than 0 through 9, negatives included, falls to the else branch.
        when (caseId) {
            0 -> { // releases the audio track and notifies the listener
                val track = receiver as AudioTrack
                val cb = data as TrackListener?
                val handler = callback as Handler
                val config = extra as EngineConfig
                val asset = extraTwo as MultiTypeHolder
                // The cleanup after this try also appears in the catch, so the listener is posted,
                // the holder opened and the counter decremented whether or not flush or release
                // throws.
                try {
                    track.flush()
                    track.release()
                } catch (t: Throwable) {
                    // The listener is posted only if one was given and the handler's looper thread
                    // is still alive; failure posts PushConfigSerializer with 1, success with 0.
                    if (cb != null && handler.looper.thread.isAlive) {
                        handler.post(PushConfigSerializer(cb, config, 1))
                    }
                    asset.open()
                    synchronized(CampaignEvaluator.releaseLock) {
                        // Decrement and test happen under releaseLock so concurrent runs each see
                        // their own count; e.g. with two pending, the first leaves 1 and the
                        // second reaches 0, then shuts down and clears the executor, which must be
                        // non-null then or the !! throws.
                        val runningAudioTracksCount = --CampaignEvaluator.pendingReleaseCount
                        if (runningAudioTracksCount == 0) {
                            CampaignEvaluator.releaseExecutor!!.shutdown()
                            CampaignEvaluator.releaseExecutor = null
                        }
                    }
                    // The original throwable is rethrown only after cleanup, so the caller still
                    // sees the release failure.
                    throw t
                }
                if (cb != null && handler.looper.thread.isAlive) {
                    handler.post(PushConfigSerializer(cb, config, 0))
                }
                asset.open()
                synchronized(CampaignEvaluator.releaseLock) {
                    val runningAudioTracksCount = --CampaignEvaluator.pendingReleaseCount
                    if (runningAudioTracksCount == 0) {
                        CampaignEvaluator.releaseExecutor!!.shutdown()
                        CampaignEvaluator.releaseExecutor = null
                    }
                }
            }
            1 -> { // runs a traced operation and reports its state
                val task = receiver as EngineConfig
                val name = data as String?
                val block = callback as MessageSupplier
                val stateData = extra as androidx.lifecycle.d0_2
                val completion = extraTwo as Completion
                // Tracing is checked once, so beginSection and endSection stay paired even if
                // tracing is switched on or off during the block.
                val traceSections = android.os.Trace.isEnabled()
                try {
                    if (traceSections) {
                        // Android rejects trace section names longer than 127 characters, so
                        // longer names are cut; a null name throws here, but only when tracing is
                        // on.
                        Trace.beginSection(name!!.take(127))
                    }
                    try {
                        // Any throwable from the block is caught below and turned into a failure
                        // state and a failed completion, so the block's failure is not rethrown
                        // from run().
                        block.invoke()
                        val success = OperationStates.SUCCESS
                        // The same SUCCESS value goes to the state holder first and then to the
                        // completion; the failure path keeps that same order.
                        stateData.h(success)
                        completion.complete(success)
                    } catch (th: Throwable) {
                        stateData.h(OperationFailure(th))
                        completion.fail(th)
                    }
                } finally {
                    if (traceSections) Trace.endSection()
                }
            }
            2 -> { // fetches the public key for a key id, then signals the waiting thread
                val public_key_url = receiver as URL
                val value = data as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val kid = callback as String
                val lock = extra as ReentrantLock
                val condition = extraTwo as Condition
                val urlConnection = public_key_url.openConnection() as HttpURLConnection
                try {
                    val bufferedReader =
                        urlConnection.inputStream.bufferedReader(Charsets.UTF_8)
                    val response_string_public =
                        bufferedReader.readText()
                    urlConnection.inputStream.close()
                    // The body must be a JSON object keyed by key id; a missing kid gives
                    // optString's default instead of throwing, while a body that is not a JSON
                    // object throws JSONException and is logged below.
                    val key = JSONObject(response_string_public)
                    value.element = key.optString(kid)
                } catch (e: Exception) {
                    Log.d(
                        DebugLog::class.java.name,
                        e.message ?: "Error getting public key"
                    )
                } finally {
                    // Signalled in finally, so the waiting thread wakes on failure too; value.element
                    // then keeps whatever it held. A Condition signal needs the lock held and is
                    // not kept, so the waiter must already be awaiting.
                    urlConnection.disconnect()
                    lock.lock()
                    try {
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            3 -> {
                // Hands the sync to SyncQueue with attributes built from the session data held in
                // extraTwo.
                val syncQueue = receiver as SyncQueue
                val ctx = data as Context
                val executionType = callback as ExecutionType
                // This local shadows the callback property, which in this case held the
                // ExecutionType; the WeakReference comes from extra.
                val callback = extra as WeakReference<*>
                syncQueue.performSync(
                    ctx,
                    executionType,
                    callback,
                    InAppUtils.createAttributesFromSession(extraTwo as SessionData)
                )
            }
            4 -> { // shows a delayed in-app campaign
                val context = receiver as Context
                val sdkInstance = data as SdkInstance
                val campaignMeta = callback as CampaignMeta
                val payload = extra as CampaignPayload
                val pushSelfHandledListener = extraTwo as PushListener?
                CampaignCache.getController(sdkInstance)
                CampaignCache.getRepository(context, sdkInstance)
                // campaignId is read before the try, so every removal below, including those in
                // the catch, can use it.
                val campaignId = payload.campaignId
                // Stays false if isModuleEnabled is not reached or throws; after a normal run it
                // picks between the two closing log entries.
                var moduleEnabled = false
                try {
                    LogDispatcher.dispatch(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        InAppModuleLog(payload, 3),
                        7
                    )
                    moduleEnabled = CampaignCache.getRepository(context, sdkInstance).isModuleEnabled()
                    if (!moduleEnabled) {
                        LogDispatcher.dispatch(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            InAppModuleLog(payload, 4),
                            7
                        )
                    } else {
                        // When canShow is false nothing is displayed, but the closing log entry
                        // and the removal still run.
                        if (InAppStorage.canShow(context, sdkInstance, campaignMeta, payload)) {
                            val payloadType = payload.templateType
                            // A SELF_HANDLED template must be a SelfHandledCampaignPayload or the
                            // cast throws; it goes to the listener path instead of
                            // inAppHelper.buildAndShowInApp.
                            if (payloadType == "SELF_HANDLED") {
                                InAppStorage.handleSelfHandled(
                                    sdkInstance,
                                    payload as SelfHandledCampaignPayload,
                                    campaignMeta,
                                    pushSelfHandledListener
                                )
                            } else {
                                CampaignCache.getController(sdkInstance).inAppHelper.buildAndShowInApp(
                                    context,
                                    campaignMeta,
                                    payload
                                )
                            }
                        }
                    }
                } catch (th: Throwable) {
                    // A failure anywhere in the try is logged with the throwable; if that logging
                    // itself throws, a further entry is logged, the campaign is removed and the
                    // logging error is rethrown in place of the original.
                    try {
                        LogDispatcher.dispatch(
                            sdkInstance.logger,
                            1,
                            th,
                            null,
                            InAppModuleLog(payload, 7),
                            4
                        )
                    } catch (logError: Throwable) {
                        LogDispatcher.dispatch(
                            sdkInstance.logger,
                            0,
                            null,
                            null,
                            InAppModuleLog(payload, 9),
                            7
                        )
                        CampaignCache.getCache(sdkInstance).displayManager.remove(campaignId)
                        throw logError
                    }
                    // When the error log succeeds, the campaign is removed and the method returns
                    // early, so the closing entries below are skipped.
                    LogDispatcher.dispatch(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        InAppModuleLog(payload, 8),
                        7
                    )
                    CampaignCache.getCache(sdkInstance).displayManager.remove(campaignId)
                    return
                }
                // Reached only when the try completed; the entry logged depends on whether the
                // module was enabled.
                if (moduleEnabled) {
                    LogDispatcher.dispatch(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        InAppModuleLog(payload, 6),
                        7
                    )
                } else {
                    LogDispatcher.dispatch(
                        sdkInstance.logger,
                        0,
                        null,
                        null,
                        InAppModuleLog(payload, 5),
                        7
                    )
                }
                // The normal path ends with the same removal that both catch branches perform.
                CampaignCache.getCache(sdkInstance).displayManager.remove(campaignId)
            }
            5 -> { // schedules case 4 on the SDK's task handler
                val inAppController = receiver as InAppController
                val ctx = data as Context
                val campaignMeta = callback as CampaignMeta
                val payload = extra as CampaignPayload
                val pushSelfHandledListener = extraTwo as PushListener?
                val sdkInstance = inAppController.sdkInstance
                val taskHandler = sdkInstance.taskHandler
                // The inner TaskRunnable's slot order must match case 4's casts: Context,
                // SdkInstance, CampaignMeta, CampaignPayload, then the nullable listener; the
                // controller's sdkInstance takes the controller's place.
                val job = Job(
                    "SHOW_DELAYED_IN_APP_TASK",
                    false,
                    TaskRunnable(
                        ctx,
                        sdkInstance,
                        campaignMeta,
                        payload,
                        pushSelfHandledListener,
                        4
                    )
                )
                // Only hands the job over; the campaign is shown when the handler runs the job
                // through case 4.
                taskHandler.execute(job)
            }
            6 -> { // starts recovery for a user-recoverable auth error or reports the error
                val allAuthMethodsHelper = receiver as AuthClient
                val isForeground = data as Boolean
                val tokenCallback = callback as TokenCallback
                val exception = extra as UserRecoverableAuthException
                val tag = extraTwo as String?
                val authError = if (isForeground && allAuthMethodsHelper.pendingOperation == null) {
                    val currentActivity = allAuthMethodsHelper.activity
                    if (currentActivity != null) {
                        val recoveryIntent = exception.a
                        val intentToUse = if (recoveryIntent == null) {
                            // Without a recovery intent, the ordinal MessageJoiner gives for
                            // exception.b picks one of three log messages, any other ordinal logs
                            // nothing, and intentToUse becomes null.
                            when (MessageJoiner.ordinalOf(exception.b)) {
                                0 -> Log.w(
                                    "Auth",
                                    "Make sure that an intent was provided to class instantiation."
                                )
                                1 -> Log.e(
                                    "Auth",
                                    "This shouldn't happen. Gms API throwing this exception should support the recovery Intent."
                                )
                                2 -> Log.e(
                                    "Auth",
                                    "this instantiation of UserRecoverableAuthException doesn't support an Intent."
                                )
                            }
                            null
                        } else {
                            // A copy of the recovery intent is launched, not the exception's own
                            // instance.
                            Intent(recoveryIntent)
                        }
                        if (intentToUse != null) {
                            // The callback and tag are stored as a pending getTokens operation
                            // before the activity starts, and the early return means onError is
                            // not called on this path.
                            allAuthMethodsHelper.setPendingOperation(
                                "getTokens",
                                null,
                                null,
                                null,
                                tokenCallback,
                                tag
                            )
                            currentActivity.startActivityForResult(intentToUse, 53294)
                            return
                        }
                    }
                    // Reached when no current activity is set or no recovery intent is available.
                    AuthError(
                        "user_recoverable_auth",
                        "Cannot recover auth because app is not in foreground. ${exception.localizedMessage}"
                    )
                } else {
                    AuthError(
                        "user_recoverable_auth",
                        exception.localizedMessage
                    )
                }
                (tokenCallback as ResultCallback).onError(authError)
            }
            7 -> {
                // Forwards the HTTP auth request to the handler's api, passing the handler itself
                // first and a SerializerLambda built from 27 as the last argument.
                val webViewClientDelegateImpl = receiver as WebViewClientHandler
                val webView = data as WebView
                val handler = callback as HttpAuthHandler
                val host = extra as String?
                val realm = extraTwo as String?
                webViewClientDelegateImpl.api.onHttpAuthRequest(
                    webViewClientDelegateImpl,
                    webView,
                    handler,
                    host,
                    realm,
                    SerializerLambda(27)
                )
            }
            8 -> {
                // Same forwarding for login requests, whose three strings come from callback,
                // extra and extraTwo, with SerializerLambda(19) last.
                val webViewClientDelegateImpl = receiver as WebViewClientHandler
                val webView = data as WebView
                val host = callback as String?
                val realm = extra as String?
                val extra2 = extraTwo as String?
                webViewClientDelegateImpl.api.onLoginRequest(
                    webViewClientDelegateImpl,
                    webView,
                    host,
                    realm,
                    extra2,
                    SerializerLambda(19)
                )
            }
            9 -> {
                // Matches case 7 but for WebViewClientDelegate, whose api gets a WebViewReply(11)
                // as the last argument instead.
                val webViewClientDelegateImpl = receiver as WebViewClientDelegate
                val webView = data as WebView
                val handler = callback as HttpAuthHandler
                val host = extra as String?
                val realm = extraTwo as String?
                webViewClientDelegateImpl.api.onHttpAuthRequest(
                    webViewClientDelegateImpl,
                    webView,
                    handler,
                    host,
                    realm,
                    WebViewReply(11)
                )
            }
            else -> {
                // Matches case 8 for WebViewClientDelegate with WebViewReply(15); as the else
                // branch, any unlisted caseId arrives here and casts receiver to
                // WebViewClientDelegate.
                val webViewClientDelegateImpl = receiver as WebViewClientDelegate
                val webView = data as WebView
                val url = callback as String?
                val host = extra as String?
                val realm = extraTwo as String?
                webViewClientDelegateImpl.api.onLoginRequest(
                    webViewClientDelegateImpl,
                    webView,
                    url,
                    host,
                    realm,
                    WebViewReply(15)
                )
            }
        }
    }
}
