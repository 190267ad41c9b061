/*
 * Wraps a source observable so that subscribers receive its items only from the first one that
 * fails the predicate onward. subscribeActual subscribes a FilterObserver to the wrapped payload.
 * That observer forwards completion and errors unchanged, passes dispose calls to the upstream,
 * and records in done whether the predicate has already failed once.
 */
package unnamed;

public final class ObservableFilter<T> extends ObservableWrapper<T, T> {
   public final Predicate3<? super T> predicate;

   public ObservableFilter(Observable<T> source, Predicate3<? super T> predicate) {
      super(source);
      this.predicate = predicate;
   }

   @Override
   public final void subscribeActual(Observer2<? super T> observer) {
      ((OnSubscribe)this.payload).subscribe(new ObservableFilter.FilterObserver<T>(observer, this.predicate));
   }

   public static final class FilterObserver<T> implements Observer2<T>, Disposable {
      public final Observer2<? super T> downstream;
      /**
       * Once set it never resets, so every later item bypasses the predicate.
       */
      public boolean done;
      public final Predicate3<? super T> predicate;
      public Disposable upstream;

      public FilterObserver(Observer2<? super T> downstream, Predicate3<? super T> predicate) {
         this.downstream = downstream;
         this.predicate = predicate;
      }

      @Override
      public final void dispose() {
         this.upstream.dispose();
      }

      @Override
      public final boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      @Override
      public final void onComplete() {
         this.downstream.onComplete();
      }

      @Override
      public final void onError(Throwable error) {
         this.downstream.onError(error);
      }

      @Override
      public final void onNext(T item) {
         if(this.done) {
            this.downstream.onNext(item);
         } else {
            boolean matches;
            try {
               matches = this.predicate.test(item);
            } catch (Throwable e) {
               io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
               this.upstream.dispose();
               this.downstream.onError(e);
               return;
            }

            // items are dropped while the predicate holds; the first miss lets everything through
            if(!matches) {
               this.done = true;
               this.downstream.onNext(item);
            }
         }

      }

      @Override
      public final void onSubscribe(Disposable disposable) {
         if(DisposableHelper.setOnce(this.upstream, disposable)) {
            this.upstream = disposable;
            // The downstream is handed this observer rather than the upstream, so its dispose
            // calls go through dispose above.
            this.downstream.onSubscribe(this);
         }

      }
   }
}
