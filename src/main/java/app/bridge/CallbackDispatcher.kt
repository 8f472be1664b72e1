/*
 * Routes many unrelated platform callbacks through one class: the owner object holds the state,
 * and the integer kind picks the behaviour. Each callback casts owner to the type it needs, so a
 * dispatcher works only when built with an owner that matches the callback that will later reach
 * it. onMessage and onComplete branch on kind, then(Task) checks only for kind 3, and the other
 * callbacks ignore kind. Most message branches turn any Throwable into a reply instead of letting
 * it escape. The kind-14 message path builds a second dispatcher with kind 16, whose task
 * completion lands in the default branch of onComplete.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.moengage.pushbase.internal.activity.PermissionActivity

import activity.ResultCallback
import auth.AuthStateCallback
import auth.FactorAssertion
import auth.FactorResolver
import auth.PhoneAssertion
import auth.PhoneCredential
import auth.TotpAssertion
import authinternal.MultiFactorResolverImpl
import app.dispatch.PigeonMessageChannel.MessageHandler
import channel.MessageReply
import startup.AnalyticsHub as AppInstance
import events.JsonMessageListener
import executors.ExecutorProvider
import flutterfire.TaskResultCallback
import helpers.CallbackUtils
import app.logger.LogDispatcher
import app.logger.LogContext
import logmessages.FailureLogMessage
import mapsapi.MapsApiError as PlatformError
import mapsapi.RendererResult as PlatformResult
import mapsapi.PlatformRendererType as RendererType
import mapsinit.MapsSdkInitializer
import app.dispatch.PigeonMessageChannel.Reply
import messaging.PendingRequest
import messaging.WakefulIntents
import multifactor.MessageReplyAdapter
import multifactor.MultiFactorRegistry
import multifactor.PhoneAssertionMessage
import multifactor.ResultReplyAdapter
import pushbase.permission.PermissionActivityLogger as PermissionLogMessage
import permissionresult.PermissionResultTask
import maps.MultiTypeHolder as RendererInitializer
import responses.ResponseMeta
import sync.SyncTask
import tasks.ResolverContinuation
import views.ViewPredicate
import webview.WebViewHostHolder as JavaScriptChannelApi
import webview.WebViewJavaScriptChannel as JavaScriptChannelProxy
import webview.WebViewApiHost as ProxyApiRegistrar
import webview.WebViewClientApi
import webview.WebViewClientApi as WebViewClientApiBase
import webview.WebViewClientHandler as WebViewClientProxy

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.util.concurrent.ScheduledFuture

import org.json.JSONException
import org.json.JSONObject

// One callback object standing for several callbacks; kind selects the behaviour.
class CallbackDispatcher(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : StoreFunction,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    SuccessContinuation<Any?, Any?>,
    OnFailureListener,
    ResultCallback,
    ViewPredicate,
    MessageReply,
    MessageHandler,
    JsonMessageListener {

    /**
     * Owner must be the PermissionActivity and result a Boolean. The result task is queued before
     * either branch runs, and finish runs after both. If any step throws, the Throwable is logged
     * and finish is skipped, so the activity stays open.
     */
    override fun handlePermissionResult(result: Any?) {
        val listener = owner as PermissionActivity
        val granted = result as Boolean
        try {
            ExecutorProvider.executor().execute(PermissionResultTask(granted))
            if (granted) {
                LogContext.log(0, null, null, PermissionLogMessage(listener, 7), 7)
                d_2.R(listener.applicationContext, listener.intent.extras)
            } else {
                LogContext.log(0, null, null, PermissionLogMessage(listener, 8), 7)
                d_2.P(listener.applicationContext, listener.intent.extras)
            }
            LogContext.log(0, null, null, PermissionLogMessage(listener, 9), 7)
            listener.finish()
        } catch (e: Throwable) {
            LogContext.log(1, e, null, PermissionLogMessage(listener, 10), 4)
        }
    }

    /**
     * Fills the owner map from the cursor's remaining rows: column 0 is the key, and columns 1 and
     * 2 form one entry. For example, rows (5,a,b), (5,c,d) and (7,e,f) leave key 5 with two
     * entries and key 7 with one. The result lives only in the map, so null is returned, and the
     * cursor is left open.
     */
    override fun apply(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val map = owner as MutableMap<Long, MutableSet<MetadataEntry>>
        val cursor = value as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            // getOrPut creates the set the first time an id appears, so later rows with the same
            // id add to it.
            val values = map.getOrPut(id) { HashSet() }
            values.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    /**
     * isInstance also matches subclasses. The loop stops at the first class that matches, and an
     * empty array gives false.
     */
    override fun isInstanceOfAny(view: View): Boolean {
        @Suppress("UNCHECKED_CAST")
        val classesToMatch = owner as Array<Class<*>>
        var match = false
        for (el in classesToMatch) {
            if (el.isInstance(view)) {
                match = true
                break
            }
        }
        return match
    }

    /**
     * Two levels of owner are involved: this owner is another dispatcher, and that dispatcher's
     * owner receives the result. A null reply counts as not handled. A JSON reply without a
     * boolean "handled" field is logged and also counts as false, so onKeyHandled is still called
     * once.
     */
    override fun onKeyEventResult(reply: Any?) {
        val dispatcher = owner as CallbackDispatcher
        val handled = when (reply) {
            null -> false
            else -> try {
                (reply as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                false
            }
        }
        (dispatcher.owner as RendererInitializer).onKeyHandled(handled)
    }

    override fun onMessage(args: Any?, reply: Reply) {
        when (kind) {
            // params hold, in order, the resolver key, an optional phone verification message and
            // a key for a stored assertion. A phone message, when given, takes precedence over the
            // stored assertion.
            14 -> {
                val result = ArrayList<Any?>()
                val params = args as ArrayList<*>
                val providerId = params[0] as String
                val providerTokenOptionalObject = params[1] as PhoneAssertionMessage?
                val signInMethod = params[2] as String
                val response = MessageReplyAdapter(result, reply, 12)
                val resolver = MultiFactorRegistry.resolvers[providerId] as FactorResolver?
                if (resolver == null) {
                    response.send(c_2.R(Exception("Resolver not found")))
                } else {
                    val resolvedMultiFactorAssertion = if (providerTokenOptionalObject != null) {
                        val credential = PhoneCredential.of(
                            providerTokenOptionalObject.verificationId,
                            providerTokenOptionalObject.verificationCode,
                        )
                        PhoneAssertion(credential)
                    } else {
                        MultiFactorRegistry.assertions[signInMethod] as FactorAssertion?
                    }
                    val resolverImpl = resolver as MultiFactorResolverImpl
                    val firebaseAuth = FirebaseAuth.getInstance(AppInstance.getInstance(resolverImpl.appName))
                    val session = resolverImpl.session
                    // If neither the phone message nor the stored assertion yields an assertion,
                    // or the resolver has no user, checkNotNull throws out of onMessage instead of
                    // replying.
                    checkNotNull(resolvedMultiFactorAssertion)
                    val user = resolverImpl.user
                    checkNotNull(user)
                    // The two assertion types call zza with different argument lists; only the
                    // TOTP call passes firebaseAuth.k. Both calls require a non-empty uid.
                    val continuation = if (resolvedMultiFactorAssertion is PhoneAssertion) {
                        val uid = user.uid
                        require(!uid.isNullOrEmpty())
                        firebaseAuth.e.zza(
                            firebaseAuth.a,
                            session,
                            resolvedMultiFactorAssertion,
                            uid,
                            AuthStateCallback(firebaseAuth),
                        )
                    } else if (resolvedMultiFactorAssertion is TotpAssertion) {
                        val uid = user.uid
                        require(!uid.isNullOrEmpty())
                        firebaseAuth.e.zza(
                            firebaseAuth.a,
                            session,
                            resolvedMultiFactorAssertion,
                            uid,
                            firebaseAuth.k,
                            AuthStateCallback(firebaseAuth),
                        )
                    } else {
                        throw IllegalArgumentException("multiFactorAssertion must be either PhoneMultiFactorAssertion or TotpMultiFactorAssertion.")
                    }
                    // Kind 16 matches none of onComplete's numbered branches, so the response
                    // adapter is used there as the TaskResultCallback.
                    continuation
                        .continueWithTask(ResolverContinuation(resolverImpl, 3))
                        .addOnCompleteListener(CallbackDispatcher(response, 16))
                }
            }

            18 -> {
                val holder = owner as RendererInitializer
                val result = ArrayList<Any?>()
                val params = args as ArrayList<*>
                val blockMode = params[0] as RendererType?
                val response = ResultReplyAdapter(result, reply, 19)
                // Initialization is allowed once. The static callback is stored before initialize
                // runs, so a second request that arrives while the first is pending is also
                // rejected.
                if (holder.flag || RendererInitializer.rendererCallback != null) {
                    response.send(PlatformError("Renderer already initialized", "Renderer initialization called multiple times", null))
                } else {
                    RendererInitializer.rendererCallback = response
                    // First renderer type maps to 1, second to 2, none or any other to 0.
                    val renderMode = when (blockMode?.ordinal) {
                        0 -> 1
                        1 -> 2
                        else -> 0
                    }
                    // holder.payload must be a Context. holder::resolveRenderer receives the SDK's
                    // outcome and can answer through the stored callback.
                    MapsSdkInitializer.initialize(holder.payload as Context, renderMode, holder::resolveRenderer)
                }
            }

            // Each branch below replies with a one-item list on success. On failure it replies
            // with the value c_2.R returns for the Throwable.
            20 -> {
                val params = args as List<*>
                val handler = params[0] as Message
                val wrapped = try {
                    // sendToTarget delivers the Message to the Handler it already names; nothing
                    // else is posted.
                    handler.sendToTarget()
                    listOf(null)
                } catch (t: Throwable) {
                    c_2.R(t)
                }
                reply.reply(wrapped)
            }

            21 -> {
                val params = args as List<*>
                val certificate = params[0] as Certificate
                val wrapped = try {
                    // The checked encoding failure is rethrown unchecked so the outer catch wraps
                    // it like any other error.
                    val encoded = try {
                        certificate.encoded
                    } catch (e: CertificateEncodingException) {
                        throw RuntimeException(e)
                    }
                    listOf(encoded)
                } catch (t: Throwable) {
                    c_2.R(t)
                }
                reply.reply(wrapped)
            }

            22 -> {
                val params = args as List<*>
                val customView = params[0] as WebChromeClient.CustomViewCallback
                val wrapped = try {
                    // Tells the WebView that the full-screen custom view was closed.
                    customView.onCustomViewHidden()
                    listOf(null)
                } catch (t: Throwable) {
                    c_2.R(t)
                }
                reply.reply(wrapped)
            }

            23 -> {
                val api = owner as WebViewClientApiBase
                val params = args as List<*>
                val instanceId = params[0] as Long
                val wrapped = try {
                    // The same owner is cast twice: its host is the registry, and the owner itself
                    // becomes the new proxy's API. The proxy is stored under the id the caller
                    // chose.
                    val instanceManager = (api as WebViewClientApi).host as ProxyApiRegistrar
                    val clientApi = api as WebViewClientApi
                    instanceManager.addDartCreatedInstance(WebViewClientProxy(clientApi), instanceId)
                    listOf(null)
                } catch (t: Throwable) {
                    c_2.R(t)
                }
                reply.reply(wrapped)
            }

            24 -> {
                val params = args as List<*>
                val callbackInstance = params[0] as GeolocationPermissions.Callback
                val origin = params[1] as String
                val allow = params[2] as Boolean
                val retain = params[3] as Boolean
                val wrapped = try {
                    // Answers a pending geolocation prompt for this origin. Retain asks the
                    // WebView to remember the decision.
                    callbackInstance.invoke(origin, allow, retain)
                    listOf(null)
                } catch (t: Throwable) {
                    c_2.R(t)
                }
                reply.reply(wrapped)
            }

            else -> {
                // Every kind not listed above comes here, and owner must then hold a JavaScript
                // channel API. A new channel proxy named channelName is registered under the
                // caller's id.
                val channelApi = owner as JavaScriptChannelApi
                val params = args as List<*>
                val instanceId = params[0] as Long
                val channelName = params[1] as String
                val wrapped = try {
                    channelApi.impl
                        .addDartCreatedInstance(JavaScriptChannelProxy(channelName, channelApi), instanceId)
                    listOf(null)
                } catch (t: Throwable) {
                    c_2.R(t)
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * The incoming message and reply are ignored; only owner is passed on.
     */
    override fun onJsonMessage(message: JSONObject?, reply: ResponseMeta?) {
        CallbackUtils.handle(owner)
    }

    /**
     * A null bitmap ends in an error, and no success is sent.
     */
    fun onSnapshotCaptured(snapshot: Bitmap?) {
        val callback = owner as PlatformResult
        if (snapshot == null) {
            callback.error(PlatformError("Snapshot failure", "Unable to take snapshot", null))
            return
        }
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 does not change the output.
        snapshot.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val bytes = stream.toByteArray()
        // The bitmap is recycled once its bytes are copied, so neither the caller nor the callback
        // can use it afterwards.
        snapshot.recycle()
        callback.success(bytes)
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kinds 4, 5 and 6 react to completion alone and ignore whether the task succeeded.
            4 -> {
                WakefulIntents.complete(owner as Intent)
            }

            5 -> {
                val requester = owner as PendingRequest
                // trySetResult does not throw if the source already holds a result.
                requester.taskSource.trySetResult(null)
            }

            6 -> {
                val requester = owner as ScheduledFuture<*>
                // false lets a run that has already started finish; only a run that has not
                // started yet is cancelled.
                requester.cancel(false)
            }

            else -> {
                val callback = owner as TaskResultCallback
                if (task.isSuccessful) {
                    callback.success(task.result)
                } else {
                    callback.error(task.exception)
                }
            }
        }
    }

    override fun onFailure(error: Exception) {
        val listener = owner as SyncTask
        // Only logs the failure through the sync task's SDK logger; nothing is retried.
        LogDispatcher.log(listener.sdkInstance.logger, 2, null, null, FailureLogMessage(22, listener, error), 6)
    }

    override fun then(result: Task<Any?>): Any? {
        // Reads the registration reply bundle. If the task failed with an IOException, getResult
        // rethrows it directly.
        if (kind == 3) {
            val response = result.getResult(IOException::class.java) as Bundle?
                ?: throw IOException("SERVICE_NOT_AVAILABLE")
            // Keys are checked in order: registration_id, then unregistered, then error. For
            // example, a bundle whose only entry is error "X" throws IOException("X"). An empty
            // bundle is logged and ends in SERVICE_NOT_AVAILABLE.
            var registrationId = response.getString("registration_id")
            if (registrationId == null) {
                registrationId = response.getString("unregistered")
                if (registrationId == null) {
                    val error = response.getString("error")
                    // This error code is turned into its own reset message instead of being passed
                    // through.
                    if ("RST" == error) {
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    if (error != null) {
                        throw IOException(error)
                    }
                    Log.w("FirebaseMessaging", "Unexpected response: $response", Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
            return registrationId
        }

        // For every other kind, the task passed in is ignored and the owner task's result is
        // returned. That result throws if the owner task has not completed or has failed.
        val clientManager = owner as Task<*>
        return clientManager.result
    }

    /**
     * Ignores its input and returns an already finished task that holds owner.
     */
    override fun then(result: Any?): Task<Any?> {
        return Tasks.forResult(owner)
    }
}
