/*
 * Lets one class stand in for many interfaces: each constructor stores a role number in kind and
 * an object in delegate, and most methods cast delegate to the type their role expects. A call
 * made under the wrong role therefore fails with ClassCastException when the method runs, not when
 * the object is built. The keyset methods all work on a Keyset builder held in delegate and run
 * synchronized on this instance: addEntry calls createKeyFrom, then buildKey, then generateKeyId,
 * which loops over hasKeyId; writeKeyset turns the builder into a handle. The window-layout
 * methods load Consumer through the ClassLoader held in delegate, and the companion factories
 * build instances from bytes, data URLs and status characters.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.google.crypto.tink.SecretKeyAccess as KeyAccessToken
import app.api.ApiOptions
import app.auth.AuthToken
import app.auth.RefreshFailureHost
import app.auth.TokenRefresher
import app.auth.TokenResolver
import com.google.crypto.tink.util.Bytes as ByteSequence
import app.cache.BridgeCache
import app.cipher.CipherFactory
import app.cipher.CipherSource
import app.engine.JobFactory
import app.engine.JobListener
import app.engine.ResourceListener
import app.executor.TaskExecutor
import app.factory.InstanceFactory
import app.failure.RefreshException
import app.fragment.ComponentCreator
import app.fragment.HostFragment
import app.holder.ComponentSet
import com.google.crypto.tink.CleartextKeysetHandle
import com.google.crypto.tink.KeysetHandle as KeyHandle
import com.google.crypto.tink.Registry as KeyFactory
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyStatusType as KeyStatus
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.Keyset.Builder as KeysetBuilder
import com.google.crypto.tink.proto.Keyset.Key as KeysetKey
import com.google.crypto.tink.proto.OutputPrefixType as OutputPrefix
import app.layout.LayoutCallback
import app.loader.AssetFetcherFactory
import app.loader.AssetLoader
import app.loader.ByteConverter
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.measure.EngineProvider
import app.measure.HubHolder
import app.measure.LogChannel
import app.measure.MeasurementHub
import app.measure.Status
import app.measure.StatusCodes
import app.measure.UploadCallback
import app.measure.UploadService
import app.pool.ObjectPool
import app.provider.InstanceProvider
import com.google.crypto.tink.internal.Util as KeyIds
import app.request.PooledRequest
import app.service.ServiceConnector
import app.text.TextHelpers
import app.token.TokenResult
import app.util.CharTables
import app.window.ConsumerHandler
import app.window.ListenerSubscription
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.internal.RecaptchaActivity
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Collections
import java.util.Queue
import javax.crypto.NoSuchPaddingException

/** Multi-role adapter: [kind] selects the role and [delegate] holds the object that role works on. */
class AppBridge : InstanceFactory, LoaderFactory, AssetFetcherFactory, ByteConverter, ComponentCreator, ServiceConnector,
    zzr, UploadCallback, CipherFactory, Continuation<Any?, Any?>, OnFailureListener {

    /**
     * Picks the branch in requestAsyncClosingListener, writeFileSize, then and toString. It is a
     * public var, so changing it after construction changes which branch runs without changing the
     * type of delegate.
     */
    @JvmField var kind: Int
    /**
     * Untyped on purpose of the role scheme: nothing checks that it matches kind, so a mismatch
     * only shows up as a cast failure in the method that reads it.
     */
    @JvmField var delegate: Any?

    constructor() {
        // The no-argument form always gets kind 10 and a BridgeCache that is handed this same
        // instance.
        kind = 10
        delegate = BridgeCache(this)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 13 keeps no delegate, 23 gets an empty HashMap, and any other value gets an empty
        // ArrayDeque, which is the queue releaseBuffer offers requests into.
        delegate = when (kind) {
            13 -> null
            23 -> HashMap<Any?, Any?>()
            else -> {
                CharTables.chars
                ArrayDeque<Any?>(0)
            }
        }
    }

    constructor(options: ApiOptions) {
        kind = 16
        checkNotNull(options)
        delegate = options
    }

    constructor(activity: SignInHubActivity) {
        kind = 15
        delegate = activity
    }

    constructor(loader: ClassLoader) {
        kind = 2
        delegate = loader
    }

    /**
     * Pairs any value with any kind without checking them; the companion factories use it with
     * kinds 26 and 18.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        delegate = value
    }

    /**
     * Uses kind 25; readScriptValue casts delegate to both CipherSource and EngineProvider, so the
     * provider passed here must implement both.
     */
    constructor(provider: EngineProvider) : this(provider, 25)

    /**
     * Kind 8 reports ByteBuffer as the data type; every other kind reports InputStream.
     */
    override fun requestAsyncClosingListener(): Class<*> = when (kind) {
        8 -> ByteBuffer::class.java
        else -> InputStream::class.java
    }

    /**
     * Passes all five arguments unchanged to the UploadService in delegate.
     */
    override fun writeAcknowledgmentAtomic(metaData: String?, partNumber: Int, failure: Throwable?, contentDigest: ByteArray?, failures: Map<*, *>?) {
        (delegate as UploadService).onResult(metaData, partNumber, failure, contentDigest, failures)
    }

    /**
     * Asks the provider for an engine named by script, with null as the second argument; the
     * declared exceptions come from that lookup.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun readScriptValue(script: String): Any? = (delegate as CipherSource as EngineProvider).getEngine(script, null)

    /**
     * The new key is appended with a fresh id and ENABLED status, but it does not become primary;
     * setPrimaryKey must be called for that.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun addEntry(entry: KeyTemplate) {
        val keyData = createKeyFrom(entry)
        (delegate as KeysetBuilder).addKey(keyData)
    }

    /**
     * The id is drawn before the prefix check, so an UNKNOWN_PREFIX call fails after using a
     * random draw. The returned key is not added to the builder here, and generateKeyId checks
     * only against keys already in the builder.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun buildKey(keyData: KeyData, outputPrefix: OutputPrefix): KeysetKey {
        val keyId = generateKeyId()
        if (outputPrefix == OutputPrefix.UNKNOWN_PREFIX) throw GeneralSecurityException("unknown output prefix type")
        val builder = KeysetKey.newBuilder()
        builder.setKeyData(keyData)
        builder.setKeyId(keyId)
        builder.setStatus(KeyStatus.ENABLED)
        builder.setOutputPrefixType(outputPrefix)
        return builder.build()
    }

    /**
     * Builds the JobFactory from the ComponentSet's four executors, two listeners and pool in that
     * order; each field is cast, so a null or wrong-typed field throws here.
     */
    override fun create(): Any {
        val set = delegate as ComponentSet
        return JobFactory(
            set.firstExecutor as TaskExecutor, set.secondExecutor as TaskExecutor, set.thirdExecutor as TaskExecutor,
            set.fourthExecutor as TaskExecutor, set.jobListener as JobListener, set.resourceListener as ResourceListener,
            set.pool as ObjectPool
        )
    }

    /**
     * Resolves a Context from the provider and returns its package name; a null name becomes a
     * NullPointerException carrying the provider-style message.
     */
    override fun get(): Any {
        val packageName = ((delegate as InstanceProvider).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    /**
     * Ignores delegate and builds a fetcher for path inside manager.
     */
    override fun buildFetcher(manager: AssetManager, path: String): com.bumptech.glide.load.data.k_2 =
        com.bumptech.glide.load.data.k_2(manager, path, 0)

    /**
     * The registry is ignored; the loader reads from the AssetManager in delegate and receives
     * this bridge as its second argument.
     */
    override fun build(registry: LoaderRegistry): Loader = AssetLoader(delegate as AssetManager, this)

    /**
     * ByteBuffer.wrap does not copy, so later writes to bytes show through the returned buffer.
     */
    override fun convert(bytes: ByteArray): Any = ByteBuffer.wrap(bytes)

    /**
     * Needs a ClassLoader in delegate. The proxy implements that loader's Consumer and routes each
     * call to ConsumerHandler. It is registered on obj by reflection, and the same proxy instance
     * goes into the subscription so it can later be matched when it is unregistered.
     */
    fun observeWindowLayoutData(obj: Any, activityState: kotlin.jvm.internal.ClassReference?,
                                activity: Activity, continuation: LayoutCallback?): ListenerSubscription {
        val consumer = ConsumerHandler(activityState, continuation)
        val consumerProxy: Any = Proxy.newProxyInstance(delegate as ClassLoader, arrayOf(writeIncremental()), consumer)
        obj.javaClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, writeIncremental()).invoke(obj, activity, consumerProxy)
        // The remove method is only looked up here, not called; the subscription keeps it together
        // with obj and the proxy.
        val subscriptionToken = obj.javaClass.getMethod("removeWindowLayoutInfoListener", writeIncremental())
        return ListenerSubscription(subscriptionToken, obj, consumerProxy)
    }

    /**
     * Builds a cleartext handle from the keys currently in the builder; the builder itself stays
     * usable for more keys afterward.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun writeKeyset(): KeyHandle = CleartextKeysetHandle.fromKeyset((delegate as KeysetBuilder).build())

    /**
     * Scans every key linearly, so each check costs time in proportion to the keyset size.
     */
    @Synchronized
    fun hasKeyId(keyId: Int): Boolean {
        for (key in Collections.unmodifiableList((delegate as KeysetBuilder).getKeyList())) {
            if ((key as KeysetKey).getKeyId() == keyId) return true
        }
        return false
    }

    /**
     * The registry creates new key material from the template, and the template's own output
     * prefix is reused for the key.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun createKeyFrom(template: KeyTemplate): KeysetKey =
        buildKey(KeyFactory.newKeyData(template), template.getOutputPrefixType())

    /**
     * Only RefreshException triggers a reschedule; any other exception is ignored.
     */
    override fun onFailure(e: Exception) {
        if (e is RefreshException) {
            val logger = TokenRefresher.logger
            logger.log("Failure to refresh token; scheduling refresh after failure")
            val refresher = (delegate as RefreshFailureHost).refresher
            // The Long delay is compared as an Int. For example, 240 becomes 480, 480 becomes 960,
            // 960 stays 960, and 45 or 0 resets to 30.
            val seconds = refresher.delaySeconds.toInt()
            // Doubles the delay up to 960 seconds; any other value restarts at 30 seconds.
            refresher.delaySeconds = if (seconds != 30 && seconds != 60 && seconds != 120 && seconds != 240 && seconds != 480) {
                if (seconds != 960) 30L else 960L
            } else {
                2L * refresher.delaySeconds
            }
            // With a delay of 60, nextRefreshTime is the wall-clock time plus 60000 ms, and the
            // same 60000 ms is the delay given to postDelayed.
            val currentTimeMillis = System.currentTimeMillis()
            refresher.nextRefreshTime = refresher.delaySeconds * 1000L + currentTimeMillis
            logger.log(TextHelpers.join("Scheduling refresh for ", refresher.nextRefreshTime))
            refresher.handler.postDelayed(refresher.refreshRunnable, refresher.delaySeconds * 1000L)
        }
    }

    /**
     * Draws random ids until one is not in the builder; the nested hasKeyId call re-enters the
     * same monitor, which is allowed.
     */
    @Synchronized
    fun generateKeyId(): Int {
        var keyId: Int
        do {
            keyId = KeyIds.randKeyId()
        } while (hasKeyId(keyId))
        return keyId
    }

    /**
     * Clears payload and listener before pooling, so a request waiting in the queue no longer
     * holds them. Delegate must be a Queue, such as the ArrayDeque from the int constructor.
     */
    @Synchronized
    fun releaseBuffer(request: PooledRequest) {
        request.payload = null
        request.listener = null
        @Suppress("UNCHECKED_CAST")
        (delegate as Queue<PooledRequest>).offer(request)
    }

    /**
     * The first key whose id matches decides the result: if it is not ENABLED the call throws, and
     * if no key matches it throws "key not found".
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun setPrimaryKey(keyId: Int) {
        for (i in 0 until (delegate as KeysetBuilder).getKeyCount()) {
            val key = (delegate as KeysetBuilder).getKey(i)
            if (key.getKeyId() == keyId) {
                if (key.getStatus() != KeyStatus.ENABLED) {
                    throw GeneralSecurityException("cannot set key as primary because it's not enabled: $keyId")
                }
                (delegate as KeysetBuilder).setPrimaryKeyId(keyId)
                return
            }
        }
        throw GeneralSecurityException("key not found: $keyId")
    }

    /**
     * Kind 24 reads a protobuf ByteString; every other kind, including 26 from fromBytes, reads a
     * Tink Bytes.
     */
    fun writeFileSize(): Int = when (kind) {
        24 -> (delegate as com.google.crypto.tink.shaded.protobuf.ByteString).size()
        else -> (delegate as ByteSequence).size()
    }

    /**
     * The Consumer class is loaded by name through the delegate loader, so it is that loader's
     * copy; it throws ClassNotFoundException if the loader lacks it.
     */
    @Throws(ClassNotFoundException::class)
    fun writeIncremental(): Class<*> = (delegate as ClassLoader).loadClass("java.util.function.Consumer")

    /**
     * Kind 27 turns a TokenResult into an AuthToken tied to the resolver's app. A failed task
     * comes back as a failed task with the same exception, and a null or empty token fails require
     * with IllegalArgumentException.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        27 -> {
            if (!task.isSuccessful) {
                Tasks.forException<Any?>(task.exception!!)
            } else {
                val token = (task.result as TokenResult).token
                val app = (delegate as TokenResolver).app
                require(!token.isNullOrEmpty())
                val authToken = AuthToken()
                authToken.token = token
                authToken.app = app
                Tasks.forResult(authToken)
            }
        }
        else -> {
            // For other kinds, delegate is a Uri; a failed task is logged and the Uri is rebuilt
            // and returned unchanged.
            val uri = delegate as Uri
            val recaptchaState = RecaptchaActivity.c
            val builder = uri.buildUpon()
            if (task.isSuccessful) {
                TextHelpers.checkValue(task.result)
                // A successful token result is not supported on this path.
                throw NullPointerException()
            }
            Log.e("RecaptchaActivity", "Unexpected error getting App Check token: " + task.exception!!.message)
            builder.build()
        }
    }

    /**
     * Kind 12 appends the fragment, and the cast fails if delegate is not a HostFragment.
     */
    override fun toString(): String = when (kind) {
        12 -> "${super.toString()}{fragment=${delegate as HostFragment}}"
        else -> super.toString()
    }

    /**
     * Level minus one picks the channel: level 1 uses the first channel, 4 the fourth, and 2 or 5
     * one of three variants, where flagged wins over secondary. Any other level, including 3, uses
     * the default channel. Every branch checks that the log is initialized before reading it.
     */
    override fun zza(level: Int, message: String, args: List<*>, flagged: Boolean, secondary: Boolean) {
        val channel: LogChannel
        when (level - 1) {
            0 -> {
                val log = ((delegate as HubHolder).hub as MeasurementHub).log
                MeasurementHub.checkInitialized(log)
                channel = log.firstChannel
            }
            1 -> {
                val hub = (delegate as HubHolder).hub as MeasurementHub
                if (flagged) {
                    val log = hub.log
                    MeasurementHub.checkInitialized(log)
                    channel = log.secondChannelFlagged
                } else if (!secondary) {
                    val log = hub.log
                    MeasurementHub.checkInitialized(log)
                    channel = log.secondChannel
                } else {
                    val log = hub.log
                    MeasurementHub.checkInitialized(log)
                    channel = log.secondChannelAlternate
                }
            }
            3 -> {
                val log = ((delegate as HubHolder).hub as MeasurementHub).log
                MeasurementHub.checkInitialized(log)
                channel = log.fourthChannel
            }
            4 -> {
                val hub = (delegate as HubHolder).hub as MeasurementHub
                if (flagged) {
                    val log = hub.log
                    MeasurementHub.checkInitialized(log)
                    channel = log.fifthChannelFlagged
                } else if (!secondary) {
                    val log = hub.log
                    MeasurementHub.checkInitialized(log)
                    channel = log.fifthChannel
                } else {
                    val log = hub.log
                    MeasurementHub.checkInitialized(log)
                    channel = log.fifthChannelAlternate
                }
            }
            else -> {
                val log = ((delegate as HubHolder).hub as MeasurementHub).log
                MeasurementHub.checkInitialized(log)
                channel = log.defaultChannel
            }
        }
        // The argument count picks the call. Zero or more than three arguments log only the
        // message and drop the arguments, and the message sits in a different position in each of
        // the three calls.
        when (args.size) {
            1 -> channel.logOne(args[0], message)
            2 -> channel.logTwo(message, args[0], args[1])
            3 -> channel.logThree(args[0], args[1], args[2], message)
            else -> channel.log(message)
        }
    }

    companion object {
        /**
         * A null access token throws before anything is read; the bytes are wrapped as Tink Bytes
         * under kind 26.
         */
        @JvmStatic fun fromBytes(paramsBytes: ByteArray, access: KeyAccessToken?): AppBridge {
            if (access == null) {
                throw NullPointerException("SecretKeyAccess required")
            }
            return AppBridge(ByteSequence.copyFrom(paramsBytes), 26)
        }

        /**
         * For example, a header such as "data:image/png;base64" passes all three checks, while
         * "data:image/png" before the comma fails the base64 check. Invalid base64 after the comma
         * makes Base64.decode throw IllegalArgumentException.
         */
        @JvmStatic fun showUrl(image: String): ByteArrayInputStream {
            if (!image.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
            val comma = image.indexOf(',')
            if (comma == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }
            if (!image.substring(0, comma).endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }
            return ByteArrayInputStream(Base64.decode(image.substring(comma + 1), Base64.DEFAULT))
        }

        /**
         * Only a one-character code is looked up; a null, empty or longer string gives
         * Status.UNINITIALIZED. The result uses kind 18.
         */
        @JvmStatic fun fromCode(c: String?): AppBridge {
            val e = if (!TextUtils.isEmpty(c) && c!!.length <= 1) StatusCodes.fromChar(c[0]) else Status.UNINITIALIZED
            return AppBridge(e, 18)
        }
    }
}
