package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Plain holder of a color state list, a PorterDuff mode and two paired boolean flags.
 */
public final class TintInfo {
   public ColorStateList tintList;
   public PorterDuff.Mode tintMode;
   public boolean hasTintList;
   public boolean hasTintMode;
}
