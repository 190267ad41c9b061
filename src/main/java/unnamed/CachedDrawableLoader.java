package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.calrorix.sdk.SimCardUtil;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Supplier;

/**
 * Result depends on kind: 0 only reads the logo cache, 1 also loads and caches on a miss, 2 reads
 * TopNumberCache by normalized key, and any other value passes the key as a Long to
 * reportAimNumbers. The key must have the type that kind casts it to.
 */
public final class CachedDrawableLoader implements Supplier {
   public final int kind;
   public final Object key;

   public CachedDrawableLoader(int kind, Object key) {
      this.kind = kind;
      this.key = key;
   }

   @Override
   public final Object get() throws SimCardUtil.TokenMismatchException {
      switch(this.kind) {
         case 0: {
            long offset = NumberCache.getBitmapOffset((String) this.key);
            Drawable drawable;
            // An invalid offset returns null without touching the cache.
            if (!NumberCache.isValid(offset)) {
               drawable = null;
            } else {
               synchronized (NumberCache.lock) {
                  drawable = NumberCache.logoCache.get(offset);
               }
            }
            return drawable;
         }
         case 1: {
            long offset = NumberCache.getBitmapOffset((String) this.key);
            Drawable drawable;
            if (!NumberCache.isValid(offset)) {
               drawable = null;
            } else {
               Object lock = NumberCache.lock;
               synchronized (lock) {
                  LruCache<Long, Drawable> cache = NumberCache.logoCache;
                  drawable = cache.get(offset);
                  // On a miss, the read and decode happen under the lock, so a concurrent caller
                  // for the same offset waits for this decode instead of decoding again.
                  if (drawable == null) {
                     System.currentTimeMillis();
                     // the upper half of the offset holds the position in the mapped file, the lower half the length
                     int position = (int)(offset >> 32 & 2147483647L);
                     // Masking drops the sign bit. For example, offset 0x0000001000000200 gives
                     // position 16 and length 512.
                     int length = (int)(offset & 2147483647L);
                     try {
                        byte[] bytes = new byte[length];
                        StringUtils2.readBytes(NumberCache.mappedBuffer, position, bytes);
                        Resources resources = TedSdkLauncher.SdkRuntime.appContext.getResources();
                        Intrinsics.checkNotNull(resources, "resource");
                        drawable = DrawableUtilsKt.decodeSampled(bytes, resources, 0, length);
                        cache.put(offset, drawable);
                     } catch (Throwable error) {
                        System.currentTimeMillis();
                        throw error;
                     }
                     System.currentTimeMillis();
                  }
               }
            }
            return drawable;
         }
         case 2:
            return (TopNumberCache.CacheEntry) TopNumberCache.entries.get(LogSanitizer.normalize((String) this.key));
         default:
            return SimCardUtil.reportAimNumbers((Long) this.key);
      }
   }
}
