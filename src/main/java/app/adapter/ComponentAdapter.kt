/*
 * Packs many unrelated roles into one class: the constructor sets kind and the object held in
 * delegate, and each method casts delegate to the type its role needs, so a method called on an
 * instance whose delegate is of another type fails at that cast. Roles include WebView
 * support-library wrappers, Glide stream encoding and loader factories, a bounded object pool, a
 * map of per-key event state guarded by the instance lock, a map of consent sources with a compact
 * string form, and session start and event logging that read and write flags in the delegate's
 * storage. Nothing is shared between instances; all state lives in delegate.
 */
package app.adapter

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.Queue
import m6.i0_2
import m6.j0_2
import app.runtime.e1_2
import app.runtime.h4_2
import app.runtime.m1_2
import app.runtime.o2_2
import app.runtime.q2_2
import app.runtime.s3_2
import analytics.ConsentType as x1_2
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

class ComponentAdapter : WebMessageListenerBoundaryInterface, d0_2, gm.f_2, a7.a_2, m6.x_2, m6.a_2, m6.c_2, g6.c_2, i0_2, t6.o_2, y8.b_2, com.google.android.gms.common.api.internal.v_2, q2_2 {
    /**
     * Holds the object for the selected role; it is set once in each constructor and every method
     * reads it only through a cast.
     */
    val delegate: Any?
    // Selects which of the roles below this instance plays.
    var kind: Int
    constructor(kind: Int) : super() {
        this.kind = kind
        // Kinds 13, 16, 18 and 23 get their own starting delegate; every other kind gets an empty
        // ArrayDeque, which is the queue that obtain and release use.
        this.delegate = when (kind) {
            13 -> c0_2(this, 9)
            16 -> c0_2()
            18 -> HashMap<Any?, Any?>()
            23 -> EnumMap<x1_2, na.i_2>(x1_2::class.java)
            else -> ArrayDeque<Any?>()
        }
    }
    /**
     * A null workDatabase fails the Kotlin null check with an exception before delegate is
     * assigned.
     */
    constructor(workDatabase: WorkDatabase?) : super() {
        this.kind = 4
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(workDatabase, "workDatabase")
        this.delegate = workDatabase
    }
    constructor(classLoader: ClassLoader?) : super() {
        this.kind = 3
        this.delegate = classLoader
    }
    constructor(any: Any?, i: Int) : super() {
        this.kind = i
        this.delegate = any
    }
    constructor(b: Field) : super() {
        this.kind = 29
        this.delegate = b
        // Set right away so later reads and writes through this Field skip Java access checks.
        b.isAccessible = true
    }
    /**
     * The extra int is ignored; kind stays 29, the same as the one-argument form.
     */
    constructor(field: Field, i: Int) : this(field) {
        this.kind = 29
    }
    constructor(sources: EnumMap<x1_2, na.i_2>) : super() {
        this.kind = 23
        // Copies the given entries into a fresh map, so later setSource calls do not change the
        // caller's map, and later changes to the caller's map do not reach this one.
        val copy = EnumMap<x1_2, na.i_2>(x1_2::class.java)
        this.delegate = copy
        copy.putAll(sources)
    }
    constructor(service: e1_2?) : super() {
        this.kind = 24
        checkNotNull(service)
        this.delegate = service
    }

    /**
     * Replaces any source already stored for the same type.
     */
    fun setSource(type: x1_2, source: na.i_2) {
        (this.delegate as EnumMap<x1_2, na.i_2>).put(type, source)
    }

    /**
     * Names the data type this role works with: InputStream, the same type that j builds from a
     * byte array.
     */
    override fun a(): Class<*> {
        return InputStream::class.java
    }

