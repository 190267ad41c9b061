/*
 * Emits the integers from start up to start plus count minus one to each subscriber. It either
 * pushes them in a loop or, when the observer accepts fusion, lets the observer pull them through
 * poll. The disposable's atomic int is 0 while active and 1 once it is disposed or finished.
 */
package unnamed;

public final class RangeObservable extends Observable<Integer> {
   public final int start;
   /**
    * Kept as a long so that start plus count cannot overflow; start Integer.MAX_VALUE with count 1
    * ends at 2147483648.
    */
   public final long end;

   public RangeObservable(int start, int count) {
      this.start = start;
      this.end = (long)start + count;
   }

   @Override
   public void subscribeActual(Observer2<? super Integer> observer) {
      RangeDisposable disposable = new RangeDisposable(observer, this.start, this.end);
      observer.onSubscribe(disposable);
      // A fused observer drains the range through poll, so pushing here as well would emit every
      // value twice.
      if (!disposable.fused) {
         long index = disposable.index;

         while (index != disposable.end && disposable.get() == 0) {
            observer.onNext((int)index);
            index++;
         }

         // Completion is signalled only when the loop ran to the end rather than stopping on
         // dispose.
         if (disposable.get() == 0) {
            disposable.lazySet(1);
            observer.onComplete();
         }
      }
   }

   public static final class RangeDisposable extends NonOfferableQueue {
      public final Observer2<? super Integer> actual;
      public final long end;
      public long index;
      public boolean fused;

      public RangeDisposable(Observer2<? super Integer> actual, long start, long end) {
         this.actual = actual;
         this.index = start;
         this.end = end;
      }

      @Override
      public int requestFusion(int requestedMode) {
         // Fusion is accepted as mode 1 only when the requested mode includes mode 1.
         if ((requestedMode & 1) != 0) {
            this.fused = true;
            return 1;
         }
         return 0;
      }

      /**
       * Hands out the next value and advances; once the range is used up, it marks the range
       * finished and returns null.
       */
      @Override
      public final Object poll() throws Throwable {
         long i = this.index;
         if (i != this.end) {
            this.index++;
            return (int)i;
         } else {
            this.lazySet(1);
            return null;
         }
      }

      @Override
      public boolean isEmpty() {
         return this.index == this.end;
      }

      @Override
      public void clear() {
         this.index = this.end;
         this.lazySet(1);
      }

      @Override
      public void dispose() {
         this.set(1);
      }

      @Override
      public boolean isDisposed() {
         return this.get() != 0;
      }
   }
}
