package unnamed;

import android.graphics.drawable.Drawable;
import android.util.LruCache;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * Supplies the cached drawable for a key, or null when the cache is missing or empty.
 */
public final class CachedDrawableSupplier implements Supplier {
    public final long key;

    public CachedDrawableSupplier(long key) {
        this.key = key;
    }

    @Override
    public final Object get() {
        LruCache<Long, Drawable> cache = NumberCache.logoCache;
        // Null when logoCache is absent or empty. Otherwise this is the lookup, which is also null
        // for a key not in the cache.
        return cache != null && cache.size() != 0 ? cache.get(key) : null;
    }
}
