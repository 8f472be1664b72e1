/*
 * Writes one value to the scope's file with the shared serializer, after checking that the scope
 * has not been closed.
 */
package app.storage

import okio.FileSystem
import okio.Path
import okio.buffer

import java.util.concurrent.atomic.AtomicBoolean

class SerializedFileWriter(
    fileSystem: FileSystem,
    file: Path,
    serializer: StorageSerializer
) : StorageScope(fileSystem, file, serializer) {

    suspend fun write(value: Any?) {
        check(!(closeState.closed as AtomicBoolean).get()) { "This scope has already been closed." }
        fileSystem.openReadWrite(file).use { fileHandle ->
            fileHandle.sink().buffer().use { sink ->
                serializer.writeTo(value, sink)
                // Buffered bytes are pushed into the file handle first, then the handle's own
                // pending writes are flushed to the file.
                sink.flush()
                fileHandle.flush()
            }
        }
    }
}
