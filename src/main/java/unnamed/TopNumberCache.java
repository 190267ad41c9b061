package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The bundled top numbers (teddata/num_top50.dat and .png): a sender name and logo for the most
 * common service numbers, used when no cached or server channel is at hand. TedPluginEntry fills
 * entries behind registry; ScheduledTask(7) then decodes the logos.
 */
public final class TopNumberCache {
    public static final ExpiringLock registry = new ExpiringLock("TedTopNum", false);
    /** Number to entry. */
    public static final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();

    private TopNumberCache() {
    }

    /** One top number: its name and its logo's slice of the shared image data. */
    public static final class CacheEntry {
        public final String name;
        public final int offset;
        public final int length;
        public final byte[] data;
        public volatile Drawable logo;

        public CacheEntry(String name, int offset, int length, byte[] data) {
            this.name = name;
            this.offset = offset;
            this.length = length;
            this.data = data;
        }

        /** Decodes the logo from the entry's bytes; a slice that is no image leaves it null. */
        public static void refresh(CacheEntry entry) {
            Context context = TedSdkLauncher.SdkRuntime.appContext;
            Bitmap bitmap = BitmapFactory.decodeByteArray(entry.data, entry.offset, entry.length);
            if (bitmap == null) {
                Logger2.tag("TedTopNum").warn("decode logo failed:" + entry.name);
                return;
            }
            entry.logo = context == null ? new BitmapDrawable(null, bitmap)
                    : new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    /** The entry of the number, with its logo decoded; null when unknown or not loaded yet. */
    public static CacheEntry find(String number) {
        if (number == null || !registry.acquireWithTimeout(0L)) {
            return null;
        }
        try {
            CacheEntry entry = entries.get(LogSanitizer.normalize(number));
            if (entry != null && entry.logo == null) {
                CacheEntry.refresh(entry);
            }
            return entry;
        } finally {
            registry.release();
        }
    }
}
