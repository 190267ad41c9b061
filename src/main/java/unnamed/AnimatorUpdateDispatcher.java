/*
 * Routes ValueAnimator update callbacks to one of three handlers, chosen by the kind fixed at
 * construction. Kind 0 redraws around a held indicator view, kind 1 forwards to the
 * WebPermissionsActivity static handler, and any other kind goes to the base widget handler with
 * the animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;

// Dispatches animation updates to one of several targets, chosen by kind.
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind; // 0 = redraw the indicator's parent, 1 = WebPermissionsActivity, other = base widget
    public final Object target;

    /**
     * This constructor always selects kind 0, so the target must be an AnimatorHolder.
     */
    public AnimatorUpdateDispatcher(AnimatorHolder target, View view) {
        this.kind = 0;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                ((View) ((AnimatorHolder) target).outer.indicatorView.getParent()).invalidate();
                return;
            case 1:
                WebPermissionsActivity.a((WebPermissionsActivity) target, valueAnimator);
                return;
            default:
                com.hihonor.adsdk.base.widget.base.c.c((com.hihonor.adsdk.base.widget.base.c) target, valueAnimator);
                return;
        }
    }

    public AnimatorUpdateDispatcher(com.hihonor.adsdk.base.widget.base.f target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
