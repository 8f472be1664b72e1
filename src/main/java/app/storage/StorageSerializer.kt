/*
 * Writes a value to an okio sink; it can only be called from a coroutine.
 */
package app.storage

import okio.BufferedSink

interface StorageSerializer {
    suspend fun writeTo(value: Any?, sink: BufferedSink)
}
