package unnamed;

import androidx.media3.datasource.cache.Cache;

import com.hihonor.adsdk.common.video.player.cache.exo.ExoCacheWriter;
import com.hihonor.adsdk.common.video.player.cache.media.MediaCacheWriter;

import java.util.Map;

/**
 * One Runnable covers two cache backends. Mode records which constructor ran and selects the casts
 * used in run.
 */
public final class CacheWriteTask implements Runnable {
    public final int mode;
    public final Object source;
    public final Object cache;
    public final String key;
    public final Map headers;

    /**
     * The parameter order differs here: headers come before key, while the other constructor takes
     * key before headers.
     */
    public CacheWriteTask(ExoCacheWriter source, com.google.android.exoplayer2.upstream.cache.Cache cache, Map headers, String key) {
        this.mode = 0;
        this.source = source;
        this.cache = cache;
        this.headers = headers;
        this.key = key;
    }

    public CacheWriteTask(MediaCacheWriter source, Cache cache, String key, Map headers) {
        this.mode = 1;
        this.source = source;
        this.cache = cache;
        this.key = key;
        this.headers = headers;
    }

    private void writeViaExoCache() {
        com.google.android.exoplayer2.upstream.cache.Cache cache = (com.google.android.exoplayer2.upstream.cache.Cache) this.cache;
        Map headers = this.headers;
        String key = this.key;
        ExoCacheWriter.writeCache((ExoCacheWriter) this.source, cache, headers, key);
    }

    private void writeViaMediaCache() {
        Cache cache = (Cache) this.cache;
        String key = this.key;
        Map headers = this.headers;
        MediaCacheWriter.writeCache((MediaCacheWriter) this.source, cache, key, headers);
    }

    @Override
    public final void run() {
        // Any mode other than 0 takes the media3 path. The constructors keep the mode paired with
        // matching field types, so the casts hold.
        switch (this.mode) {
            case 0:
                writeViaExoCache();
                break;
            default:
                writeViaMediaCache();
                break;
        }
    }
}
