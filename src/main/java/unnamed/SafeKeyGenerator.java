/*
 * Maps a CacheKey to a hex string of its SHA-256 digest and memoizes the result in an LRU store.
 * On a miss, a pooled DigestHolder is borrowed, fed the key's bytes, and hex-encoded into a shared
 * char buffer under that buffer's lock. The holder is then returned to the pool. The store is only
 * touched while holding its own monitor, so several threads can call getSafeKey.
 */
package unnamed;

import java.security.MessageDigest;

public final class SafeKeyGenerator {
    /**
     * Computed hex strings keyed by CacheKey; all access is synchronized on this object.
     */
    public final LruStore<CacheKey, String> loadedValueCache = new LruStore<>(1000L);
    /**
     * Reuses MessageDigest instances across calls instead of creating one per miss.
     */
    public final ObjectPools.SynchronizedPool pool = ObjectPools.createPool(10, new DigestHolderFactory());

    public static final class DigestHolder implements ObjectPools.Poolable {
        public final StateChecker.PoolState builder = new StateChecker.PoolState();
        public final MessageDigest messageDigest;

        public DigestHolder(MessageDigest messageDigest) {
            this.messageDigest = messageDigest;
        }

        @Override
        public final StateChecker.PoolState getPoolHelper() {
            return this.builder;
        }
    }

    public final String getSafeKey(CacheKey key) {
        String str;
        synchronized (this.loadedValueCache) {
            str = this.loadedValueCache.get(key);
        }
        if (str == null) {
            DigestHolder digestHolder = (DigestHolder) this.pool.acquire();
            try {
                key.updateDiskCacheKey(digestHolder.messageDigest);
                // digest() also resets the MessageDigest, so the holder goes back to the pool
                // clean for the next key.
                byte[] digest = digestHolder.messageDigest.digest();
                char[] chars = BitmapUtils.SHA256_CHARS;
                // The shared output buffer is guarded by its own lock while hex-encoding the digest
                synchronized (chars) {
                    for (int i = 0; i < digest.length; i++) {
                        byte b = digest[i];
                        int index = i * 2;
                        char[] digits = BitmapUtils.HEX_DIGITS;
                        // Each byte yields two characters at positions 2i and 2i+1; masking with
                        // 255 avoids sign extension, e.g. byte -81 (0xAF) gives index 175 >>> 4 =
                        // 10 and 175 & 15 = 15.
                        chars[index] = digits[(b & 255) >>> 4];
                        chars[index + 1] = digits[b & 15];
                    }
                    // The String constructor copies the buffer, so the result stays valid after
                    // the lock is released and the buffer is overwritten.
                    str = new String(chars);
                }
            } finally {
                // Released in finally so a throwing updateDiskCacheKey does not leak the holder
                // from the pool.
                this.pool.release(digestHolder);
            }
        }
        // Runs on hits as well as misses, storing the same value again under the key.
        synchronized (this.loadedValueCache) {
            this.loadedValueCache.put(key, str);
        }
        return str;
    }
}
