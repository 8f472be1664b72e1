// Stand-in for the Flutter engine's io.flutter.plugin.common.StringCodec: UTF-8 text to bytes
// and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Static methods here, where the real class is a MessageCodec used through its INSTANCE.
 */
public final class StringCodec {

    public static ByteBuffer encode(String message) {
        if (message == null) return null;
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes).flip();
        return buffer;
    }

    public static String decode(ByteBuffer message) {
        if (message == null) return null;
        return StandardCharsets.UTF_8.decode(message.duplicate()).toString();
    }
}
