/*
 * Declares three no-argument callbacks: onStart, onStop and onDestroy.
 */
package unnamed;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
