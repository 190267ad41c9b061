package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Backgrounds of the CPD views. A null colour leaves the view's background as it is; a negative
 * radius means square corners.
 */
public final class ViewStyleUtils {
    private ViewStyleUtils() {
    }

    /**
     * A filled background with an optional stroke (drawn when strokeColor is set and width > 0).
     */
    public static void applyBackground(View view, Integer color, float radius, Integer strokeColor, float strokeWidth) {
        if (view == null || color == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        if (radius > 0f) {
            drawable.setCornerRadius(radius);
        }
        if (strokeColor != null && strokeWidth > 0f) {
            drawable.setStroke((int) strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }

    /**
     * A filled background with its own radius per corner group: top, bottom-end and bottom-start;
     * negative values give square corners.
     */
    public static void applyCornerBackground(View view, Integer color, float top, float bottomEnd, float bottomStart) {
        if (view == null || color == null) {
            return;
        }
        float t = Math.max(top, 0f);
        float be = Math.max(bottomEnd, 0f);
        float bs = Math.max(bottomStart, 0f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(new float[] {t, t, t, t, be, be, bs, bs});
        view.setBackground(drawable);
    }
}
