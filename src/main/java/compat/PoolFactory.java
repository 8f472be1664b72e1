/*
 * Supplies a Glide object pool with digest containers, each wrapping its own new SHA-256
 * MessageDigest; create reads neither owner nor kind.
 */
package compat;

import com.bumptech.glide.util.pool.FactoryPools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import digest.DigestContainer;

/** Makes the objects of its owner's pool; kind 10 makes SHA-256 digest containers. */
public final class PoolFactory implements FactoryPools.Factory<DigestContainer> {
    public final Object owner;
    public final int kind;

    public PoolFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public DigestContainer create() {
        try {
            return new DigestContainer(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this unchecked rethrow only covers a
            // broken runtime.
            throw new RuntimeException(e);
        }
    }
}
