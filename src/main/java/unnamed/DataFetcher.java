package unnamed;

/**
 * loadData delivers either the data or a failure through the given callback.
 */
public interface DataFetcher<T> {
   void cancel();

   void cleanup();

   DataSourceKind getDataSource();

   Class<T> getResourceClass();

   void loadData(LoadPriority priority, DataFetcher.Callback<? super T> callback);

   public interface Callback<T> {
      void onDataReady(T data);

      void onLoadFailed(Exception error);
   }
}
