package base

import android.content.Context

import com.google.crypto.tink.shaded.protobuf.b_2
import com.google.crypto.tink.shaded.protobuf.c0_2
import com.google.crypto.tink.shaded.protobuf.i0_2
import com.google.crypto.tink.shaded.protobuf.l_2

import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

import accounts.AccountMeta
import decoding.DecodeException
import loader.DataLoader
import loader.LoaderFactory
import loader.LoaderSource
import loader.MappedLoader
import loader.MultiLoaderFactory
import measurement.LogSink
import measurement.ServiceHost
import measurement.ServiceRoot
import measurement.Worker
import mediacommon.MediaParseException
import mediacore.ByteReader
import pool.PoolableKey
import providers.ValueProvider
import timing.TimeSource
import util.CharTable
import widgets.WidgetBuilderMeta

/**
 * Kind decides what payload holds: a ServiceRoot for kind 5, a lock for kind 7, the meta objects
 * for kinds 8 and 9, and a key pool for the others.
 */
abstract class BaseHolder : LoaderFactory, ServiceHost, ValueProvider {
    @JvmField
    val payload: Any?
    @JvmField
    val kind: Int

    constructor(data: ServiceRoot?) {
        kind = 5
        checkNotNull(data)
        payload = data
    }

    constructor(kind: Int) {
        this.kind = kind
        // kind 7 guards with a read/write lock; every other kind keeps a pool of up to 20 keys
        if (kind != 7) {
            val chars = CharTable.CHARS
            payload = ArrayDeque<PoolableKey>(20)
        } else {
            payload = ReentrantReadWriteLock()
        }
    }

    constructor(target: AccountMeta) {
        kind = 8
        NullGuards.checkParameter(target, "accountMeta")
        payload = target
    }

    constructor(target: WidgetBuilderMeta) {
        kind = 9
        NullGuards.checkParameter(target, "widgetBuilderMeta")
        payload = target
    }

    constructor(target: Any?, syncTurn: Int) {
        kind = syncTurn
        payload = target
    }

    @Throws(GeneralSecurityException::class)
    abstract fun validateKey(key: b_2)

    /**
     * These accessors always throw, so callers must not depend on them.
     */
    final override fun getContext(): Context = throw NullPointerException()

    final override fun getSettings(): androidx.datastore.preferences.protobuf.g_2 = throw NullPointerException()

    final override fun build(key: MultiLoaderFactory): DataLoader {
        // The key argument is ignored, and payload must be a LoaderSource.
        return MappedLoader(payload as LoaderSource, 2)
    }

    final override fun getClock(): TimeSource = throw NullPointerException()

    final override fun getLog(): LogSink = throw NullPointerException()

    final override fun getWorker(): Worker = throw NullPointerException()

    /**
     * Kind 7 only. The calling thread must hold the write lock, or ReentrantReadWriteLock throws
     * IllegalMonitorStateException.
     */
    fun unlockWrite() {
        (payload as ReadWriteLock).writeLock().unlock()
    }

    override fun toString(): String = when (kind) {
        8 -> "BaseData(accountMeta=" + (payload as AccountMeta?) + ")"
        else -> super.toString()
    }

    open fun closeOwner() {
        // Kind 5 only. The worker is checked for initialization before ensureReady runs.
        val worker = (payload as ServiceRoot).worker
        ServiceRoot.checkInitialized(worker)
        worker.ensureReady()
    }

    abstract fun createObject(): PoolableKey

    abstract fun fallbackMatch(): Boolean

    @Throws(i0_2::class)
    abstract fun parseMessage(input: l_2): c0_2

    abstract fun parseBytes(packet: b_2): c0_2

    @Throws(MediaParseException::class)
    abstract fun processFrame(elapsed: Long, encodedAU: ByteReader): Boolean

    @Throws(DecodeException::class)
    abstract fun decodeFrame(encodedAU: ByteReader): Boolean

    /**
     * Reuses a pooled key, or creates a new one when the pool is empty.
     */
    fun obtainPooled(): PoolableKey = (payload as Queue<*>).poll() as PoolableKey? ?: createObject()

    fun recycle(obj: PoolableKey) {
        @Suppress("UNCHECKED_CAST")
        val queue = payload as Queue<PoolableKey>
        // The pool is capped at 20, and extra objects are simply dropped.
        if (queue.size < 20) {
            queue.offer(obj)
        }
    }

    fun matchesSequence(sequence: CharSequence?, offset: Int): Boolean {
        // The offset must lie within 0..length. For example, length 3 accepts offset 3 but rejects
        // 4. A null matcher, or any result other than 0 or 1, defers to fallbackMatch.
        if (sequence == null || offset < 0 || sequence.length - offset < 0) throw IllegalArgumentException()
        val data = payload as SequenceMatcher? ?: return fallbackMatch()
        val result = data.match(sequence, offset)
        return when (result) {
            0 -> true
            1 -> false
            else -> fallbackMatch()
        }
    }
}
