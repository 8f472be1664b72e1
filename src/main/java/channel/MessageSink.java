package channel;

import java.nio.ByteBuffer;

/** Where an encoded reply is sent back to the Dart side. */
public interface MessageSink {
    void send(ByteBuffer message);
}
