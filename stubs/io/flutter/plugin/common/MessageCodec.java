// Stand-in for the Flutter engine's io.flutter.plugin.common.MessageCodec: how a message channel
// turns its messages into bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec {

    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