    override fun accept(obj: Any?, obj2: Any?) {
        val client = obj as u9.c_2
        val completionSource = obj2 as TaskCompletionSource<Any?>
        val service: zaa = client.service as u9.a_2
        val telemetryData = this.delegate as com.google.android.gms.common.internal.y_2
        // Writes delegate into a parcel from the service and sends it with code 1; the task is
        // then completed with null as soon as zad returns, and no reply is read.
        val parcel = service.zaa()
        zac.zac(parcel, telemetryData)
        service.zad(1, parcel)
        completionSource.setResult(null)
    }

    /**
     * Only status, error and response are passed on; url and headers are dropped, and error must
     * be null or an Exception, or the cast throws.
     */
    override fun b(url: String?, status: Int, error: Throwable?, response: ByteArray?, headers: Map<*, *>?) {
        m1_2.a(this.delegate as m1_2, status, error as Exception?, response)
    }

    /**
     * Reports whatever the wrapped factory supports, unlike getSupportedFeatures, which returns a
     * fixed list.
     */
    override fun c(): Array<String>? {
        return (this.delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Each getter below takes the matching object from the wrapped factory, passes it with the
     * wanted interface class through lp.a_2.d, and casts the result to that interface.
     */
    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface? {
        return lp.a_2.d(WebViewProviderBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)) as WebViewProviderBoundaryInterface?
    }

    override fun d(uri: Uri): com.bumptech.glide.load.data.e_2? {
        return com.bumptech.glide.load.data.a_2(this.delegate as ContentResolver, uri, 1)
    }

    /**
     * A parsed result waits in handler.z and an unsent error in handler.A until the sink y is
     * available; a JSON parse failure returns quietly and leaves both unchanged.
     */
    override fun e(response: JSONObject?, error: ue.a_2?) {
        val target = this.delegate
        val handler: t5.g_2
        val result: io.flutter.plugin.common.EventChannel.EventSink?
        if (error == null) {
            response!!.toString()
            try {
                val current = target as t5.g_2
                // Parses the response into z before the sink is checked, so a result that arrives
                // while y is null is still kept.
                current.z = current.a.u(response)
            } catch (e: JSONException) {
                e.localizedMessage
                return
            }
            handler = target as t5.g_2
            result = handler.y
            // With no sink yet, z stays set and nothing is sent.
            if (result == null) {
                return
            }
        } else {
            // -118 is answered with the locally stored data instead of an error
            if (error.c != -118) {
                error.toString()
                val pending = target as t5.g_2
                val pendingResult = pending.y
                // When a sink exists, the error goes out with its code as a string and any stored
                // error is cleared; otherwise the error is kept in A.
                if (pendingResult != null) {
                    pendingResult.error(error.c.toString(), error.b, null)
                    pending.A = null
                    return
                }
                pending.A = error
                return
            }
            try {
                val current = target as t5.g_2
                current.z = current.a.u(gm.h_2.j().k())
            } catch (e: JSONException) {
                e.localizedMessage
                return
            }
            handler = target as t5.g_2
            result = handler.y
            if (result == null) {
                return
            }
        }
        // z is cleared after sending, so the same result is never sent twice.
        result.success(handler.z)
        (target as t5.g_2).z = null
    }

    /**
     * Copies the whole stream into file through a 65536-byte buffer borrowed from the pool, and
     * returns true only when the copy and the close both succeed.
     */
    override fun f(data: Any?, file: File?, options: g6.k_2?): Boolean {
        val stream = data as InputStream
        val arrayPool = this.delegate as j6.h_2
        val buffer = arrayPool.d(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.close()
            success = true
        } catch (e: IOException) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is on for
            // this tag; in every case the method then returns false.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Also runs after a successful close; any error from this second close is ignored.
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, including when an IOException is
            // thrown.
            arrayPool.h(buffer)
        }
        return success
    }

