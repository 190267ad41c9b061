// Stand-in for ExoPlayer 2's cache writer (ExoPlayer is not a dependency of this project); only what the
// in-tree ad video code names.
package com.google.android.exoplayer2.upstream.cache;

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
