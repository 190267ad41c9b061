/*
 * Wraps a source so that a subscriber's dispose request is carried out on the given scheduler,
 * while the subscription itself runs on the caller's thread. Each subscriber gets a
 * ScheduledObserver, which uses its AtomicBoolean as the disposed flag and forwards events only
 * while that flag is false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SubscribeOnObservable<T> extends ValueHolder2 {
   public final Scheduler scheduler;

   public SubscribeOnObservable(Observable source, Scheduler scheduler) {
      super(source);
      this.scheduler = scheduler;
   }

   @Override
   public void subscribeActual(Observer2<? super T> observer) {
      ScheduledObserver<T> parent = new ScheduledObserver<>(observer, this.scheduler);
      this.source.subscribe(parent);
   }

   public static final class ScheduledObserver<T> extends AtomicBoolean implements Observer2<T>, Disposable {
      public final Observer2<? super T> actual;
      public final Scheduler scheduler;
      public Disposable upstream;

      public ScheduledObserver(Observer2<? super T> actual, Scheduler scheduler) {
         this.actual = actual;
         this.scheduler = scheduler;
      }

      @Override
      public void onSubscribe(Disposable d) {
         // Only the first valid upstream is kept. The downstream receives this wrapper rather than
         // the upstream, so its dispose goes through the scheduler.
         if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            this.actual.onSubscribe(this);
         }
      }

      @Override
      public void onNext(T t) {
         if (!this.get()) {
            this.actual.onNext(t);
         }
      }

      @Override
      public void onError(Throwable e) {
         // After dispose an error has no receiver, so it goes to the global handler instead of
         // being lost.
         if (this.get()) {
            ErrorHandler.handle(e);
         } else {
            this.actual.onError(e);
         }
      }

      @Override
      public void onComplete() {
         if (!this.get()) {
            this.actual.onComplete();
         }
      }

      @Override
      public void dispose() {
         // compareAndSet makes only the first dispose schedule the upstream disposal.
         if (this.compareAndSet(false, true)) {
            Runnable task = new ScheduledObserver.DisposeTask();
            this.scheduler.schedule(task);
         }
      }

      @Override
      public boolean isDisposed() {
         return this.get();
      }

      public final class DisposeTask implements Runnable {
         @Override
         public final void run() {
            ScheduledObserver.this.upstream.dispose();
         }
      }
   }
}
