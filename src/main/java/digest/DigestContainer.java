/*
 * Wraps a MessageDigest so Glide's FactoryPools can pool it; getVerifier hands the pool this
 * container's own StateVerifier.
 */
package digest;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/** A pooled message digest. */
public final class DigestContainer implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    /**
     * One verifier per container, created when the container is.
     */
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    public DigestContainer(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }
}
