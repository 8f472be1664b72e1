/*
 * Holds one of several unrelated behaviours selected by kind, with primary and secondary carrying
 * that kind's state; most methods cast these two fields to the types they expect, so calling a
 * method on an instance built for another kind fails with a cast error. The sync methods form a
 * chain: onAppBackgrounded either runs app close jobs or calls scheduleSyncByType, then calls
 * runPeriodicSync, and both scheduling paths end in scheduleSyncWork, which enqueues a unique
 * WorkManager request. putIntoCache, removeLeastRecentlyUsed, evictLruValue and the kind 11
 * toString share a circular doubly linked list headed by primary and a key-to-entry map in
 * secondary. The remaining methods cover digest caching, service worker settings conversion,
 * program stream timestamp search, preference storage and forwarding to callbacks.
 */
package app.sync.util

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.webkit.ServiceWorkerWebSettings
import android.widget.TextView

import authfailure.AuthException
import authutil.AuthUtil
import authutil.BinderCall
import bitmappool.BitmapPool
import bitmappool.LinkedEntry
import bitmappool.PoolableKey
import boundary.ReflectionUtil
import callbacks.TypefaceFailedTask
import io.flutter.plugin.common.MethodChannel.Result as ResultCallback
import android.util.ArrayMap
import compat.PoolFactory
import compat.WebViewGlue
import construction.ObjectConstructor
import app.logs.BackgroundSyncTask
import sync.TriggerPoint
import digest.DigestContainer
import duration.PsDurationReader
import errormapping.DefaultExceptionMapper
import extractor.ExtractorInput
import extractor.TimestampSeeker
import androidx.core.provider.FontsContractCompat.FontRequestCallback as FontCallback
import imagedecode.DecodeCallbacks
import imagedecode.RecyclableBufferedInputStream
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.util.Preconditions
import keyparams.KeyParameters
import keyparams.Variant
import com.bumptech.glide.load.Key as CacheKey
import app.logger.Logger
import measurement.EventInterceptor
import measurement.MeasurementConfigStore
import measurement.MeasurementRuntime
import media.MediaUtil
import media.ParsableByteArray
import media.TimestampAdjuster
import androidx.room.RoomDatabase as Database
import androidx.room.EntityInsertionAdapter as InsertionAdapter
import androidx.room.RoomSQLiteQuery as SqlQuery
import androidx.core.util.Pools.Pool as ObjectPool
import com.bumptech.glide.util.pool.FactoryPools
import programstream.PsPackets
import providers.ValueProvider
import app.events.CoreSdkStatus
import search.TimestampSearchResult
import com.bumptech.glide.util.MultiClassKey as ClassTripleKey
import support.ExceptionCapturingStream
import support.HexUtil
import com.bumptech.glide.util.LruCache
import app.meta.SyncMeta
import taskmanager.Job
import androidx.work.impl.model.Preference
import typeface.TypefaceResult
import typeface.TypefaceRetrievedTask

import com.google.android.gms.common.api.internal.x_2
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.internal.measurement.zzde
import com.google.android.gms.internal.measurement.zzo
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.moengage.core.internal.data.reports.work.DataSyncWorker
import com.vperfumes.R

import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import org.chromium.support_lib_boundary.ServiceWorkerWebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * Multi-purpose holder whose behaviour depends on [kind]; [primary] and [secondary] hold the
 * state used by that kind.
 */
