/*
 * Packs many small roles into one class through a payload, an integer kind and a boolean flag,
 * with the constructor choosing the kind and the payload. Each method treats the payload as the
 * one type its role needs and uses the flag as that role's guard or one-shot marker: a sealed key
 * set (markKey, then buildSnapshot), a menu close guard, a completion latch (open or setException,
 * then await), deferred resource recycling, a key-event countdown and a media extractor factory.
 * The companion holds static state shared across instances, namely the registered receiver holder
 * and the pending renderer callback that resolveRenderer answers once.
 */
package maps

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.view.KeyEvent

import androidx.appcompat.widget.ActionMenuView

import com.google.android.gms.internal.firebase_auth_api.zzaic

import credentials.ProviderCredential as AssertionCredential
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcasts
import app.dispatch.PigeonMessageChannel as MessageChannel
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor as BundledExtractorChunk
import androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory as ChunkExtractorFactory
import app.config2.TokenState
import com.bumptech.glide.load.engine.Resource as RecyclableResource
import engine.RecycleCallback
import androidx.media3.extractor.Extractor as MediaExtractor
import androidx.media3.extractor.TrackOutput as TrackSink
import app.bridge.CallbackDispatcher as ChannelHandler
import androidx.media3.extractor.jpeg.JpegExtractor as JpegReader
import keyboard.KeyboardDispatcher
import app.maps.MapsPigeonCodec as MapsApiCodec
import mapsapi.MapsApiError
import mapsapi.PlatformRendererType
import mapsapi.RendererResult
import mapsnaming.RendererTypeNames
import androidx.media3.extractor.mkv.MatroskaExtractor as MatroskaReader
import mediacommon.KeyFlags
import androidx.media3.common.Format as MediaFormat
import androidx.media3.common.MimeTypes as MimeTypeUtils
import androidx.media3.common.util.Clock as DefaultValues
import menu.MenuCallback
import menu.MenuModel
import io.flutter.plugin.common.BinaryMessenger as MessageBus
import androidx.media3.extractor.mp4.FragmentedMp4Extractor as FragmentedMp4Reader
import kotlin.jvm.internal.Intrinsics as NullGuards
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer as ParcelExtras
import models.PermissionType
import androidx.media3.extractor.png.PngExtractor as PngReader
import results.ResultHolder
import androidx.media3.common.util.Assertions as StateGuards
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.text.SubtitleParser.Factory as SubtitleParserFactory
import androidx.media3.extractor.text.SubtitleTranscodingExtractor

import java.util.ArrayList
import java.util.concurrent.TimeoutException

class MultiTypeHolder : MenuCallback, ChunkExtractorFactory {
    @JvmField
    var payload: Any? = null
    @JvmField
    var kind: Int = 0
    @JvmField
    var flag: Boolean = false

    /**
     * Kind 15. The Context is kept as the payload, and this holder is registered as the handler of
     * the maps initializer pigeon channel using the standard maps codec.
     */
    constructor(context: Context, messageBus: MessageBus) {
        this.kind = 15
        this.flag = false
        this.payload = context
        MessageChannel(messageBus, "dev.flutter.pigeon.google_maps_flutter_android.MapsInitializerApi.initializeWithPreferredRenderer", MapsApiCodec.standard, null).setMessageHandler(ChannelHandler(this, 18))
    }

    /**
     * Kind 7 gets the SparseIntArray that clear2 empties, and kind 8 gets the main-looper Handler
     * that dispatch posts to. Kind 9 leaves the payload null. Any unlisted kind, such as 3, gets
     * the SparseBooleanArray used by markKey and buildSnapshot.
     */
    constructor(i: Int) {
        this.kind = i
        when (i) {
            4 -> {
                this.payload = DefaultValues.DEFAULT
            }
            5 -> {
                this.payload = androidx.datastore.preferences.protobuf.g_2(0)
            }
            7 -> {
                this.payload = SparseIntArray()
                this.flag = false
            }
            8 -> {
                this.payload = Handler(Looper.getMainLooper(), RecycleCallback())
            }
            9 -> {
                this.flag = false
            }
            else -> {
                this.payload = SparseBooleanArray()
            }
        }
    }

