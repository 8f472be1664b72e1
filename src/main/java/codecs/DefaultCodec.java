package codecs;

import app.dispatch.PigeonMessageChannel;
import app.maps.MapsPigeonCodec;

import java.nio.ByteBuffer;

/**
 * The plugin channels' codec when no registrar hands one in: plain values in the Flutter standard
 * message format. The kind names the plugin whose channels use it (1 the webview plugin).
 */
public final class DefaultCodec implements PigeonMessageChannel.Codec {
    public final int kind;

    public DefaultCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public ByteBuffer encode(Object message) {
        return MapsPigeonCodec.standard.encode(message);
    }

    @Override
    public Object decode(ByteBuffer message) {
        return MapsPigeonCodec.standard.decode(message);
    }
}
