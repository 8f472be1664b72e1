/*
 * Holds one payload plus an integer kind, and the kind decides which role the payload plays: a
 * service root (5), an account record (8), a widget record (9), a lock (7) or an object pool (any
 * other kind passed to the Int constructor). Each method casts the payload to the type its role
 * needs, so calling a method meant for another kind fails with a cast exception. Subclasses supply
 * the hooks for pooling, matching and parsing.
 */
package base

import android.content.Context

import com.google.crypto.tink.shaded.protobuf.MessageLite as b_2
import com.google.crypto.tink.shaded.protobuf.MessageLite as c0_2
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException as i0_2
import com.google.crypto.tink.shaded.protobuf.ByteString as l_2

import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

import app.tasks3.MoEventRecorder as AccountMeta
import androidx.media3.decoder.DecoderException as DecodeException
import app.loader.Loader as DataLoader
import app.loader.LoaderFactory
import loader.LoaderSource
import loader.MappedLoader
import app.loader.LoaderRegistry as MultiLoaderFactory
import measurement.LogSink
import measurement.MeasurementRuntime
import measurement.ServiceHost
import measurement.ServiceRoot
import measurement.Worker
import androidx.media3.common.ParserException as MediaParseException
import androidx.media3.common.util.ParsableByteArray as ByteReader
import bitmappool.PoolableKey
import providers.ValueProvider
import com.google.android.gms.common.util.Clock as TimeSource
import app.util.CharTables as CharTable
import widgets.WidgetBuilderMeta
import kotlin.jvm.internal.Intrinsics as NullGuards

abstract class BaseHolder : LoaderFactory, ServiceHost, ValueProvider {
    @JvmField
    val payload: Any?
    @JvmField
    val kind: Int

    /**
     * Kind 5. checkNotNull throws IllegalStateException on a null root before anything is stored,
     * and closeOwner later relies on this payload being a ServiceRoot.
     */
    constructor(data: ServiceRoot?) {
        kind = 5
        checkNotNull(data)
        payload = data
    }

    /**
     * The lock is what unlockWrite releases; the deque is what obtainPooled and recycle share.
     */
    constructor(kind: Int) {
        this.kind = kind
        // kind 7 guards with a read/write lock; every other kind keeps a pool of up to 20 keys
        if (kind != 7) {
            val chars = CharTable.chars
            payload = ArrayDeque<PoolableKey>(20)
        } else {
            payload = ReentrantReadWriteLock()
        }
    }

    /**
     * Kind 8 is the only kind that toString prints in data-class form.
     */
    constructor(target: AccountMeta) {
        kind = 8
        NullGuards.checkNotNullParameter(target, "accountMeta")
        payload = target
    }

    constructor(target: WidgetBuilderMeta) {
        kind = 9
        NullGuards.checkNotNullParameter(target, "widgetBuilderMeta")
        payload = target
    }

    /**
     * Neither value is checked, so the caller's syncTurn must match the type of target for later
     * casts to succeed.
     */
    constructor(target: Any?, syncTurn: Int) {
        kind = syncTurn
        payload = target
    }

    // No subclass here plays the roles below, so their defaults throw.
    @Throws(GeneralSecurityException::class)
    open fun validateKey(key: b_2): Unit = throw UnsupportedOperationException()

    /**
     * These service accessors are final and throw NullPointerException on every call, so no
     * subclass can give them a value.
     */
    final override fun getContext(): Context = throw NullPointerException()

    final override fun getSettings(): androidx.datastore.preferences.protobuf.g_2 = throw NullPointerException()

    /**
     * Works only when the payload is a LoaderSource; it is wrapped in a MappedLoader with mode 2.
     */
    final override fun build(key: MultiLoaderFactory): DataLoader {
        return MappedLoader(payload as LoaderSource, 2)
    }

    final override fun getClock(): TimeSource = throw NullPointerException()

    final override fun getLog(): LogSink = throw NullPointerException()

    final override fun getWorker(): Worker = throw NullPointerException()

    /**
     * Only for kind 7. ReentrantReadWriteLock throws IllegalMonitorStateException if the calling
     * thread does not hold the write lock.
     */
    fun unlockWrite() {
        (payload as ReadWriteLock).writeLock().unlock()
    }

    /**
     * Other kinds fall back to Object's default class-and-hash text.
     */
    override fun toString(): String = when (kind) {
        8 -> "BaseData(accountMeta=" + (payload as AccountMeta?) + ")"
        else -> super.toString()
    }

    /**
     * Needs a kind 5 payload; the worker is checked against the runtime before ensureReady is
     * called on it.
     */
    open fun closeOwner() {
        val worker = (payload as ServiceRoot).worker
        MeasurementRuntime.checkInitialized(worker)
        worker.ensureReady()
    }

    open fun createObject(): PoolableKey = throw UnsupportedOperationException()

    open fun fallbackMatch(): Boolean = throw UnsupportedOperationException()

    @Throws(i0_2::class)
    open fun parseMessage(input: l_2): c0_2 = throw UnsupportedOperationException()

    open fun parseBytes(packet: b_2): c0_2 = throw UnsupportedOperationException()

    @Throws(MediaParseException::class)
    open fun processFrame(elapsed: Long, encodedAU: ByteReader): Boolean = throw UnsupportedOperationException()

    @Throws(DecodeException::class)
    open fun decodeFrame(encodedAU: ByteReader): Boolean = throw UnsupportedOperationException()

    /**
     * poll returns null on an empty deque, so the elvis operator falls through to the subclass's
     * createObject and builds a fresh object.
     */
    fun obtainPooled(): PoolableKey = (payload as Queue<*>).poll() as PoolableKey? ?: createObject()

    /**
     * The pool never grows past 20; when 20 are already queued, the returned object is dropped.
     */
    fun recycle(obj: PoolableKey) {
        @Suppress("UNCHECKED_CAST")
        val queue = payload as Queue<PoolableKey>
        if (queue.size < 20) {
            queue.offer(obj)
        }
    }

    /**
     * Null input, a negative offset or an offset past the end throws IllegalArgumentException, but
     * offset == length is allowed. With no matcher, or when match returns anything other than 0
     * (match) or 1 (no match), for example 2, the answer comes from fallbackMatch.
     */
    fun matchesSequence(sequence: CharSequence?, offset: Int): Boolean {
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
