package eb;

import com.google.crypto.tink.util.Bytes;

/** Parameters parser of one key type, found by its type URL. */
public final class i_2 {
    public final Bytes typeUrl;

    public i_2(Bytes typeUrl) {
        this.typeUrl = typeUrl;
    }
}
