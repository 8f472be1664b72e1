/*
 * Bundles several unrelated roles into one class: each constructor sets kind and fills the shared
 * holder, items and paused fields with different types. Depending on the constructor, an instance
 * tracks Glide requests in two sets, builds and configures MediaCodec wrappers on supplied handler
 * threads, picks an object constructor for a reflected type, tracks a broadcast receiver
 * registration, or holds style values for toString. Each method casts the shared fields to the
 * types that one constructor stored, so it works only on an instance built by that constructor.
 */
package app.codec

import android.content.Context
import android.media.MediaCodec
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import app.adapters.CodecHandle
import app.alloc.UnsafeCreator
import app.checks.Checks
import construction.ObjectConstructor as CodecCreator
import app.construct.CodecMapFactory
import app.creators.ReflectiveCreator
import app.dispatch2.BroadcastRelay
import app.dispatch2.TaskHandler
import app.factories.CodecFactory
import app.filters.CodewordHelper
import app.mediacodec.CodecAdapter
import app.mediacodec.CodecAdapterFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration as CodecRequestInfo
import app.mediacodec.CodecWrapper
import app.mediacodec.HandlerCodecAdapter
import app.mediacodec.ThreadSupplier
import app.memo.CachingSupplier
import app.monitor.ModernMonitor
import app.optout.OptOutConfig
import app.optout.OptOutType
import app.tasks3.MoEventRecorder
import app.reflection.StringUtils
import com.bumptech.glide.request.Request as CodecRequest
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import inapp.BorderStyle as BorderState
import app.style.ColorState
import com.google.common.base.Supplier
import app.sync.util.ErrorDispatcher
import app.sync.util.SyncDispatcher
import app.text.StringHelper
import com.google.gson.reflect.TypeToken as CodecType
import app.util.Utils
import app.values.ValueBox
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap

// Serves several unrelated roles; kind tells which one an instance plays.
open class CodecRegistry : CodecAdapterFactory {

    /**
     * Role selector; toString branches on it, and the other methods depend on the matching
     * constructor having set the fields.
     */
    var kind: Int = 0

    /**
     * Role-dependent slot: a strong request set, a Context, a codec thread supplier, a type-keyed
     * map, a ColorState or an opt-out config, depending on the constructor.
     */
    var holder: Any? = null

    /**
     * Role-dependent flag: the pause state for request tracking, "receiver registered" for
     * unregister, asynchronous mode for createCodec, the fallback choice in getConstructor, or
     * hasStartFocus for the style role.
     */
    var paused: Boolean = false

    /**
     * Role-dependent slot paired with holder, for example the weak request set, the adapter thread
     * supplier or the BroadcastRelay.
     */
    var items: Any? = null

    /**
     * Builds the codec role from one int by creating two ThreadSuppliers with the second argument
     * 0 and 1. The delegated constructor also sets paused to true.
     */
    constructor(paramInt: Int) : this(
        ThreadSupplier(paramInt, 0),
        ThreadSupplier(paramInt, 1)
    ) {

        kind = 3
    }

    constructor(kind: Int, extra: Int) {

        this.kind = kind
        // Branches that do not set a field leave its initial value, so kind 7 keeps holder and
        // items null.
        when (kind) {
            4 -> {
                paused = false
                holder = ArrayList<Any>()
                items = ArrayList<Any>()
            }
            5 -> {
                holder = "appassets.androidplatform.net"
                items = ArrayList<Any>()
            }
            6 -> {
                // Kind 6 is the request tracker: items holds requests weakly and holder holds
                // strong references. cancelRequest, cleanUp, stopAll and toString read this
                // layout.
                items = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
                holder = HashSet<Any>()
            }
            7 -> {
                paused = false
            }
            else -> {
                holder = null
                paused = false
                items = null
            }
        }
    }

    constructor(opt1: OptOutConfig, opt2: OptOutType, paramValue4: Boolean) {

        this.kind = 10
        // A null optOutType throws IllegalStateException with the message "optOutType" before any
        // field is set.
        checkNotNull(opt2) { "optOutType" }
        this.holder = opt1
        this.items = opt2
        this.paused = paramValue4
    }

