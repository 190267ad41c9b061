/*
 * Easing curve that uses one rational formula below skew and another from skew on, both bent by
 * shape.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.Easing;

public final class SkewedDistribution extends Easing {
   public double shape;
   public double skew;

   @Override
   public final double get(double x) {
      double sk = this.skew;
      double sh = this.shape;
      return x < sk ? sk * x / (x + sh * (sk - x)) : (x - 1.0) * (1.0 - sk) / (1.0 - x - sh * (sk - x));
   }
}
