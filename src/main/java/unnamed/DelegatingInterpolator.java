/*
 * Adapts a ConstraintLayout Easing curve to Android's Interpolator, passing t through and
 * narrowing the double result to float.
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.constraintlayout.core.motion.utils.Easing;

public final class DelegatingInterpolator implements Interpolator {
    public final Easing delegate;

    public DelegatingInterpolator(Easing delegate) {
        this.delegate = delegate;
    }

    @Override
    public final float getInterpolation(float t) {
        return (float) delegate.get(t);
    }
}
