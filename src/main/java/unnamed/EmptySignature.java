package unnamed;

import java.security.MessageDigest;

/**
 * A cache key without data; it adds nothing to the disk cache key.
 */
public final class EmptySignature implements CacheKey {

    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final String toString() {
        return "EmptySignature";
    }

    /**
     * Writes nothing to the digest, so it leaves the key hash unchanged.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest hashContext) {
    }

}
