// Stand-in for media3's cache writer (androidx.media3:media3-datasource is not a dependency of this
// project); only what the in-tree ad video code names.
package androidx.media3.datasource.cache;

/**
 * Writes media data into a Cache; only its progress listener is named here.
 */
public final class CacheWriter {
    private CacheWriter() {
    }

    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }
}