class SyncDispatcher(
    @JvmField var kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : TimestampSeeker, DecodeCallbacks, com.dexterous.flutterlocalnotifications.i_2, BinderCall<Any?>, zzo,
    EventInterceptor, ObjectConstructor<Any> {

    /**
     * Fills primary and secondary with the starting state for kind. Kinds 17 and 20 keep both
     * null. Any kind without its own branch, such as 11, gets a head entry and an empty HashMap,
     * which is the state the linked-list methods expect.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            12 -> {
                // Digest cache read and written by getCachedHexDigest, created with 1000 as its
                // size limit.
                primary = LruCache<CacheKey, String>(1000L)
                // Thread-safe pool of size 10 built from a PoolFactory; computeHexDigest acquires
                // a holder from it and releases the holder when done.
                secondary = FactoryPools.threadSafe(10, PoolFactory(this, 10))
            }
            14 -> {
                // putClassList writes into secondary's map under that map's own lock.
                primary = AtomicReference<Any?>()
                secondary = ArrayMap<ClassTripleKey, List<*>>()
            }
            17, 20 -> {
            }
            18 -> {
                primary = ""
                secondary = ArrayList<Any?>()
            }
            24 -> {
                // buildParameters throws until primary is set to a key size; the variant starts as
                // DEFAULT.
                primary = null
                secondary = Variant.DEFAULT
            }
            29 -> {
                // primary is the log prefix used by the sync methods, and secondary is the plain
                // lock object taken by onAppBackgrounded.
                primary = "Core_SyncHandler"
                secondary = Any()
            }
            else -> {
                // The list methods treat this entry as a sentinel head: every walk starts at its
                // next or prev and stops on reaching it again.
                primary = LinkedEntry(null)
                secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 21 keeps the resources and the package that owns a known string, so getStringResource
     * looks up names only in that package.
     */
    constructor(context: Context) : this(21, null, null) {
        checkNotNull(context)
        val resources: Resources = context.resources
        primary = resources
        secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Kind 8 built from the framework side; getBoundarySettings creates the boundary proxy in
     * secondary on first use.
     */
    constructor(settings: ServiceWorkerWebSettings) : this(8, settings, null)

    constructor(textView: TextView) : this(1, textView, null)

    /**
     * Kind 7 pairs the database with an identity-based set. Any other kind pairs it with a
     * preference insertion adapter, which is what runInTransaction and queryLongPreference rely
     * on.
     */
    constructor(database: Database, kind: Int) : this(kind, null, null) {
        if (kind != 7) {
            primary = database
            secondary = PreferenceInsertionAdapter(this, database, 1)
        } else {
            primary = database
            secondary = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        }
    }

    /**
     * Kind 27 stores the provider together with a synchronized map.
     */
    constructor(provider: ValueProvider) : this(27, null, null) {
        secondary = Collections.synchronizedMap(HashMap<Any?, Any?>())
        primary = provider
    }

    constructor(value: Any?) : this(24)

    /**
     * The secondary value comes first in the parameter list, so the arguments are swapped into
     * field order here.
     */
    constructor(second: Any?, first: Any?, kind: Int) : this(kind, first, second)

    /**
     * Kind 8 built from the boundary side. primary stays null until getServiceWorkerSettings
     * converts it.
     */
    constructor(handler: InvocationHandler) : this(8, null, null) {
        secondary = ReflectionUtil.castToSuppLibClass(
            ServiceWorkerWebSettingsBoundaryInterface::class.java,
            handler
        ) as ServiceWorkerWebSettingsBoundaryInterface
    }

    /**
     * Kind 6 for timestamp search. The adjuster maps clock values to times, and the byte array is
     * the peek buffer that every search reuses.
     */
    constructor(adjuster: TimestampAdjuster) : this(6, adjuster, ParsableByteArray())

    constructor(adjuster: TimestampAdjuster, kind: Int) : this(adjuster)

    /**
     * Schedules a background sync for the given sync type; unknown types schedule nothing.
     */
    fun scheduleSyncByType(context: Context, syncType: String) {
        // Here primary is used only as a log prefix, so it can be any value.
        Logger.print { "$primary scheduleSyncByType() : syncType: $syncType" }

        // Background sync waits for the longest close-sync interval across instances and never
        // less than 3 seconds. For example, intervals 2 and 10 give 10, and no instances at all
        // give 3. The fallback type always waits a fixed 1200 seconds.
        val syncMeta = if (syncType == "SYNC_TYPE_APP_BACKGROUND_SYNC") {
            // Delay in seconds, never below 3
            var maxDelay = 3L
            for (sdkInstance in CoreSdkStatus.getAllInstances().values) {
                maxDelay = Math.max(maxDelay, sdkInstance.remoteConfig.additionalAttributes.delayedAppCloseSyncInterval)
            }

            SyncMeta(maxDelay, "SYNC_TYPE_APP_BACKGROUND_SYNC", TriggerPoint.APP_BACKGROUND)
        } else if (syncType == "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC") {
            SyncMeta(1200L, "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC", TriggerPoint.APP_BACKGROUND_FALLBACK)
        } else {
            null
        }

        // Any other type leaves syncMeta null, so nothing is enqueued and no error is raised.
        syncMeta?.let { strategy ->
            scheduleSyncWork(context, strategy)
        }
    }

    /**
     * Schedules a periodic sync when every registered instance has periodic sync enabled,
     * using the longest interval configured across the instances.
     */
    fun runPeriodicSync(context: Context, syncType: String) {
        Logger.print { "$primary runPeriodicSync() : syncType: $syncType" }

        // 1. Periodic sync has to be enabled for every instance
        val allPeriodicEnabled =
            CoreSdkStatus.getAllInstances().values.all { it.initConfig.dataSync.isPeriodicSyncEnabled }
        // all() is true on an empty instance map, so with no instances the method continues and
        // schedules with an interval of 0.
        if (!allPeriodicEnabled) {
            return
        }

        // 2. Determine Frequency
        var periodicSyncInterval = 0L
        // The background mode type reads backgroundModeDataSyncInterval and every other type reads
        // periodicFlushTime. The largest value wins, so 900 and 3600 give 3600.
        for (sdkInstance in CoreSdkStatus.getAllInstances().values) {
            val isBackgroundMode = syncType == "SYNC_TYPE_BACKGROUND_MODE_PERIODIC_SYNC"
            val interval = if (isBackgroundMode) {
                sdkInstance.remoteConfig.additionalAttributes.backgroundModeDataSyncInterval
            } else {
                sdkInstance.remoteConfig.additionalAttributes.periodicFlushTime
            }
            periodicSyncInterval = Math.max(periodicSyncInterval, interval)
        }

        Logger.print { "runPeriodicSync() : sync interval: $periodicSyncInterval" }

        Logger.print { "$primary runPeriodicSync() : scheduling $syncType" }

        // 3. Schedule Work
        val syncStrategy = SyncMeta(periodicSyncInterval, syncType, TriggerPoint.APP_BACKGROUND_PERIODIC_FLUSH)
        // The work is unique per syncType name, so a later call replaces a pending request of the
        // same type instead of adding another one.
        scheduleSyncWork(context, syncStrategy)
    }

    /**
     * Called when the host application transitions to background.
     * This method handles app close syncs and periodic flush scheduling.
     */
    fun onAppBackgrounded(context: Context) {
        // Locks on secondary, which therefore must be non-null (kind 29 sets a plain object) or
        // this throws. Concurrent calls run one at a time.
        synchronized(secondary!!) {
            Logger.print { "$primary onAppBackgrounded() : " }

            var appCloseSync = false
            // A single instance with instant close sync is enough to run close jobs on all
            // instances in place of the delayed background sync.
            for (sdkInstance in CoreSdkStatus.getAllInstances().values) {
                if (sdkInstance.remoteConfig.additionalAttributes.isInstantAppCloseSyncEnabled) {
                    appCloseSync = true
                    break
                }
            }

            if (appCloseSync) {
                triggerAppCloseSyncs(context)
            } else {
                scheduleSyncByType(context, "SYNC_TYPE_APP_BACKGROUND_SYNC")
            }

            // Periodic scheduling runs in both branches, after the close-sync step.
            runPeriodicSync(context, "SYNC_TYPE_PERIODIC_BACKGROUND_SYNC")
        }
    }

    /**
     * Runs the app close sync job on the task handler of every SDK instance.
     */
    fun triggerAppCloseSyncs(context: Context) {
        Logger.print { "$primary triggerAppCloseSyncs() : " }

        // Each job is queued on that instance's own task handler, and this method does not wait
        // for any of them to finish.
        CoreSdkStatus.getAllInstances().forEach { (_, sdkInstance) ->
            sdkInstance.taskHandler.execute(Job("TAG_APP_CLOSE_SYNC", true, BackgroundSyncTask(context, sdkInstance, 1)))
        }
    }

    /**
     * Enqueues a unique delayed [DataSyncWorker] request, tagged and named by the sync type, that
     * requires network connectivity. Failures are logged and not rethrown.
     *
     * @param context Android context used for accessing WorkManager.
     * @param strategy Sync delay in seconds, sync type, trigger and extra input values.
     */
    fun scheduleSyncWork(context: Context, strategy: SyncMeta) {
        // Extras are copied into the input data only when non-empty. A value type that Data does
        // not accept throws, the catch below handles it, and nothing is enqueued.
        val extras = strategy.extras
        val syncType = strategy.syncType

        try {
            Logger.print { "$primary scheduleSyncWork() : $strategy" }

            // Build input data with sync type, trigger point and extras
            val inputData = Data.Builder()
            inputData.putString("sync_type", syncType)
            // The enum name is stored, so renaming a TriggerPoint constant changes this value.
            inputData.putString("trigger_point", strategy.triggerPoint.name)
            if (!extras.isEmpty()) {
                inputData.putAll(extras as Map<String, Any?>)
            }

            val requestBuilder = OneTimeWorkRequest.Builder(DataSyncWorker::class.java)
            requestBuilder.addTag(syncType)
            // This trigger set is never filled, so the request has no content URI triggers.
            val contentUriTriggers = LinkedHashSet<Constraints.ContentUriTrigger>()
            // Require network connectivity for the sync
            val constraints = Constraints(
                NetworkType.CONNECTED,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                if (Build.VERSION.SDK_INT >= 24) contentUriTriggers.toSet() else emptySet()
            )
            requestBuilder.setConstraints(constraints)
            // syncInterval is read as seconds, so the fallback type's 1200 means a 20 minute
            // delay.
            val delayedBuilder = requestBuilder.setInitialDelay(strategy.syncInterval, TimeUnit.SECONDS)
            delayedBuilder.setInputData(inputData.build())
            val syncRequest = delayedBuilder.build()

            // Enqueue unique work
            WorkManager.getInstance(context).enqueueUniqueWork(syncType, ExistingWorkPolicy.REPLACE, syncRequest)

        } catch (e: Throwable) {
            // Any failure, including WorkManager not being available, is logged and swallowed, so
            // callers cannot tell whether work was enqueued.
            Logger.print(1, e) { "$primary scheduleSyncWork() : " }
        }
    }

    /**
     * Never returns: it always throws an exception built from primary, so primary must hold a
     * String for this kind.
     */
    override fun construct(): Any {
        throw com.google.gson.q_2(primary as String)
    }

    /**
     * Sets markLimit to the current length of the stream's buffer while holding the stream's lock;
     * primary must hold a RecyclableBufferedInputStream.
     */
    override fun onObtainBounds() {
        val stream = primary as RecyclableBufferedInputStream

        synchronized(stream) {
            stream.markLimit = stream.buf.size
        }
    }

    /**
     * Hashes the key with a pooled digest and returns the digest as lowercase hex.
     */
    fun computeHexDigest(key: CacheKey): String {
        // checkNotNull throws instead of continuing when the pool hands back no holder.
        val container = (secondary as ObjectPool<Any?>).acquire()
        Preconditions.checkNotNull(container)

        val digestContainer = container as DigestContainer

        try {
            // The key writes its bytes into the holder's digest. digest() then returns the hash
            // and resets the digest, so the pooled holder is ready for its next user.
            key.updateDiskCacheKey(digestContainer.messageDigest)

            val hash: ByteArray = digestContainer.messageDigest.digest()

            // The shared char buffer is filled under its lock
            val charBuf = HexUtil.HEX_BUFFER
            synchronized(charBuf) {
                for (i in hash.indices) {
                    val bb = (hash[i].toInt() and 0xFF)
                    val hexIndex: Int = i * 2
                    charBuf[hexIndex] = HexUtil.HEX_CHARS[bb ushr 4]
                    charBuf[hexIndex + 1] = HexUtil.HEX_CHARS[bb and 0x0F]
                }

                // The string is built while the lock is still held, so no other thread can
                // overwrite the shared buffer first. The whole buffer is converted, so its length
                // sets the length of the result.
                return charBuf.concatToString()
            }
        } finally {
            (secondary as ObjectPool<Any?>).release(digestContainer)
        }
    }

    /**
     * Returns the hex digest for the key from the cache, computing and caching it when missing.
     */
    fun getCachedHexDigest(key: CacheKey): String {
        // The cache is locked only around get and put and not during hashing. Two threads that
        // miss the same key may both compute the digest, and the later put stores the same string
        // again.
        val cache = primary as LruCache<CacheKey, String>
        var hex: String? = synchronized(cache) {
            cache.get(key)
        }
        if (hex == null) {
            hex = computeHexDigest(key)
        }
        synchronized(cache) {
            cache.put(key, hex)
            return hex
        }
    }

    /**
     * Takes a value stored under [k], moving its entry to the head of the list.
     */
    fun removeLeastRecentlyUsed(k: PoolableKey): Any? {
        // On a miss, a new entry is created and registered in the map. On a hit, the passed key is
        // handed back with offer() and the stored entry keeps its own key.
        val entries = secondary as MutableMap<PoolableKey, LinkedEntry>
        var app = entries[k]
        if (app == null) {
            app = LinkedEntry(k)
            entries[k] = app
        } else {
            k.offer()
        }

        // Unlink the entry
        val previous = app.prev
        previous.next = app.next
        app.next.prev = previous

        // Raising it to the head of the list
        val head = primary as LinkedEntry
        app.prev = head
        app.next = head.next
        app.next.prev = app
        app.prev.next = app

        // An entry with no list or an empty list yields null. Otherwise the most recently added
        // value is taken, so each key returns its values in last-in, first-out order.
        val valuesList = app.values
        val valuesCount = valuesList?.size ?: 0

        return if (valuesCount > 0) {
            // Remove last element
            app.values.removeAt(valuesCount - 1)
        } else {
            null
        }
    }

    /**
     * Removes a value from the least recently used entry; entries without values are unlinked and
     * their keys dropped on the way.
     *
     * @return the removed value, or null when no entry has a value
     */
    fun evictLruValue(): Any? {
        // Walks backwards from head, so the entry least recently moved to the front is tried
        // first.
        var app = primary as LinkedEntry
        while (true) {
            app = app.prev
            // Arriving back at head means no entry had a value left.
            if (app == primary as LinkedEntry) {
                // to indicate no value is evicted
                return null
            }
            var removed: Any? = null
            val listData = app.values
            val valuesCount = listData?.size ?: 0
            if (valuesCount > 0) {
                removed = app.values.removeAt(valuesCount - 1)
            }

            if (removed != null) {
                return removed
            }

            // The entry has no values left and is unlinked
            val previous = app.prev
            previous.next = app.next
            app.next.prev = previous

            val keyEntry = app.key
            (secondary as MutableMap<Any?, Any?>).remove(keyEntry)
            (keyEntry as PoolableKey).offer()
        }
    }

    /**
     * Kind 11 prints entries from front to back as {key:count}, for example GroupedLinkedMap(
     * {k1:2}, {k2:0} ). Every other kind uses the default text.
     */
    override fun toString(): String {
        when (kind) {
            11 -> {
                val sb = StringBuilder("GroupedLinkedMap( ")
                var valueAdded = false
                var current = (primary as LinkedEntry).next
                while (current != primary as LinkedEntry) {
                    sb.append('{')
                    sb.append(current.key)
                    sb.append(':')
                    val listSize = current.values?.size ?: 0
                    sb.append(listSize)
                    sb.append("}, ")
                    current = current.next
                    valueAdded = true
                }
                // Removes the trailing comma and space after the last entry; an empty list prints
                // GroupedLinkedMap(  ).
                if (valueAdded) {
                    sb.delete(sb.length - 2, sb.length)
                }
                sb.append(" )")
                return sb.toString()
            }
        }

        return super.toString()
    }

    /**
     * Put the value in the cache for the specified key
     */
    fun putIntoCache(k: PoolableKey, value: Any?) {
        // A new key gets an entry placed just before head, which is the tail and the first place
        // evictLruValue looks. An existing key keeps its position, so a put does not count as a
        // use.
        val entries = secondary as MutableMap<PoolableKey, LinkedEntry>
        var app = entries[k]
        if (app == null) {
            app = LinkedEntry(k)
            val previous = app.prev
            previous.next = app.next
            app.next.prev = previous

            // Puts the entry at the tail of the list
            val head = primary as LinkedEntry
            app.prev = head.prev
            app.next = head
            head.prev = app
            app.prev.next = app

            entries[k] = app
        } else {
            k.offer()
        }

        // The list is created on the first put. It may already exist but be empty after earlier
        // removals.
        if (app.values == null) {
            app.values = ArrayList()
        }

        app.values.add(value)
    }

    /**
     * Stores the list under a key made of all three classes in order, holding the map's lock for
     * the write.
     */
    fun putClassList(firstClass: Class<*>, secondClass: Class<*>, thirdClass: Class<*>, classes: List<*>) {
        synchronized(secondary as ArrayMap<ClassTripleKey, List<*>>) {
            (secondary as ArrayMap<ClassTripleKey, List<*>>).put(ClassTripleKey(firstClass, secondClass, thirdClass), classes)
        }
    }

    /**
     * Passes the boolean to the result callback held in primary as a success value.
     */
    override fun j(isGranted: Boolean) {
        (primary as ResultCallback).success(isGranted)
    }

    /**
     * Reports a fixed error code and message to the callback in primary, with no details object.
     */
    override fun n() {
        (primary as ResultCallback).error("permissionRequestInProgress", "Another permission request is already in progress", null)
    }

    /**
     * Lazily converts the boundary settings into the framework settings.
     */
    fun getServiceWorkerSettings(): ServiceWorkerWebSettings {
        // Converts only once, keeping the result in primary so later calls return the same object.
        // The conversion needs the invocation handler behind the boundary proxy in secondary.
        if ((primary as ServiceWorkerWebSettings?) == null) {
            val converter = WebViewGlue.compatConverter
            val invocationHandler = Proxy.getInvocationHandler(secondary as ServiceWorkerWebSettingsBoundaryInterface)
            primary = (converter.boundaryInterface as WebkitToCompatConverterBoundaryInterface)
                .convertServiceWorkerSettings(invocationHandler) as ServiceWorkerWebSettings
        }
        return primary as ServiceWorkerWebSettings
    }

    /**
     * Lazily converts the framework settings into the boundary settings.
     */
    fun getBoundarySettings(): ServiceWorkerWebSettingsBoundaryInterface {
        // Mirror of getServiceWorkerSettings: primary is converted once and the resulting boundary
        // proxy is cached in secondary.
        if ((secondary as ServiceWorkerWebSettingsBoundaryInterface?) == null) {
            val converter = WebViewGlue.compatConverter
            val settings = primary as ServiceWorkerWebSettings
            secondary = ReflectionUtil.castToSuppLibClass(
                ServiceWorkerWebSettingsBoundaryInterface::class.java,
                (converter.boundaryInterface as WebkitToCompatConverterBoundaryInterface)
                    .convertServiceWorkerSettings(settings)
            ) as ServiceWorkerWebSettingsBoundaryInterface
        }

        return secondary as ServiceWorkerWebSettingsBoundaryInterface
    }

    /**
     * Looks up the config map stored under the primary key, then the string for message. A missing
     * config, a missing key or a stored null all give null.
     */
    override fun zza(message: String): String? {
        val channelId = (secondary as MeasurementConfigStore).configs.getOrDefault(primary as String, null) as Map<*, *>?
        if (channelId != null && channelId.containsKey(message)) {
            return channelId[message] as String?
        }
        return null
    }

    /**
     * getIdentifier returns 0 for an unknown name in the package held by secondary, and that case
     * becomes null instead of a failed resource lookup.
     */
    fun getStringResource(resourceName: String): String? {
        val resId = (primary as android.content.res.Resources).getIdentifier(
            resourceName,
            "string",
            secondary as String
        )
        return if (resId == 0) {
            null
        } else {
            (primary as android.content.res.Resources).getString(resId)
        }
    }

    /**
     * Peeks at most 20000 bytes from the current position without consuming them; with 5000 bytes
     * left, only 5000 are read. Every position in a result is an offset added to
     * dataStartPosition.
     */
    override fun searchForTimestamp(input: ExtractorInput, position: Long): TimestampSearchResult {
        val dataStartPosition = input.getPosition()
        val remaining = Math.min(20000L, input.getLength() - dataStartPosition).toInt()
        (secondary as ParsableByteArray).reset(remaining)
        input.peekFully((secondary as ParsableByteArray).data, 0, remaining)

        val packetBuffer = secondary as ParsableByteArray
        // lastScrOffset is where the last fully skipped pack ended. packetStartPosition is the
        // position just after the last SCR read at or before the target, and lastPtsWithinLimit is
        // its time. The long constant means no such time has been found yet.
        var lastScrOffset = -1
        var packetStartPosition = -1
        var lastPtsWithinLimit = -9223372036854775807L
        while (true) {
            val limit = packetBuffer.limit
            val startCodePosition = packetBuffer.position
            // Fewer than 4 bytes cannot hold a start code. If an earlier pack lay before the
            // target, the result has type -2, that pack's time and the end of the last skipped
            // pack; otherwise nothing is in range.
            if (limit - startCodePosition < 4) {
                return if (lastPtsWithinLimit != -9223372036854775807L) {
                    TimestampSearchResult(-2, lastPtsWithinLimit, dataStartPosition + lastScrOffset)
                } else {
                    TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT
                }
            }

            // Checking every byte position means a start code is found at any alignment.
            if (PsPackets.peekIntAtPosition(packetBuffer.data, startCodePosition) != 442) {
                // Not a pack start code, move on by one byte
                packetBuffer.skipBytes(1)
                continue
            }
            packetBuffer.skipBytes(4)
            // A pack whose SCR cannot be read gives the long constant and is skipped without
            // changing the search state.
            val scrValue = PsDurationReader.readScrValueFromPack(packetBuffer)
            if (scrValue != -9223372036854775807L) {
                val timeUs = (primary as TimestampAdjuster).adjustTsTimestamp(scrValue)
                // This is the first pack past the target. If no pack came before it, the result
                // has type -1 with this time and the data start; otherwise the position of the
                // earlier pack is returned.
                if (timeUs > position) {
                    return if (lastPtsWithinLimit == -9223372036854775807L) {
                        TimestampSearchResult(-1, timeUs, dataStartPosition)
                    } else {
                        // Take two values within and around requested position.
                        TimestampSearchResult.targetFoundResult(dataStartPosition + packetStartPosition)
                    }
                }
                // The window is 100000 units of timeUs. With target 1000000 and pack time 950000,
                // the sum 1050000 exceeds the target, so this pack's position is returned.
                if (timeUs + 100000L > position) {
                    // Close enough to the requested position: return the current pack position
                    return TimestampSearchResult.targetFoundResult(dataStartPosition + packetBuffer.position)
                }
                packetStartPosition = packetBuffer.position
                lastPtsWithinLimit = timeUs
            }

            // Skip the rest of the current pack; on a short header jump to the end of the data
            val endOfPacket = packetBuffer.limit
            run skipPack@{
                run readPack@{
                    // Skips 9 header bytes; the low 3 bits of the next byte give a stuffing length
                    // from 0 to 7, so a byte of 0xFA gives 2.
                    if (endOfPacket - packetBuffer.position >= 10) {
                        packetBuffer.skipBytes(9)
                        val stuffingLength = packetBuffer.readUnsignedByte() and 7
                        if (packetBuffer.limit - packetBuffer.position >= stuffingLength) {
                            packetBuffer.skipBytes(stuffingLength)
                            val headerPosition = packetBuffer.position
                            if (packetBuffer.limit - headerPosition >= 4) {
                                // Start code 443 is followed by a 2-byte length of bytes to skip.
                                // If that length does not fit, readPack is left and the position
                                // jumps to endOfPacket.
                                if (PsPackets.peekIntAtPosition(packetBuffer.data, headerPosition) == 443) {
                                    packetBuffer.skipBytes(4)
                                    val systemHeaderLength = packetBuffer.readUnsignedShort()
                                    if (packetBuffer.limit - packetBuffer.position < systemHeaderLength) {
                                        return@readPack
                                    }
                                    packetBuffer.skipBytes(systemHeaderLength)
                                }
                                // Skips the following packets until reaching the next 442, a 441,
                                // or a value whose top three bytes are not 0x000001. These exits
                                // leave the position on that start code so the outer loop can read
                                // it.
                                while (true) {
                                    val pesPosition = packetBuffer.position
                                    if (packetBuffer.limit - pesPosition < 4) {
                                        return@skipPack
                                    }
                                    val nextStartCode = PsPackets.peekIntAtPosition(packetBuffer.data, pesPosition)
                                    if (nextStartCode == 442 || nextStartCode == 441 || nextStartCode ushr 8 != 1) {
                                        return@skipPack
                                    }
                                    packetBuffer.skipBytes(4)
                                    // A start code with no room left for its length breaks out of
                                    // this loop, and the position then jumps to endOfPacket.
                                    if (packetBuffer.limit - packetBuffer.position < 2) {
                                        break
                                    }
                                    val pesPacketLength = packetBuffer.readUnsignedShort()
                                    // The position is clamped to limit, so position 19990 with
                                    // length 50 and limit 20000 gives 20000.
                                    packetBuffer.setPosition(
                                        Math.min(packetBuffer.limit, packetBuffer.position + pesPacketLength)
                                    )
                                }
                            }
                        }
                    }
                }
                packetBuffer.setPosition(endOfPacket)
            }
            // Records where this pack ended, which is the resume offset used by a -2 result.
            lastScrOffset = packetBuffer.position
        }
    }

    /**
     * Points the peek buffer at the shared empty array so it no longer holds the bytes peeked
     * during the search.
     */
    override fun onSeekFinished() {
        val emptyBytes = MediaUtil.EMPTY_BYTE_ARRAY

        (secondary as ParsableByteArray).replaceData(emptyBytes, emptyBytes.size)
    }

    /**
     * Sends primary and secondary to the service through the binder. A null bundle becomes an
     * IOException, and a false booleanResult becomes an AuthException carrying the Error string,
     * which may be null. On success it returns null.
     */
    override fun call(binder: IBinder): Any? {
        val bundle = zze.zzb(binder).zzd(
            primary as String?,
            secondary as Bundle?
        )

        if (bundle == null) {
            AuthUtil.logger.warn("Service call returned null.")
            throw IOException("Service unavailable.")
        }
        val errorDetails = bundle.getString("Error")
        if (!bundle.getBoolean("booleanResult")) {
            throw AuthException(errorDetails)
        }
        return null
    }

    /**
     * If the stream captured an exception during decoding, any decoded bitmap goes back to the
     * pool before the exception is rethrown. With no captured exception, this does nothing.
     */
    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapPool) {
        val exception = (secondary as ExceptionCapturingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Builds the API settings, falling back to a default exception mapper and the main looper.
     */
    fun buildApiClient(): com.google.android.gms.common.api.l_2 {
        // Missing values are filled in place, so later calls reuse the same mapper and looper.
        if ((primary as x_2?) == null) {
            primary = DefaultExceptionMapper(20)
        }
        if ((secondary as Looper?) == null) {
            secondary = Looper.getMainLooper()
        }

        return com.google.android.gms.common.api.l_2(primary as x_2, secondary as Looper)
    }

    /**
     * Both values must be set before calling. Kind 24 starts with a DEFAULT variant but no key
     * size, so it throws until primary holds an Int.
     */
    fun buildParameters(): KeyParameters {
        val keySize = primary as Int?
        if (keySize == null) {
            throw GeneralSecurityException("Key size is not set")
        }

        if ((secondary as Variant?) == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        return KeyParameters(keySize, secondary as Variant)
    }

    /**
     * Inserts the preference inside a database transaction.
     *
     * @param preference The preference to insert.
     */
    fun runInTransaction(preference: Preference) {
        (primary as Database).assertNotMainThread()
        (primary as Database).beginTransaction()

        // setTransactionSuccessful is reached only if insert returns, and endTransaction always
        // runs, so a failed insert is rolled back. Before this, assertNotMainThread throws on the
        // main thread unless the database allows main thread queries.
        try {
            (secondary as InsertionAdapter<Preference>).insert(preference)
            (primary as Database).setTransactionSuccessful()
        } finally {
            (primary as Database).endTransaction()
        }
    }

    /**
     * Return current preference for key.
     *
     * @param key string preference key.
     * @return long value preference, or null when missing.
     */
    fun queryLongPreference(key: String): Long? {
        // Acquires a query with one bind argument. In the finally block below, the cursor is
        // closed before the query is released.
        val query = SqlQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(1, key)

        (primary as Database).assertNotMainThread()

        val queryResult: Cursor = com.bumptech.glide.b_2.r(primary as Database, query)

        try {
            // Returns null when no row matches or long_value is SQL NULL; only the first row is
            // read.
            return if (queryResult.moveToFirst() && !queryResult.isNull(0)) {
                queryResult.getLong(0)
            } else {
                null
            }
        } finally {
            queryResult.close()
            query.release()
        }
    }

    /**
     * Forwards the event to the wrapped [zzde]; a remote failure is only logged.
     */
    override fun interceptEvent(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
        try {
            (primary as zzde).zzf(origin, name, params, timestamp)
        } catch (e: RemoteException) {
            // The failure is logged only when the service's runtime field is non-null; otherwise
            // it is dropped without a trace.
            val runtime = (secondary as AppMeasurementDynamiteService).a
            if (runtime != null) {
                val log = runtime.logger
                MeasurementRuntime.checkInitialized(log)
                log.warning.logWithArg(e, "Event interceptor threw exception")
            }
        }
    }

    /**
     * Posts the typeface result, or the failure code, to the callback on the handler.
     */
    fun deliverTypefaceResult(typefaceResult: TypefaceResult) {
        val result = typefaceResult.result
        // A result of 0 is handled here as success and posts the typeface; any other value is
        // passed on as the failure code. Both tasks are posted, so they run later on the handler's
        // thread and not during this call.
        if (result == 0) {
            val callback = primary as FontCallback
            (secondary as Handler).post(TypefaceRetrievedTask(this, callback, typefaceResult.typeface, 0))
        } else {
            val callback = primary as FontCallback
            (secondary as Handler).post(TypefaceFailedTask(this, callback, result))
        }
    }
}
