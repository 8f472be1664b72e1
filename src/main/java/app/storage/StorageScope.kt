package app.storage

import okio.FileSystem
import okio.Path
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One file read and written through a serializer; once closed, the scope refuses to write.
 */
open class StorageScope(
    @JvmField val fileSystem: FileSystem,
    @JvmField val file: Path,
    @JvmField val serializer: StorageSerializer
) {
    val closeState = CloseState()

    class CloseState {
        @JvmField val closed: Any = AtomicBoolean(false)
    }

    fun close() {
        (closeState.closed as AtomicBoolean).set(true)
    }
}
