/*
 * Media3 cache-writer progress callback that ignores every progress report.
 */
package unnamed;

import androidx.media3.datasource.cache.CacheWriter;

public final class CacheProgressListener implements CacheWriter.ProgressListener {

  @Override
  public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
  }
}
