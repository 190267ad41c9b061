/*
 * Walks a list of keys through the disk cache and hands a usable cached file to a fetcher,
 * reporting back through the Call2.Callback. The key index, the current loader list and the loader
 * index persist between calls, so each call to isCanceled resumes where the last one stopped. The
 * started fetcher calls onDataReady or onLoadFailed, which forward the result tagged
 * DATA_DISK_CACHE. cancel reaches the active fetcher through the volatile loadData.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * Looks up each source key in the disk cache and starts the first model loader that can load the
 * cached file.
 */
public final class DataCacheGenerator implements Call2, DataFetcher.Callback<Object> {
  public final List<Key> sourceKeys;
  public final DecodeHelper<?> helper;
  public final Call2.Callback callback;

  /**
   * Starts at -1 so the first increment in isCanceled selects index 0.
   */
  public int sourceIdIndex = -1;
  public Key sourceKey;
  public List<ModelLoader<File, ?>> modelLoaders;
  public int modelLoaderIndex;
  public volatile ModelLoader.LoadData<?> loadData;
  // The cached file found for the current source key.
  public File cacheFile;

  public DataCacheGenerator(
      List<Key> cacheKeys,
      DecodeHelper<?> helper,
      Call2.Callback callback) {
    this.sourceKeys = cacheKeys;
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public boolean isCanceled() {
    // Each pass either tries the loaders of the current cache file or moves to the next key. A key
    // with no cached file leaves modelLoaders as it was, and the loop goes on.
    while (true) {
      boolean started = false;
      if (modelLoaders != null && modelLoaderIndex < modelLoaders.size()) {
        loadData = null;
        // modelLoaderIndex advances past each loader tried, so a later call continues after the
        // loader that started.
        while (!started && modelLoaderIndex < modelLoaders.size()) {
          ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
          loadData = modelLoader.buildLoadData(cacheFile, helper.width, helper.height,
              helper.options);
          // A loader counts only when it builds load data and the helper has a load path for the
          // fetcher's resource class.
          if (loadData != null && helper.getLoadPath(loadData.fetcher.getResourceClass())
              != null) {
            started = true;
            loadData.fetcher.loadData(helper.priority, this);
          }
        }

        // Returns whether a fetch started; if every loader for this file fails, this call returns
        // false without looking at later keys.
        return started;
      }


      ++sourceIdIndex;
      if (sourceIdIndex >= sourceKeys.size()) {
        return false;
      }

      Key sourceId = sourceKeys.get(sourceIdIndex);
      DataCacheKey originalKey = new DataCacheKey(sourceId, helper.signature);
      // The lookup key combines the source key with the helper's signature, so the same source
      // under another signature misses.
      cacheFile = helper.diskCacheProvider.getDiskCache().get(originalKey);
      if (cacheFile != null) {
        this.sourceKey = sourceId;
        modelLoaders = helper.glideContext.getRegistry().getModelLoaders(cacheFile);
        modelLoaderIndex = 0;
      }
    }
  }

  @Override
  public void cancel() {
    // Read once into a local because loadData is volatile and may change between the null check
    // and the call.
    ModelLoader.LoadData<?> local = loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  @Override
  public void onDataReady(Object data) {
    callback.onSuccess(sourceKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE,
        sourceKey);
  }

  @Override
  public void onLoadFailed(Exception e) {
    callback.onFailure(sourceKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
  }
}
