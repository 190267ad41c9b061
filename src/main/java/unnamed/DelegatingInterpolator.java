package unnamed;

import android.view.animation.Interpolator;

/**
 * Adapts a ParametricFunction to Android's Interpolator, narrowing each result to float.
 */
public final class DelegatingInterpolator implements Interpolator {
    public final ParametricFunction delegate;

    public DelegatingInterpolator(ParametricFunction delegate) {
        this.delegate = delegate;
    }

    @Override
    public final float getInterpolation(float t) {
        return (float) delegate.evaluate(t);
    }
}
