/*
 * Receives the result of one load started by a fetch task and reports it to the task's
 * coordinator, but only while that load is still the task's current one; a callback for a replaced
 * or cleared load does nothing.
 */
package unnamed;

public final class SourceCallback implements DataProvider.Callback<Object> {
   public final SourceLoader.Load loadData;
   public final SourceFetchTask generator;


   public SourceCallback(SourceFetchTask generator, SourceLoader.Load loadData) {
      this.generator = generator;
      this.loadData = loadData;
   }

   @Override
   public final void onLoadFailed(Exception exception) {
      SourceFetchTask task = this.generator;
      SourceLoader.Load expected = this.loadData;
      SourceLoader.Load current = task.currentLoad;
      // Identity check: a newer load replaces currentLoad, so late results from the old one are
      // dropped.
      if (current != null && current == expected) {
         SourceFetchTask owner = this.generator;
         SourceLoader.Load load = this.loadData;
         FetchCoordinator callback = owner.callback;
         CacheKey originalKey = owner.originalKey;
         DataProvider fetcher = load.fetcher;
         callback.onFetchFailed(originalKey, exception, fetcher, fetcher.getDataSource());
      }

   }

   @Override
   public final void onDataReady(Object data) {
      SourceFetchTask task = this.generator;
      SourceLoader.Load expected = this.loadData;
      SourceLoader.Load current = task.currentLoad;
      if (current != null && current == expected) {
         SourceFetchTask owner = this.generator;
         SourceLoader.Load load = this.loadData;
         CenterCropStrategy strategy = owner.helper.cacheStrategy;
         // Cacheable non-null data is parked in pendingData and the task is rescheduled onto the
         // source service; null data or a non-cacheable source goes straight to onFetchReady.
         if (data != null && strategy.isCacheable(load.fetcher.getDataSource())) {
            owner.pendingData = data;
            owner.callback.reschedule(FetchCoordinator.RescheduleReason.SWITCH_TO_SOURCE_SERVICE);
         } else {
            owner.callback.onFetchReady(load.key, data, load.fetcher, load.fetcher.getDataSource(), owner.originalKey);
         }
      }

   }
}
