package app.storage

import fileio.FilePath
import fileio.FileStore
import fileio.OpenFile
import fileio.SinkWriter

import serialization.ValueSerializer

import java.util.concurrent.atomic.AtomicBoolean

class SerializedFileWriter(
    fileSystem: FileStore,
    file: FilePath,
    serializer: StorageSerializer
) : StorageScope(fileSystem, file, serializer) {

    suspend fun write(value: Any?) {
        // A closed scope throws IllegalStateException here, before the file is opened.
        check(!(closeState.closed as AtomicBoolean).get()) { "This scope has already been closed." }
        fileSystem.open(file).use { fileHandle ->
            SinkWriter(OpenFile.sinkOf(fileHandle)).use { sink ->
                (serializer as ValueSerializer).writeTo(value, sink)
                // Flushed while the sink and handle are still open; both close as their use blocks
                // end.
                fileHandle.flush()
            }
        }
    }
}