    constructor(paramAppState: Context) {

        this.kind = 0
        this.items = HashSet<Any>()
        val remoteConfigFetchCallback = ContextLookup(this, paramAppState)
        val configCallback = CachingSupplier(remoteConfigFetchCallback)
        val localConfigChangeRouter = StateListener(this)
        // Chooses ModernMonitor from API 24 upward and LegacyMonitor otherwise. Both share the
        // same cached context lookup and StateListener.
        this.holder =
            if (Build.VERSION.SDK_INT >= 24)
                ModernMonitor(configCallback, localConfigChangeRouter) else
                LegacyMonitor(
                    paramAppState,
                    configCallback,
                    localConfigChangeRouter
                )


    }

    /**
     * Unregister role: it stores the application context so that unregister calls
     * unregisterReceiver on a context that outlives the caller.
     */
    constructor(context: Context, handler: Handler, h0: TaskHandler) {

        this.kind = 1
        this.holder = context.applicationContext
        this.items = BroadcastRelay(this, handler, h0)
    }

    /**
     * Codec role: holder supplies the codec's thread, items supplies the HandlerCodecAdapter's
     * thread, and paused = true turns on the API check in createCodec.
     */
    constructor(codecThreadSupplier: ThreadSupplier, adapterThreadSupplier: ThreadSupplier) {

        this.kind = 3
        this.holder = codecThreadSupplier
        this.items = adapterThreadSupplier
        this.paused = true
    }

    /**
     * Constructor-lookup role used by getConstructor: holder is the type map, items is the list
     * handed to CodewordHelper.inspect, and b sets paused, which picks the last fallback.
     */
    constructor(obj: HashMap<*, *>, b: Boolean, objectConstructorStrategy2: ArrayList<*>) {

        this.kind = 8
        this.holder = obj
        this.paused = b
        this.items = objectConstructorStrategy2
    }

    /**
     * Style role whose only behaviour is the kind 9 branch of toString.
     */
    constructor(
        _constantPool: ColorState,
        _bytecodeReader: BorderState,
        _isApkFile: Boolean
    ) {

        kind = 9

        holder = _constantPool

        items = _bytecodeReader

        paused = _isApkFile
    }

    /**
     * A null request counts as cancelled and returns true.
     */
    fun cancelRequest(paramObject: CodecRequest?): Boolean {
        if (paramObject == null) {
            return true
        }
        // Both removals run before the OR, so the request leaves both sets even when it is in only
        // one. The request is cleared only if one of the sets held it.
        val bool1 = (items as MutableSet<CodecRequest>).remove(paramObject)
        val bool2 = (holder as MutableSet<CodecRequest>).remove(paramObject)
        var wasRemoved = if (bool2 || bool1) true else false
        if (wasRemoved) {
            paramObject.clear()
        }
        return wasRemoved
    }

