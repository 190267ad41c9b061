/*
 * Contract for fetching data of type T asynchronously, reporting the result through Callback.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;

public interface DataFetcher<T> {
   void cancel();

   void cleanup();

   DataSource getDataSource();

   Class<T> getResourceClass();

   /**
    * Results arrive through the callback's onDataReady or onLoadFailed.
    */
   void loadData(Priority priority, DataFetcher.Callback<? super T> callback);

   public interface Callback<T> {
      void onDataReady(T data);

      void onLoadFailed(Exception error);
   }
}
