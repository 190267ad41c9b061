/*
 * Produces daemon threads named prefix-N, where N comes from a counter held by this AtomicLong
 * itself, so the first thread of prefix io is named io-1. Each thread gets the configured
 * priority, and nonBlocking selects the RxCustomThread subclass over a plain Thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {
   public final boolean nonBlocking;
   public final String namePrefix;
   public final int priority;

   public RxThreadFactory(String prefix) {
      // The one-argument form uses priority 5, Thread.NORM_PRIORITY, and creates plain threads.
      this(prefix, 5, false);
   }

   public RxThreadFactory(String prefix, int priority, boolean nonBlocking) {
      this.namePrefix = prefix;
      this.priority = priority;
      this.nonBlocking = nonBlocking;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      StringBuilder builder = (new StringBuilder(this.namePrefix)).append('-');
      // incrementAndGet gives each thread from the same factory a distinct number, even across
      // concurrent callers.
      long number = this.incrementAndGet();
      String name = builder.append(number).toString();
      Thread thread;
      if(this.nonBlocking) {
         thread = new RxThreadFactory.RxCustomThread(runnable, name);
      } else {
         thread = new Thread(runnable, name);
      }

      thread.setPriority(this.priority);
      thread.setDaemon(true);
      return thread;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("RxThreadFactory[");
      return ServiceRespMapper.appendTwoStrings(builder, this.namePrefix, "]");
   }

   public static final class RxCustomThread extends Thread {
      public RxCustomThread(Runnable runnable, String name) {
         super(runnable, name);
      }
   }
}
