/*
 * A Callable that runs one of five unrelated jobs chosen by mode, casting first and second to the
 * types that job expects, so a mismatched pair fails with ClassCastException. Mode 0 reads a flag
 * from a query, modes 1 and 2 use an InAppDismissManager's service after ensureReady, and mode 3
 * returns an app instance id gated on analytics storage consent. Any other mode loads the Flutter
 * native library inside a trace section, hands further work to the loader's executor and returns
 * the resolved files and cache paths. finalize releases the query that mode 0 holds.
 */
package app.sync.util

import analytics.BundleWrapper
import analytics.ConsentType
import analytics.EventRecord
import analytics.InAppDismissManager
import analytics.ScreenParams
import analytics.SessionState
import android.content.Context
import android.os.Trace
import com.bumptech.glide.b_2
import androidx.room.RoomSQLiteQuery as ConsentQuery
import app.dispatch.TaskDispatcher
import io.flutter.embedding.engine.FlutterJNI
import java.io.File
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import loader.FlutterPaths
import loader.LibraryDir
import startup.FlutterLoaderConfig
import tracing.TraceSection
import app.util.Utils

/** Runs one of several small tasks, chosen by [mode], on [first] and [second]. */
class TaskCallable(
    val mode: Int,
    val first: Any,
    val second: Any
) : Callable<Any?> {
    override fun call(): Any? {
        when (mode) {
            0 -> {
                val dao = first as QueryDao
                val query = second as ConsentQuery

                val c = b_2.r(
                    dao.database,
                    query
                )

                // Yields true only when a first row exists and its first column is non-zero, so a
                // value of 3 gives true while 0 or an empty result gives false; the finally closes
                // the cursor even if getInt throws.
                return try {
                    if (c.moveToFirst()) c.getInt(0) != 0
                    else false
                } finally {
                    c.close()
                }
            }

            1 -> {
                val task = first as InAppDismissManager
                val campaignId = second as String

                // The service must be ready before its storage is read.
                task.service.ensureReady()

                val inAppStorage = task.service.storage

                // The storage is checked before the lookup, and the lookup result is returned
                // unchanged.
                SessionState.checkInitialized(inAppStorage)

                return inAppStorage.lookup(campaignId)
            }

            2 -> {
                val task = first as InAppDismissManager
                val params = second as ScreenParams

                task.service.ensureReady()

                // The bundle loaded for the screen's id is returned wrapped, not raw.
                return BundleWrapper(
                    task.service.loadBundle(params.id)
                )
            }

            3 -> {
                val task = second as ScreenParams
                val appId = task.id
                // A null id throws IllegalStateException before any consent is looked up.
                checkNotNull(appId)
                val instance = first as SessionState

                // Consent is resolved per app id, so two apps can get different answers.
                val consentConfig = instance.consentFor(appId)

                // The stored settings are only parsed when the first check passes.
                val hasConsent =
                    consentConfig.isGranted(ConsentType.ANALYTICS_STORAGE) &&
                            EventRecord.parse(100, task.consentSettings)
                                .isGranted(ConsentType.ANALYTICS_STORAGE)

                // Both checks must grant analytics storage; otherwise a warning is logged and null
                // is returned.
                return if (hasConsent) {
                    instance.appInstanceFor(task).instanceId()
                } else {
                    instance.logger().warning.log("Analytics storage consent denied. Returning null app instance id")
                    null
                }
            }

            else -> {
                val loader = first as FlutterLoaderConfig
                val context = second as Context

                // This section is ended on both the success path and in the catch below, keeping
                // begin and end calls paired.
                android.os.Trace.beginSection(
                    TraceSection.sectionName(
                        "FlutterLoader initTask"
                    )
                )

                // The outer try exists only so the trace section is closed on any failure before
                // the error is rethrown.
                val paths = try {
                    try {
                        (loader.flutterJNI as FlutterJNI)
                            .loadLibrary(context)
                    } catch (e: UnsatisfiedLinkError) {
                        // Only the two "libflutter.so" missing messages are rewrapped with
                        // diagnostics; every other link error is rethrown unchanged.
                        if (
                            e.toString()
                                .contains("couldn't find \"libflutter.so\"") ||
                            e.toString()
                                .contains(
                                    "dlopen failed: library \"libflutter.so\" not found"
                                )
                        ) {

                            val property =
                                System.getProperty("os.arch")

                            val nativeDir = File(
                                (loader.libraryDir as LibraryDir).path
                            )

                            // list() returns null when the directory is missing or unreadable,
                            // which Arrays.toString prints as "null".
                            val files =
                                nativeDir.list()

                            val message = StringBuilder().apply {
                                append(
                                    "Could not load libflutter.so "
                                )
                                append(
                                    "this is possibly because "
                                )
                                append(
                                    "the application is running "
                                )
                                append(
                                    "on an architecture that "
                                )
                                append(
                                    "Flutter Android does not "
                                )
                                append(
                                    "support (e.g. x86) see "
                                )
                                append(
                                    "https://docs.flutter.dev/deployment/android#"
                                )
                                append(
                                    "what-are-the-supported-target-architectures "
                                )
                                append(
                                    "for more detail.\n"
                                )
                                append(
                                    "App is using cpu architecture: $property, "
                                )
                                append(
                                    "and the native libraries directory "
                                )
                                append(
                                    "(with path ${nativeDir.absolutePath}) "
                                )

                                // The message ends with the directory listing when the directory
                                // exists, or states that it does not exist.
                                if (nativeDir.exists()) {
                                    append(
                                        "contains the following files: " +
                                                Arrays.toString(files)
                                    )
                                } else {
                                    append("does not exist.")
                                }
                            }.toString()

                            // The original link error is kept as the cause, so its stack trace
                            // stays available.
                            throw UnsupportedOperationException(
                                message,
                                e
                            )
                        } else throw e
                    }

                    (loader.flutterJNI as FlutterJNI)
                        .updateRefreshRate()

                    (loader.executor as ExecutorService)
                        .execute(
                            TaskDispatcher(this, 15)
                        )

                    // When filesDir is null, the path falls back to a "files" folder under the app
                    // data directory.
                    val internalDataDir =
                        (context as Context).filesDir
                            ?: File(
                                Utils.getDataDirPath(context),
                                "files"
                            )

                    val internalDataDirPath =
                        internalDataDir.path

                    // The code cache directory is preferred, then the regular cache directory,
                    // then a "cache" folder under the data directory.
                    val cacheDir =
                        context.codeCacheDir
                            ?: context.cacheDir
                            ?: File(
                                Utils.getDataDirPath(context),
                                "cache"
                            )

                    val cacheDirPath =
                        cacheDir.path

                    // Mode 0 is Context.MODE_PRIVATE, and the result falls back to an
                    // "app_flutter" folder under the data directory.
                    val dataDirectory =
                        context.getDir("flutter", 0)
                            ?: File(
                                Utils.getDataDirPath(context),
                                "app_flutter"
                            )

                    dataDirectory.path

                    // Only the files and cache paths go into the returned FlutterPaths.
                    FlutterPaths(
                        internalDataDirPath,
                        cacheDirPath
                    )
                } catch (e: Throwable) {
                    // Close the trace section without hiding the original failure.
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        // A failure while ending the section is attached to the original error
                        // instead of replacing it.
                        e.addSuppressed(suppressed)
                    }
                    throw e
                }

                // On success the section is ended before the paths are returned.
                Trace.endSection()
                return paths
            }
        }
    }

    /**
     * Declared without override, this acts as the JVM finalizer, so the mode 0 query is released
     * when the callable is collected.
     */
    fun finalize() {
        when (mode) {
            // Only mode 0 holds a ConsentQuery in second; in every other mode second is a
            // different type and must not be cast.
            0 -> (second as ConsentQuery).release()
            // Object.finalize has nothing to do.
            else -> {}
        }
    }
}