    /**
     * Creates the codec by name and builds a CodecWrapper around it. configure receives 0 or 4
     * depending on the adapter chosen. When paused is false, HandlerCodecAdapter is always used.
     * When paused is true, API 33 gives HandlerCodecAdapter with 0, API 34 with an audio MIME type
     * gives the same, and API 34 video or API 35 gives CodecHandle with 4.
     */
    @Throws(IOException::class)
    override fun createCodec(h: CodecRequestInfo): CodecWrapper {

        val name: String = h.codecInfo.name
        var paramValue5: CodecWrapper? = null
        var localMediaCodec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$name")
            localMediaCodec = MediaCodec.createByCodecName(name)
            val async: Boolean = paused
            val i: Int
            val params: CodecAdapter
            if (async) {
                val b: Format = h.format
                val api: Int = Build.VERSION.SDK_INT
                // Asynchronous mode needs API 35, or API 34 when the MIME type passes isVideoType.
                if (api < 34 || api < 35 && !MimeTypes.isVideo(b.sampleMimeType)) {
                    params = HandlerCodecAdapter(
                        localMediaCodec!!,
                        (items as Supplier<*>).get() as HandlerThread
                    )
                    i = 0
                } else {
                    params = CodecHandle(localMediaCodec!!, 26)
                    i = 4

                }
            } else {
                params = HandlerCodecAdapter(localMediaCodec!!, (items as Supplier<*>).get() as HandlerThread)
                i = 0
            }
            // The wrapper's own thread comes from holder, separate from the adapter thread taken
            // from items.
            paramValue5 = CodecWrapper(localMediaCodec!!, (holder as Supplier<*>).get() as HandlerThread, params)
            Trace.endSection()
            // Configuration happens after the trace section ends, so configure time is not counted
            // under createCodec.
            CodecWrapper.configure(paramValue5, h.mediaFormat, h.surface, h.crypto, i)
            return paramValue5

        } catch (e:Exception) {
            // On failure, only the codec is released if no wrapper was built yet; otherwise the
            // wrapper is released. The exception is then rethrown.
            if (paramValue5 == null) {
                localMediaCodec?.release()
            } else {
                paramValue5.release()
            }
            throw e
        }
    }

    /**
     * Tries strategies in a fixed order and returns the first non-null one: EnumSet and EnumMap
     * special cases, a declared no-arg constructor, a collection or map factory, then a
     * message-carrying dispatcher or UnsafeCreator.
     */
    fun getConstructor(paramTypeToken: CodecType<*>): CodecCreator<*> {
        val type: Type = paramTypeToken.type
        val clazz: Class<*> = paramTypeToken.rawType
        Checks.checkNotNull((holder as Map<*, *>)[type])
        Checks.checkNotNull((holder as Map<*, *>)[clazz])
        var objectConstructor: CodecCreator<*>? =
            if (EnumSet::class.java.isAssignableFrom(clazz)) {
                ReflectiveCreator(type, 9)

            } else if (clazz === EnumMap::class.java) {
                ValueBox(type, 7)

            } else {
                null
            }
        if (objectConstructor != null) {
            return objectConstructor
        }
        CodewordHelper.inspect(items as List<*>)
        // Abstract classes and interfaces skip the no-arg constructor step and fall through to the
        // collection and map checks.
        objectConstructor = if (Modifier.isAbstract(clazz.modifiers)) {
            null
        } else {
            val localConstructor: Constructor<*>? = try {
                clazz.getDeclaredConstructor()
            } catch (e:NoSuchMethodException) {
                null
            }
            if (localConstructor == null) {
                null
            } else {
                val accessor = StringUtils.accessor
                // If setAccessible throws, the exception text is turned into a MoEventRecorder
                // carrying a message instead of propagating.
                val str3: String? = try {
                    localConstructor.isAccessible = true
                    null
                } catch (localException: Exception) {
                    (("Failed making constructor '" + StringUtils.describe(
                            localConstructor
                        )) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ") + localException.message
                }
                if (str3 != null) {
                    MoEventRecorder(str3, 2)

                } else {
                    ReflectiveCreator(localConstructor, 10)
                }
            }
        }
        if (objectConstructor != null) {
            return objectConstructor
        }
        // The more specific interface is tested first because it also passes the broader check. An
        // interface type SortedSet gives 26, Set gives 27, Deque gives 28 as a Queue, and List
        // gives 29.
        objectConstructor = run {
            if (Collection::class.java.isAssignableFrom(clazz)) {
                if (SortedSet::class.java.isAssignableFrom(clazz)) {
                    CodecFactory(26)
                } else if (Set::class.java.isAssignableFrom(clazz)) {
                    CodecFactory(27)
                } else if (Queue::class.java.isAssignableFrom(clazz)) {
                    CodecFactory(28)
                } else {
                    CodecFactory(29)
                }
            } else if (Map::class.java.isAssignableFrom(clazz)) {
                // ConcurrentNavigableMap is a ConcurrentMap and may be sorted, so it is tested
                // before both. For the interface Map<Int, X>, the first type argument after the
                // y_2 calls is not a String, so 3 is chosen. Map<String, X> or a raw Map gives 4.
                if (ConcurrentNavigableMap::class.java.isAssignableFrom(clazz)) {
                    CodecMapFactory(0)
                } else if (ConcurrentMap::class.java.isAssignableFrom(clazz)) {
                    CodecMapFactory(1)
                } else if (SortedMap::class.java.isAssignableFrom(clazz)) {
                    CodecMapFactory(2)
                } else if (type is ParameterizedType && !String::class.java.isAssignableFrom(
                        kotlin.jvm.internal.y_2.f(
                            kotlin.jvm.internal.y_2.b(type.actualTypeArguments[0]!!))
                    )
                ) {
                    CodecMapFactory(3)
                } else {
                    CodecMapFactory(4)
                }
            } else {
                null
            }
        }
        return if (objectConstructor != null) {
            objectConstructor
        } else {
            // Only interfaces and abstract classes reach here with a message. For any other class,
            // paused decides between UnsafeCreator and an ErrorDispatcher carrying the explanatory
            // text.
            val message: String? = describeUninstantiable(clazz)
            if (message != null) {
                SyncDispatcher(this, message, 29)
            } else {
                var exception: String
                (if (paused) {
                    UnsafeCreator(1, this, clazz)
                } else {
                    exception =("Unable to create instance of "+clazz)+"; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem."
                    ErrorDispatcher(this, exception, 28)
                })
            }
        }
    }

    /**
     * Clears each request that is neither complete nor cleared. If not paused, it restarts the
     * request at once; if paused, it parks the request in holder.
     */
    fun cleanUp() {
        // Iterates over a copy of items so the set can change while requests are cleared or begun.
        for (localObject in ArrayList(items as Set<CodecRequest>)) {
            if (!localObject.isComplete()) {
                if (!localObject.isCleared()) {
                    localObject.clear()
                    if (!paused) {
                        localObject.begin()
                    } else {
                        (holder as MutableSet<CodecRequest>).add(localObject)
                    }
                }
            }
        }
        return
    }

    /**
     * Unpauses, begins every request that is neither complete nor running, then empties holder
     * because those requests are no longer waiting.
     */
    fun stopAll() {
        paused = false
        val localIterator = (ArrayList(items as Set<CodecRequest>)).iterator()
        while (localIterator.hasNext()) {
            val localObject1 = localIterator.next() as CodecRequest
            if (!localObject1.isComplete()) {
                if (!localObject1.isRunning()) {
                    localObject1.begin()
                }
            }
        }
        (holder as MutableSet<*>).clear()
    }

    /**
     * paused here means "receiver registered", so a second call, or a call before registration,
     * does nothing.
     */
    fun unregister(z: Boolean) {
        if (paused) {
            (holder as Context).unregisterReceiver(items as BroadcastRelay)
            paused = false
        }
    }

    /**
     * Only kinds 6, 8 and 9 have custom text; any other kind falls back to the default object
     * string.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> {
                "${super.toString()}{numRequests=${(items as Set<*>).size}, isPaused=${paused}}"
            }
            8 -> {
                (holder as Map<*, *>).toString()
            }

            9 -> {
                StringHelper.closeWith(
                    StringBuilder("BaseFocusedStateStyle(background=").append(holder as ColorState)
                        .append(", border=").append(items as BorderState).append(", hasStartFocus="),
                    paused,
                    ')'
                )

            }

            else -> {
                super.toString()
            }
        }
    }

    companion object {

        @Volatile
        var instance: CodecRegistry? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the check inside the lock stops two threads from both creating one. The instance is
         * built with the application context in role 0.
         */
        fun getInstance(context: Context): CodecRegistry {
            if (instance != null) {
                return instance!!
            } else {
                synchronized(CodecRegistry::class.java) {
                    if (instance == null) {
                        instance = CodecRegistry(context.applicationContext)
                    }
                    return instance!!
                }
            }
        }

        /**
         * Interfaces are tested first because their modifiers also include abstract, so the order
         * is what gives an interface the interface message.
         */
        fun describeUninstantiable(cls: Class<*>): String? {
            val modifiers = cls.modifiers
            return if (Modifier.isInterface(modifiers))
                "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + cls.name
            else if (Modifier.isAbstract(modifiers))
                "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + cls.name
            else
                null
        }
    }
}
