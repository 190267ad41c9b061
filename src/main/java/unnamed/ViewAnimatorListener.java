/*
 * Forwards animator events to an AnimatorCallback; cancel passes the stored view, while end and
 * start pass nothing. Events are not filtered, so a cancelled animation also reaches onEnd,
 * because Animator reports end after cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatorCallback
            listener;
    public final View view;

    public ViewAnimatorListener(
            AnimatorCallback listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        listener.onCancel(view);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        listener.onEnd();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        listener.onStart();
    }
}
