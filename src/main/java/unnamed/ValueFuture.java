/*
 * Adapts an Observer2 stream to a CompletableFuture. Mode 0 completes with the first item, mode 1
 * with the last, and mode 2 with the only item, failing if a second one arrives. An empty stream
 * completes with the default value when hasDefault is set, and otherwise with
 * NoSuchElementException. The upstream Disposable is kept in state, and completing or cancelling
 * the future disposes it.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

public final class ValueFuture extends CompletableFuture implements Observer2 {
   public final int mode;
   public Object value;
   public final AtomicReference state = new AtomicReference();
   public final boolean hasDefault;
   public final Object defaultValue;

   public ValueFuture(int mode, Object defaultValue, boolean hasDefault) {
      this.mode = mode;
      this.hasDefault = hasDefault;
      this.defaultValue = defaultValue;
   }

   @Override
   public final boolean cancel(boolean mayInterruptIfRunning) {
      DisposableHelper.dispose(this.state);
      return super.cancel(mayInterruptIfRunning);
   }

   @Override
   public final boolean complete(Object value) {
      DisposableHelper.dispose(this.state);
      return super.complete(value);
   }

   @Override
   public final boolean completeExceptionally(Throwable ex) {
      DisposableHelper.dispose(this.state);
      return super.completeExceptionally(ex);
   }

   @Override
   public void onComplete() {
      switch (this.mode) {
         case 0:
            // Reached only when no item arrived, because the first item already completed the
            // future.
            if (!this.isDone()) {
               this.value = null;
               this.state.lazySet(DisposableHelper.DISPOSED);
               if (this.hasDefault) {
                  this.complete(this.defaultValue);
               } else {
                  this.completeExceptionally(new NoSuchElementException());
               }
            }
            break;
         case 1:
            if (!this.isDone()) {
               Object v = this.value;
               this.value = null;
               this.state.lazySet(DisposableHelper.DISPOSED);
               // A null stored value means no item arrived, so the default or an error is used
               // instead.
               if (v != null) {
                  this.complete(v);
               } else if (this.hasDefault) {
                  this.complete(this.defaultValue);
               } else {
                  this.completeExceptionally(new NoSuchElementException());
               }
            }
            break;
         default:
            if (!this.isDone()) {
               Object vx = this.value;
               this.value = null;
               this.state.lazySet(DisposableHelper.DISPOSED);
               if (vx != null) {
                  this.complete(vx);
               } else if (this.hasDefault) {
                  this.complete(this.defaultValue);
               } else {
                  this.completeExceptionally(new NoSuchElementException());
               }
            }
      }
   }

   @Override
   public void onError(Throwable throwable) {
      this.value = null;
      this.state.lazySet(DisposableHelper.DISPOSED);
      // If the future was already completed, the error cannot be delivered through it, so it goes
      // to the global handler.
      if (!this.completeExceptionally(throwable)) {
         ErrorHandler.handle(throwable);
      }
   }

   @Override
   public void onNext(Object t) {
      switch (this.mode) {
         case 1:
            this.value = t;
            break;
         case 2:
            // A second item clears value and fails the future; later items no longer change the
            // result because the future is done.
            if (this.value != null) {
               this.value = null;
               this.completeExceptionally(new IllegalArgumentException("Sequence contains more than one element!"));
            } else {
               this.value = t;
            }
            break;
         default:
            this.complete(t);
      }
   }

   @Override
   public void onSubscribe(Disposable d) {
      // Stores the upstream so that cancel and the complete methods can dispose it.
      DisposableHelper.setOnce(this.state, d);
   }
}