    /**
     * tag is ignored and the payload stays null.
     */
    constructor(i: Int, tag: Int) {
        this.kind = i
    }

    /**
     * Kind 14 keeps the component and its enabled state.
     */
    constructor(componentName: ComponentName, enabled: Boolean) {
        this.kind = 14
        this.payload = componentName
        this.flag = enabled
    }

    /**
     * Kind 11, printed by toString as PermissionResult.
     */
    constructor(isGranted: Boolean, commandType: PermissionType) {
        this.kind = 11
        NullGuards.checkNotNullParameter(commandType, "type")
        this.flag = isGranted
        this.payload = commandType
    }

    /**
     * Kind 10, printed by toString as DeviceAddResponse.
     */
    constructor(isSuccess: Boolean, tokenState: TokenState) {
        this.kind = 10
        this.flag = isSuccess
        this.payload = tokenState
    }

    /**
     * No checks are made; typeId becomes the kind as given.
     */
    constructor(other: Any?, typeId: Int) {
        this.kind = typeId
        this.payload = other
    }

    /**
     * Kind 13. A false flag means onKeyHandled has not yet run.
     */
    constructor(z: com.google.android.gms.common.api.internal.z_2) {
        this.kind = 13
        this.payload = z
        this.flag = false
    }

    /**
     * tag is ignored; this delegates to the single-argument form.
     */
    constructor(z: com.google.android.gms.common.api.internal.z_2, tag: Int) : this(z)

    /**
     * Kind 1. setException reaches the completion through this holder.
     */
    constructor(status: ResultHolder) {
        this.kind = 1
        this.payload = status
    }

    /**
     * Allowed only until buildSnapshot has run; after that checkState throws
     * IllegalStateException.
     */
    fun markKey(key: Int) {
        StateGuards.checkState(!this.flag)
        (this.payload as SparseBooleanArray).append(key, true)
    }

    /**
     * One-shot: setting the flag makes a second snapshot or any further markKey fail.
     */
    fun buildSnapshot(): KeyFlags {
        StateGuards.checkState(!this.flag)
        this.flag = true
        return KeyFlags(this.payload as SparseBooleanArray)
    }

