/*
 * Implements LifecycleCallbacks with destroy, pause and resume hooks that do nothing.
 */
package unnamed;

public final class NoOpCallbacks implements LifecycleCallbacks {
    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
