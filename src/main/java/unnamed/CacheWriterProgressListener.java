/*
 * Cache-write progress listener whose callback does nothing, so byte counts are dropped.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.cache.CacheWriter;

public final class CacheWriterProgressListener implements CacheWriter.ProgressListener {

    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        // Progress updates are ignored.
    }
}
