package f2

import java.io.OutputStream

/** Writes to its owner's output stream. */
class StreamWriter(@JvmField val output: OutputStream, @JvmField val owner: Owner) {
    /** The connection the stream belongs to; a write error is reported only while it is open. */
    class Owner(@JvmField val logger: Any?) {
        @JvmField var closed = false
    }
}
