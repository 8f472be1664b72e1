/*
 * Converts values to bytes and back for a plugin channel. encode writes into a growable stream and
 * then copies the bytes into a direct buffer, while decode reads from a little-endian duplicate of
 * the caller's buffer. writeValue and readValueOfType recurse for list elements and map entries,
 * so nested values share one stream or one buffer position. Doubles are aligned to 8-byte offsets
 * counted from the start of the message, and reader and writer must pad alike.
 */
package codecs;

import app.dispatch.PigeonMessageChannel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugin channels' codec when no registrar hands one in: null, booleans, ints, longs, doubles,
 * strings, lists and maps in the Flutter standard message format (a type byte, then the value;
 * sizes under 254 in one byte). The kind names the plugin whose channels use it (1 the webview
 * plugin); subclasses add their own types through writeValue and readValueOfType.
 */
public class DefaultCodec implements PigeonMessageChannel.Codec {
    public final int kind;

    public DefaultCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public ByteBuffer encode(Object message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeValue(out, message);
        byte[] bytes = out.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length).put(bytes);
        // Flip sets the limit to the written length and the position back to 0, so the receiver
        // reads from the first byte.
        buffer.flip();
        return buffer;
    }

    @Override
    public Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // The duplicate has its own position, so reading leaves the caller's buffer untouched, and
        // its order must be set because a duplicate starts big-endian.
        ByteBuffer buffer = message.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        return readValue(buffer);
    }

    protected void writeValue(ByteArrayOutputStream out, Object value) {
        if (value == null) {
            out.write(0);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            writeLittleEndian(out, (Integer) value, 4);
        } else if (value instanceof Long) {
            out.write(4);
            writeLittleEndian(out, (Long) value, 8);
        } else if (value instanceof Double) {
            out.write(6);
            // Zero bytes are added until the offset is a multiple of 8; for a top-level double,
            // the type byte at offset 0 is followed by seven zeros and then the 8 value bytes.
            while (out.size() % 8 != 0) {
                out.write(0);
            }
            writeLittleEndian(out, Double.doubleToLongBits((Double) value), 8);
        } else if (value instanceof String) {
            // The written size is the UTF-8 byte count, not the char count; for example, "é" has
            // size 2.
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.write(7);
            writeSize(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            out.write(12);
            writeSize(out, ((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.write(13);
            writeSize(out, ((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    protected final Object readValue(ByteBuffer buffer) {
        // The mask keeps type bytes from 128 to 255 positive instead of negative.
        return readValueOfType(buffer.get() & 255, buffer);
    }

    protected Object readValueOfType(int type, ByteBuffer buffer) {
        switch (type) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                // The reader skips the same padding, up to the next 8-byte boundary of the buffer
                // position.
                while (buffer.position() % 8 != 0) {
                    buffer.get();
                }
                return buffer.getDouble();
            case 7:
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            case 12:
                int count = readSize(buffer);
                List<Object> list = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            case 13:
                int entries = readSize(buffer);
                // LinkedHashMap keeps entries in wire order, and a repeated key keeps the last
                // value read.
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < entries; i++) {
                    // Java evaluates arguments left to right, so the key is read before its value,
                    // matching the write order.
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            default:
                // Type bytes with no case, such as 5, 8 to 11 or anything above 13, end decoding
                // with an exception.
                throw new IllegalArgumentException("Message corrupted, type " + type);
        }
    }

    private static void writeSize(ByteArrayOutputStream out, int size) {
        // Sizes 0 to 253 take one byte, sizes up to 65535 take the marker 254 plus 2 bytes, and
        // larger sizes take 255 plus 4 bytes; for example, 300 is written as 254, 44, 1.
        if (size < 254) {
            out.write(size);
        } else if (size <= 65535) {
            out.write(254);
            writeLittleEndian(out, size, 2);
        } else {
            out.write(255);
            writeLittleEndian(out, size, 4);
        }
    }

    private static void writeLittleEndian(ByteArrayOutputStream out, long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // The lowest byte is written first, so the int 258 becomes 2, 1, 0, 0.
            out.write((int) (value >> (8 * i)) & 255);
        }
    }

    private static int readSize(ByteBuffer buffer) {
        int size = buffer.get() & 255;
        if (size == 254) {
            // The mask reads the 2-byte size as unsigned, so sizes from 32768 to 65535 don't turn
            // negative.
            return buffer.getShort() & 65535;
        }
        return size == 255 ? buffer.getInt() : size;
    }
}
