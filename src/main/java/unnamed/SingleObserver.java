/*
 * Callbacks for a single-result source: a Disposable on subscribe, then a success value or an
 * error.
 */
package unnamed;

public interface SingleObserver<T> {
   void onSubscribe(Disposable d);

   void onSuccess(T t);

   void onError(Throwable e);
}
