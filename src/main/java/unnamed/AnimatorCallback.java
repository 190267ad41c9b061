package unnamed;

import android.view.View;

/**
 * Listener of a view animation (ViewAnimatorListener forwards to it). State kept for the running
 * animation is dropped when it ends or is cancelled.
 */
public interface AnimatorCallback {
    void clearState();

    default void onStart() {
    }

    default void onEnd() {
        clearState();
    }

    default void onCancel(View view) {
        clearState();
    }
}
