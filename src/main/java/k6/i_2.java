package k6;

import java.security.MessageDigest;

/** A pooled digest that makes the safe keys of the disk cache. */
public final class i_2 {
    public final MessageDigest digest;

    public i_2(MessageDigest digest) {
        this.digest = digest;
    }
}
