/*
 * Converts values to and from the Flutter standard message format for the maps channels. encode
 * writes into a byte stream and copies the result into a direct buffer ready for reading. decode
 * reads from a little-endian duplicate of the given buffer. write and read mirror each other type
 * by type: a type byte, then either a fixed-width little-endian value or a size followed by the
 * elements. Both sides align doubles to 8-byte offsets, so the padding written must match the
 * padding skipped.
 */
package app.maps

import app.dispatch.PigeonMessageChannel
import mapsapi.PlatformRendererType
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The maps channels' codec: null, booleans, ints, longs, doubles, strings, lists and maps in the
 * Flutter standard message format (a type byte, then the value; sizes under 254 in one byte), and
 * the renderer type as type 129 followed by its index, and tile coordinates as type 130 followed by [x, y].
 */
class MapsPigeonCodec : PigeonMessageChannel.Codec {
    override fun encode(message: Any?): ByteBuffer {
        val out = ByteArrayOutputStream()
        write(out, message)
        val bytes = out.toByteArray()
        // flip sets the limit to the bytes written and the position to 0, so the receiver reads
        // from the start.
        return ByteBuffer.allocateDirect(bytes.size).put(bytes).apply { flip() }
    }

    override fun decode(message: ByteBuffer?): Any? {
        if (message == null) return null
        // The duplicate shares the bytes but has its own position and byte order, so reading does
        // not move the caller's buffer.
        val buffer = message.duplicate().order(ByteOrder.LITTLE_ENDIAN)
        return read(buffer)
    }

    private fun write(out: ByteArrayOutputStream, value: Any?) {
        when (value) {
            null -> out.write(0)
            true -> out.write(1)
            false -> out.write(2)
            is Int -> { out.write(3); writeLittleEndian(out, value.toLong(), 4) }
            is Long -> { out.write(4); writeLittleEndian(out, value, 8) }
            is Double -> {
                out.write(6)
                // Pads with zeros until the 8 value bytes start at a multiple of 8. For example,
                // after a 2-byte list header the type byte sits at offset 2, five zeros follow,
                // and the double starts at offset 8.
                while (out.size() % 8 != 0) out.write(0)
                writeLittleEndian(out, java.lang.Double.doubleToLongBits(value), 8)
            }
            is String -> { val b = value.toByteArray(Charsets.UTF_8); out.write(7); writeSize(out, b.size); out.write(b) }
            is List<*> -> { out.write(12); writeSize(out, value.size); value.forEach { write(out, it) } }
            is Map<*, *> -> { out.write(13); writeSize(out, value.size); value.forEach { (k, v) -> write(out, k); write(out, v) } }
            is PlatformRendererType -> { out.write(129); write(out, value.ordinal) }
            is maps.TileCoordinates -> { out.write(130); write(out, listOf(value.x, value.y)) }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    private fun writeSize(out: ByteArrayOutputStream, size: Int) {
        when {
            // A size of 300 is written as 254 followed by 0x2C 0x01. A size of 70000 is written as
            // 255 followed by four bytes.
            size < 254 -> out.write(size)
            size <= 0xffff -> { out.write(254); writeLittleEndian(out, size.toLong(), 2) }
            else -> { out.write(255); writeLittleEndian(out, size.toLong(), 4) }
        }
    }

    private fun writeLittleEndian(out: ByteArrayOutputStream, value: Long, bytes: Int) {
        // Shifts right 8 bits per step and masks, so the low byte comes first; Int 1 becomes 01 00
        // 00 00.
        for (i in 0 until bytes) out.write((value shr (8 * i)).toInt() and 0xff)
    }

    private fun readSize(buffer: ByteBuffer): Int {
        val size = buffer.get().toInt() and 0xff
        return when (size) {
            // The two size bytes are read unsigned, so 65535 does not come back as -1.
            254 -> buffer.short.toInt() and 0xffff
            255 -> buffer.int
            else -> size
        }
    }

    private fun read(buffer: ByteBuffer): Any? = when (val type = buffer.get().toInt() and 0xff) {
        0 -> null
        1 -> true
        2 -> false
        3 -> buffer.int
        4 -> buffer.long
        6 -> { while (buffer.position() % 8 != 0) buffer.get(); buffer.double }
        7 -> ByteArray(readSize(buffer)).also { buffer.get(it) }.toString(Charsets.UTF_8)
        12 -> MutableList(readSize(buffer)) { read(buffer) }
        13 -> LinkedHashMap<Any?, Any?>().apply { repeat(readSize(buffer)) { put(read(buffer), read(buffer)) } }
        // A null index gives null, and an index outside the enum's range throws.
        129 -> (read(buffer) as Number?)?.let { PlatformRendererType.values()[it.toInt()] }
        // Both coordinates must decode as Long, so they must arrive as type 4; an element sent as
        // an Int, type 3, throws ClassCastException.
        130 -> (read(buffer) as List<*>).let { maps.TileCoordinates(it[0] as Long, it[1] as Long) }
        else -> throw IllegalArgumentException("Message corrupted, type $type")
    }

    companion object {
        @JvmField
        val standard = MapsPigeonCodec()
    }
}
