package channel;

import java.nio.ByteBuffer;

/** Encodes a channel's messages. */
public interface MessageCodec {
    ByteBuffer encode(Object message);
}
