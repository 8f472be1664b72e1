package eb;

import com.google.crypto.tink.util.Bytes;

/** Key parser of one key type: the parsing function and the type URL it answers to. */
public final class a_2 {
    public final Object function;
    public final Bytes typeUrl;

    public a_2(Object function, Bytes typeUrl) {
        this.function = function;
        this.typeUrl = typeUrl;
    }
}
