/*
 * Easing whose get(t) returns the delegate curve fit's first-dimension position at t.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit;

public final class DelegatingDoubleFunction extends Easing {
  public MonotonicCurveFit delegate;

  @Override
  public final double get(double t) {
    return delegate.getPos(t, 0);
  }
}
