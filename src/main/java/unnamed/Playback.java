/*
 * Interface of state checks, pause, resume and clear controls, plus an accepts comparison.
 */
package unnamed;

public interface Playback {
   boolean isStarted();

   boolean accepts(Playback other);

   void clear();

   boolean isPending();

   void resume();

   boolean isRunning();

   boolean isStopped();

   void pause();
}
