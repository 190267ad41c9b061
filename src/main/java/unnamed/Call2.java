package unnamed;

/** Loads data for a request and reports the outcome through {@link Callback}. */
public interface Call2 {

  /** Callback for the outcome of a load. */
  interface Callback {
    /**
     * Called after the data is loaded successfully.
     *
     * @param sourceKey : key of the loaded source.
     * @param dataToCache : the loaded data.
     * @param fetcher : Data Loading Action.
     * @param dataSource : data source
     * @param attemptedKey : key that was requested.
     */
    void onSuccess(
        CacheKey sourceKey,
        Object dataToCache,
        DataFetcher<?> fetcher,
        DataOrigin dataSource,
        CacheKey attemptedKey);

    /** Called after getting data failed. */
    void onFailure(CacheKey attemptedKey, Exception exception, DataFetcher<?> fetcher, DataOrigin dataSource);
  }

  /** stop request */
  void cancel();

  /**
   * Paired with cancel(). Lets a caller check for cancellation before acting on a loaded result.
   */
  boolean isCanceled();
}