    /**
     * The flag blocks re-entry, so a nested close triggered while popups are dismissed returns at
     * once; it is cleared at the end so later closes still work.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusClosing: Boolean) {
        if (this.flag) return
        this.flag = true
        (this.payload as ToolbarPanel).toolbarWrapper.dismissPopupMenus()
        (this.payload as ToolbarPanel).windowCallback.onPanelClosed(108, menu)
        this.flag = false
    }

    /**
     * Always reports the submenu as handled after forwarding it.
     */
    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        (this.payload as ToolbarPanel).windowCallback.onMenuOpened(108, subMenu)
        return true
    }

    fun clear2() {
        (this.payload as SparseIntArray).clear()
    }

    /**
     * Clearing the flag lets open succeed again and makes await block again.
     */
    @Synchronized
    fun reset() {
        this.flag = false
    }

    /**
     * Acts only on the first call for this holder. Under the completion's monitor, e is stored
     * only if the completion has not finished, and all waiters are woken.
     */
    fun setException(e: Exception) {
        if (this.flag) return
        this.flag = true
        val completion = (this.payload as ResultHolder).completion
        synchronized(completion) {
            if (!completion.flag) {
                completion.flag = true
                completion.payload = e
                (completion as java.lang.Object).notifyAll()
            }
        }
    }

    /**
     * Returns true only for the first call after construction or reset, and wakes the threads
     * blocked in await.
     */
    @Synchronized
    fun open(): Boolean {
        if (this.flag) return false
        this.flag = true
        (this as java.lang.Object).notifyAll()
        return true
    }

    /**
     * The flag is set even when no callback is pending. The static callback is answered once and
     * then cleared: i = 1 gives LEGACY, i = 2 gives LATEST, and i = 3 gives an error carrying
     * RendererTypeNames.nameOf(3).
     */
    fun resolveRenderer(i: Int) {
        this.flag = true
        val result = rendererCallback
        if (result != null) {
            // renderer type values start at 1
            if (i == 0) {
                throw NullPointerException()
            }
            when (i - 1) {
                0 -> result.success(PlatformRendererType.LEGACY)
                1 -> result.success(PlatformRendererType.LATEST)
                else -> result.error(MapsApiError("Unknown renderer type", "Initialized with unknown renderer type", RendererTypeNames.nameOf(i)))
            }
            rendererCallback = null
        }
    }

    @Synchronized
    @Throws(Exception::class)
    fun await() {
        // The total wait is capped at 5000 ms measured from the start, so a wakeup does not
        // restart the clock. For example, waking at 1200 ms with the flag still false leaves 3800
        // ms.
        var remaining = 5000L
        val startTime = System.currentTimeMillis()
        while (!this.flag && remaining > 0) {
            try {
                (this as java.lang.Object).wait(remaining)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                throw e
            }
            remaining = 5000L - (System.currentTimeMillis() - startTime)
        }
        // On timeout the holder is marked done with a TimeoutException, so this await and any
        // later await throw it.
        if (!this.flag) {
            this.flag = true
            this.payload = TimeoutException("timed out waiting for result")
        }
        // A null payload means success and the method returns normally; a stored exception is
        // rethrown to the waiter.
        val error = this.payload
        if (error as Exception? != null) {
            throw error
        }
    }

    /**
     * Recycles inline only when not already recycling and endTask is false. Holding the flag
     * during recycle makes a nested dispatch post message 1 with the resource to the Handler
     * instead.
     */
    @Synchronized
    fun dispatch(runnable: RecyclableResource<*>, endTask: Boolean) {
        if (!this.flag && !endTask) {
            this.flag = true
            runnable.recycle()
            this.flag = false
        } else {
            (this.payload as Handler).obtainMessage(1, runnable).sendToTarget()
        }
    }

    /**
     * Each holder accepts exactly one call. The handled result is ORed into the shared pending
     * state and its counter is decremented. Only when the counter reaches 0 with no handler
     * reporting true is the key event dispatched as unhandled: with a = 2, two calls with false
     * bring it to 0 and dispatch it.
     */
    fun onKeyHandled(handled: Boolean) {
        if (this.flag) {
            throw IllegalStateException("The onKeyEventHandledCallback should be called exactly once.")
        }
        this.flag = true
        val pending = this.payload as com.google.android.gms.common.api.internal.z_2
        pending.a--
        pending.b = handled or pending.b
        if (pending.a == 0 && !pending.b) {
            (pending.d as KeyboardDispatcher).dispatchUnhandled(pending.c as KeyEvent)
        }
    }

    /**
     * The extractor is chosen by container MIME type, and the flag turns on subtitle parsing with
     * the payload's parser factory. For text types, a false flag returns null.
     */
    override fun createProgressiveMediaExtractor(uri: Int, mediaInfo: MediaFormat, validate: Boolean, backend: List<MediaFormat>, socket: TrackSink?, playerId: androidx.media3.exoplayer.analytics.PlayerId): BundledExtractorChunk? {
        val backupBackend: MediaExtractor
        val backupFlags = mediaInfo.containerMimeType
        if (MimeTypeUtils.isText(backupFlags)) {
            if (!this.flag) return null
            backupBackend = SubtitleExtractor((this.payload as SubtitleParserFactory).create(mediaInfo), mediaInfo)
        } else {
            var persistFlags = 0
            // Any WebM or Matroska prefix selects the Matroska reader, with mode 1 when the flag
            // is set and 3 otherwise.
            if (backupFlags != null && (backupFlags.startsWith("video/webm") || backupFlags.startsWith("audio/webm") || backupFlags.startsWith("application/webm") || backupFlags.startsWith("video/x-matroska") || backupFlags.startsWith("audio/x-matroska") || backupFlags.startsWith("application/x-matroska"))) {
                val mode = if (!this.flag) 3 else 1
                backupBackend = MatroskaReader(this.payload as SubtitleParserFactory, mode)
            } else if (backupFlags == "image/jpeg") {
                backupBackend = JpegReader(1)
            } else if (backupFlags == "image/png") {
                backupBackend = PngReader()
            } else {
                // A null or unmatched MIME type ends here. With validate true and the flag false,
                // the flags are 4 or 0x20 = 0x24.
                if (validate) persistFlags = 4
                val readerFlags = if (!this.flag) persistFlags or 0x20 else persistFlags
                backupBackend = FragmentedMp4Reader(this.payload as SubtitleParserFactory, readerFlags, null, null, backend, socket)
            }
        }
        // Only when the flag is set are non-text extractors wrapped for transcoding, apart from
        // fragmented MP4 and Matroska, which already received the parser factory. So JPEG and PNG
        // are wrapped.
        val extractor = if (this.flag && !MimeTypeUtils.isText(backupFlags) && backupBackend.underlyingImplementation !is FragmentedMp4Reader && backupBackend.underlyingImplementation !is MatroskaReader) SubtitleTranscodingExtractor(backupBackend, this.payload as SubtitleParserFactory) else backupBackend
        return BundledExtractorChunk(extractor, uri, mediaInfo)
    }

    /**
     * Kinds 10 and 11 print in data-class form; every other kind uses Object's default text.
     */
    override fun toString(): String = when (this.kind) {
        10 -> "DeviceAddResponse(isSuccess=" + this.flag + ", tokenState=" + (this.payload as TokenState?) + ")"
        11 -> "PermissionResult(isGranted=" + this.flag + ", type=" + (this.payload as PermissionType?) + ")"
        else -> super.toString()
    }

    companion object {
        @JvmField
        var instance: MultiTypeHolder? = null
        @JvmField
        var rendererCallback: RendererResult? = null

        /**
         * A row is counted each time position reaches rowSize. With positive rowSize, leftover
         * items add nothing: itemCount 5 and rowSize 2 give positions 1, 2, 1, 2, 1 and a result
         * of 2.
         */
        @JvmStatic
        fun countWrappedRows(itemCount: Int, rowSize: Int): Int {
            var position = 0
            var rows = 0
            for (index in 0 until itemCount) {
                if (++position == rowSize) {
                    rows++
                    position = 0
                } else if (position > rowSize) {
                    rows++
                    position = 1
                }
            }
            return if (position + 1 > rowSize) rows + 1 else rows
        }

        /**
         * A null intent throws IllegalStateException. The verify-assertion extra is read back
         * through the zzaic creator and turned into a credential.
         */
        @JvmStatic
        fun readAssertionCredential(intent: Intent?): AssertionCredential {
            checkNotNull(intent)
            return AssertionCredential.fromResponse((ParcelExtras.deserializeFromIntentExtra(intent, "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST", zzaic.CREATOR) as zzaic).zzc(true))
        }

        /**
         * Requires a non-null instance, or !! throws NullPointerException. The receiver is
         * unregistered only if one is stored, and the payload is then cleared, so a repeated call
         * skips unregistering.
         */
        @JvmStatic
        fun unregisterReceiver(context: Context) {
            val holder = instance!!
            holder.flag = false
            if (holder.payload as BroadcastReceiver? != null) {
                LocalBroadcasts.getInstance(context).unregisterReceiver(instance!!.payload as BroadcastReceiver)
            }
            instance!!.payload = null
        }
    }
}