    /**
     * Kind 8 builds its result from the two parts held in a b0.c_2; every other kind wraps a fresh
     * SHA-256 MessageDigest.
     */
    override fun g(): Any? {
        return if (this.kind != 8) {
            try {
                k6.i_2(MessageDigest.getInstance("SHA-256"))
            } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
                // SHA-256 must be present on Java platforms, so this is turned into an unchecked
                // exception instead of being handled.
                throw RuntimeException(noSuchAlgorithmException)
            }
        } else {
            val holder = this.delegate as b0.c_2
            i6.l_2(holder.c as s9.k_2, holder.d as j0.c_2)
        }
    }

    /**
     * Builds one config per priority, DEFAULT, HIGHEST and VERY_LOW, with b set to 30000, 1000 and
     * 86400000 and c set to 86400000 for each; only VERY_LOW gets a flag, DEVICE_IDLE.
     */
    override fun get(): Any? {
        val clock = (this.delegate as pn.a_2).get() as e9.a_2?
        val configs = HashMap<Any?, Any?>()
        val defaultPriority = t8.d_2.DEFAULT
        val defaultBuilder = o5.u_2(22)
        val defaultFlags = Collections.emptySet<b9.d_2>()
        // Collections.emptySet never returns null, so these checks do not fire here.
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        defaultBuilder.d = defaultFlags
        defaultBuilder.b = 30000L
        defaultBuilder.c = 86400000L
        configs[defaultPriority] = defaultBuilder.j()
        val highestPriority = t8.d_2.HIGHEST
        val highestBuilder = o5.u_2(22)
        val highestFlags = Collections.emptySet<b9.d_2>()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        highestBuilder.d = highestFlags
        highestBuilder.b = 1000L
        highestBuilder.c = 86400000L
        configs[highestPriority] = highestBuilder.j()
        val veryLowPriority = t8.d_2.VERY_LOW
        val veryLowBuilder = o5.u_2(22)
        val veryLowFlags = Collections.emptySet<b9.d_2>()
        if (veryLowFlags == null) {
            throw NullPointerException("Null flags")
        }
        veryLowBuilder.d = veryLowFlags
        veryLowBuilder.b = 86400000L
        veryLowBuilder.c = 86400000L
        val idle = arrayOf(b9.d_2.DEVICE_IDLE)
        val idleFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(*idle)))
        if (idleFlags == null) {
            throw NullPointerException("Null flags")
        }
        veryLowBuilder.d = idleFlags
        configs[veryLowPriority] = veryLowBuilder.j()
        // The clock is checked only after all configs are built.
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Fails if t8.d_2 has any constant without a config; for example, a fourth constant added
        // to the enum would make 3 < 4 and throw.
        if (configs.keys.size < t8.d_2.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any?, Any?>()
        return b9.a_2(clock, configs)
    }

    override fun getProxyController(): ProxyControllerBoundaryInterface? {
        return lp.a_2.d(ProxyControllerBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).proxyController) as ProxyControllerBoundaryInterface?
    }

    override fun getServiceWorkerController(): ServiceWorkerControllerBoundaryInterface? {
        return lp.a_2.d(ServiceWorkerControllerBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).serviceWorkerController) as ServiceWorkerControllerBoundaryInterface?
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return lp.a_2.d(StaticsBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface?
    }

    /**
     * A fixed list, whatever the wrapped factory supports.
     */
    override fun getSupportedFeatures(): Array<String?>? {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun getTracingController(): TracingControllerBoundaryInterface? {
        return lp.a_2.d(TracingControllerBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).tracingController) as TracingControllerBoundaryInterface?
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return lp.a_2.d(WebkitToCompatConverterBoundaryInterface::class.java, (this.delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface?
    }

    /**
     * Builds a fetcher for the asset path with mode 1; delegate is not used.
     */
    override fun h(manager: AssetManager?, assetPath: String?): com.bumptech.glide.load.data.k_2? {
        return com.bumptech.glide.load.data.k_2(manager, assetPath, 1)
    }

    /**
     * Picks the product by kind: kind 11 reads from an AssetManager, 13 and any kind not listed
     * use delegate as a c0_2, and 15 passes only this; multiFactory is not used.
     */
    override fun i(multiFactory: m6.c0_2?): m6.w_2? {
        val target = this.delegate
        return when (this.kind) {
            11 -> m6.b_2(target as AssetManager, this)
            13 -> m6.e_2(target as c0_2, 1)
            15 -> j0_2(this)
            else -> n6.a_2(target as c0_2)
        }
    }

    /**
     * Pairs with a(): the model loaded from a byte array is served as an InputStream over those
     * bytes.
     */
    override fun j(bytes: ByteArray?): Any? {
        return ByteArrayInputStream(bytes)
    }

    /**
     * This method and the other synchronized members here share the instance lock, so the nested
     * call to getOrCreateSessionEventsState re-enters the same lock.
     */
    @Synchronized
    fun addPersistedEvents(persistedEvents: f7.w_2) {
        var entries: Set<*>?
        if (!c8.CrashShield.isDisabled(persistedEvents)) {
            try {
                entries = persistedEvents.a.entries
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entries, "events.entries")
            } catch (th: Throwable) {
                c8.CrashShield.handle(persistedEvents, th)
                entries = null
            }
        } else {
            entries = null
        }
        // Each event under a key is added to that key's state; keys whose state cannot be created
        // are skipped, and their events are dropped.
        for (entry in entries!!) {
            entry as Map.Entry<*, *>
            val state = getOrCreateSessionEventsState(entry.key as f7.b_2)
            if (state != null) {
                for (event in entry.value as List<*>) {
                    state.a(event as f7.f_2)
                }
            }
        }
    }

    @Synchronized
    fun get(accessTokenAppIdPair: f7.b_2?): f7.x_2? {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accessTokenAppIdPair, "accessTokenAppIdPair")
        return (this.delegate as HashMap<Any?, Any?>)[accessTokenAppIdPair] as f7.x_2?
    }

    /**
     * Sums the counts that each stored state reports; an empty map gives 0.
     */
    @Synchronized
    fun getEventCount(): Int {
        var count = 0
        for (state in (this.delegate as HashMap<Any?, Any?>).values) {
            count += (state as f7.x_2).c()
        }
        return count
    }

    /**
     * Returns the stored state, or builds one when identifiers are available for the current
     * context; if none are, it returns null and stores nothing.
     */
    @Synchronized
    fun getOrCreateSessionEventsState(key: f7.b_2?): f7.x_2? {
        val states = this.delegate as HashMap<Any?, Any?>
        var state = states[key] as f7.x_2?
        if (state == null) {
            val context = e7.x_2.a()
            val identifiers = f7.r_2.p(context)
            if (identifiers != null) {
                state = f7.x_2(identifiers, f7.l_2.b.k(context))
            }
        }
        if (state == null) {
            return null
        }
        // Also writes back a state that was already present, which leaves the map the same.
        states[key] = state
        return state
    }

    override fun onPostMessage(webView: WebView?, invocationHandler: InvocationHandler?, uri: Uri?, z: Boolean, invocationHandler2: InvocationHandler?) {
        val message = s_2.a(lp.a_2.d(WebMessageBoundaryInterface::class.java, invocationHandler) as WebMessageBoundaryInterface?)
        // A message that s_2.a turns into null is dropped, and the delegate is not called.
        if (message != null) {
            val replyProxy: IsomorphicObjectBoundaryInterface = lp.a_2.d(JsReplyProxyBoundaryInterface::class.java, invocationHandler2) as JsReplyProxyBoundaryInterface
            // Asks the reply proxy for its peer object, supplying j_2 built over the same proxy,
            // and passes that peer to the delegate.
            val orCreatePeer = replyProxy.getOrCreatePeer(j_2(replyProxy, 0)) as k_2
            (this.delegate as t4.v_2).onPostMessage(webView, message, uri, z, orCreatePeer)
        }
    }

    /**
     * Sends a parcel with code 3 to the map delegate and reads a CameraPosition back; the reply
     * parcel is recycled after it is read.
     */
    fun getCameraPosition(): com.google.android.gms.maps.model.CameraPosition? {
        try {
            val mapDelegate = this.delegate as zza
            val parcel = mapDelegate.zzJ(3, mapDelegate.zza())
            val position = zzc.zza(parcel) as com.google.android.gms.maps.model.CameraPosition?
            parcel.recycle()
            return position
        } catch (e: RemoteException) {
            // A RemoteException is wrapped in an unchecked exception, so callers do not have to
            // catch it.
            throw androidx.fragment.app.g0_2(e, 0)
        }
    }

    /**
     * Returns the map's live key view; later changes to the map show through it, and reading it
     * after this returns happens outside the lock.
     */
    @Synchronized
    fun keySet(): Set<*> {
        val keys: Set<*> = (this.delegate as HashMap<Any?, Any?>).keys
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keys, "stateMap.keys")
        return keys
    }

    /**
     * Takes a pooled container, or makes a new one when the queue is empty; the queue itself
     * serves as the lock.
     */
    fun obtain(): k6.b_2 {
        val pool = this.delegate as Queue<Any?>
        val container = synchronized(pool) {
            pool.poll() as k6.b_2?
        }
        return container ?: k6.b_2()
    }

    /**
     * When the pool already holds 10, the released container is dropped; with 9 pooled, it is
     * added and makes the tenth.
     */
    fun release(container: k6.b_2?) {
        val pool = this.delegate as Queue<Any?>
        synchronized(pool) {
            // Keeps at most ten pooled instances
            if (pool.size < 10) {
                pool.offer(container)
            }
        }
    }

    /**
     * The delegate is stored before queued tasks run, so those tasks can reach it; tasks run in
     * queue order, and the queue is then emptied.
     */
    fun onDelegateCreated(lifecycleDelegate: ia.s_2?) {
        val helper = this.delegate as ia.t_2
        helper.a = lifecycleDelegate
        for (task in helper.c as LinkedList<*>) {
            (task as ba.e_2).a()
        }
        helper.c.clear()
        helper.b = null
    }

    /**
     * Kind 17 appends the fragment, kind 23 encodes the source map, and every other kind uses the
     * default form.
     */
    override fun toString(): String {
        val obj = this.delegate
        when (this.kind) {
            17 -> return super.toString() + "{fragment=" + (obj as t6.m_2?) + "}"
            23 -> {
                // Starts with "1" and then adds one source code for each consent type in
                // declaration order.
                val stringBuilder = StringBuilder("1")
                for (type in x1_2.values()) {
                    var source = (obj as EnumMap<x1_2, na.i_2>)[type]
                    // Types with no stored entry are written as UNSET, so every type always
                    // contributes.
                    if (source == null) {
                        source = na.i_2.UNSET
                    }
                    stringBuilder.append(source.a)
                }
                return stringBuilder.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Sends the enum's string form as the error code and its message as the error text to the
     * waiting result.
     */
    fun reportLocationServicesDisabled() {
        val locationServicesDisabled = a6.b_2.locationServicesDisabled
        (this.delegate as io.flutter.plugin.common.MethodChannel.Result).error(locationServicesDisabled.toString(), locationServicesDisabled.a(), null)
    }

    /**
     * When storage.K says the current time qualifies, it marks the C flag and starts a session,
     * but only if the process is in the foreground.
     */
    fun checkForegroundSession() {
        val sessionManager = this.delegate as s3_2
        sessionManager.x()
        val service = sessionManager.b as m1_2
        val storage = service.w
        m1_2.h(storage)
        if (storage.K(System.currentTimeMillis())) {
            val storage1 = service.w
            m1_2.h(storage1)
            storage1.C.a(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
            if (info.importance == 100) {
                val logger = service.x
                m1_2.k(logger)
                logger.D.a("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Kind 26 accepts only an empty appId and logs an "_err" event with origin "auto"; other kinds
     * need a non-empty appId.
     */
    fun logEvent(appId: String?, name: String?, params: Bundle?) {
        val target = this.delegate
        when (this.kind) {
            26 -> {
                val empty = TextUtils.isEmpty(appId)
                val scion = target as o2_2
                // A non-empty appId on kind 26 throws before anything is logged.
                if (!empty) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                scion.H("auto", "_err", params, true, true, System.currentTimeMillis())
            }
            else -> {
                val empty = TextUtils.isEmpty(appId)
                val service = target as h4_2
                // With no appId, the event is not logged; the name goes into a warning, and only
                // when host is set.
                if (empty) {
                    val host = service.A
                    if (host != null) {
                        val logger = host.x
                        m1_2.k(logger)
                        logger.v.b(name, "AppId not known when logging event")
                    }
                } else {
                    // The event is handed to service.j() wrapped in an n.g_2 that holds this
                    // adapter and the arguments.
                    service.j().H(n.g_2(this, appId, name, params, 12))
                }
            }
        }
    }

    /**
     * The timestamp is always stored in G; a session starts when C is set, whether it was set just
     * now because storage.K returned true or left set earlier.
     */
    fun checkSession(timeMillis: Long, flag: Boolean) {
        val sessionManager = this.delegate as s3_2
        sessionManager.x()
        sessionManager.B()
        val service = sessionManager.b as m1_2
        val storage = service.w
        m1_2.h(storage)
        val expired = storage.K(timeMillis)
        val storage1 = service.w
        // When expired, C is set to true before G is written, so the check below starts a session.
        if (expired) {
            m1_2.h(storage1)
            storage1.C.a(true)
            service.p().G()
        }
        m1_2.h(storage1)
        storage1.G.b(timeMillis)
        if (storage1.C.b()) {
            startSession(timeMillis)
        }
    }

    /**
     * Does nothing unless service.c() returns true; otherwise it records the time, sets the "_sid"
     * property, stores the id in H, clears C and logs an "_s" event.
     */
    fun startSession(timeMillis: Long) {
        val sessionManager = this.delegate as s3_2
        sessionManager.x()
        val service = sessionManager.b as m1_2
        if (service.c()) {
            val storage = service.w
            m1_2.h(storage)
            storage.G.b(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = service.x
            m1_2.k(logger)
            logger.D.b(elapsedRealtime, "Session started, time")
            // The id is whole seconds of the timestamp; for example, 5999 ms gives 5.
            val sessionId = timeMillis / 1000L
            val scion = service.E
            m1_2.i(scion)
            scion.T(timeMillis, sessionId, "auto", "_sid")
            val storage1 = service.w
            m1_2.h(storage1)
            storage1.H.b(sessionId)
            // Clearing C here means a later checkSession starts no new session until C is set
            // again.
            storage1.C.a(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            val scion1 = service.E
            m1_2.i(scion1)
            scion1.J("auto", "_s", bundle, timeMillis)
            val referrer = storage1.M.l()
            // An "_ssr" event carrying the referrer as "_ffr" is logged only when the stored
            // referrer is not empty.
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                m1_2.i(scion1)
                scion1.J("auto", "_ssr", referrerBundle, timeMillis)
            }
        }
    }

    /**
     * Turns a status into a source: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30
     * gives INITIALIZATION, and any other value, such as 10, gives UNSET.
     */
    fun setSourceFromStatus(type: x1_2, status: Int) {
        var source = na.i_2.UNSET
        when (status) {
            -30 -> source = na.i_2.TCF
            -20 -> source = na.i_2.API
            -10 -> source = na.i_2.MANIFEST
            0 -> source = na.i_2.API
            30 -> source = na.i_2.INITIALIZATION
        }
        (this.delegate as EnumMap<x1_2, na.i_2>).put(type, source)
    }

}
