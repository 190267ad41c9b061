package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Theme values of the CPD page. Dimensions and text sizes come from the Magic UI theme package
 * ("androidhnext") by name and are 0 where the package or the name is missing, so callers keep
 * their own resources then. Colours are read from the given context's theme; a colour the theme
 * does not define is null.
 */
public final class ThemeResources {
    private static final String THEME_PACKAGE = "androidhnext";

    private ThemeResources() {
    }

    public static float getDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", THEME_PACKAGE);
        if (id == 0) {
            return 0f;
        }
        try {
            return resources.getDimension(id);
        } catch (Resources.NotFoundException e) {
            return 0f;
        }
    }

    public static float getTextSize(Resources resources, String name) {
        return getDimension(resources, name);
    }

    static Integer themeColor(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[] {attr});
        try {
            return array.hasValue(0) ? array.getColor(0, 0) : null;
        } finally {
            array.recycle();
        }
    }

    /**
     * Page colours: the window background and the colour of a raised surface (the card).
     */
    public static final class BaseColors {
        public final Integer primaryColor;
        public final Integer cardColor;

        public BaseColors(Context context) {
            primaryColor = themeColor(context, android.R.attr.colorBackground);
            cardColor = themeColor(context, android.R.attr.colorBackgroundFloating);
        }
    }

    /**
     * Colour of the download button's text: the theme's accent.
     */
    public static final class ButtonColors {
        public final Integer textColor;

        public ButtonColors(Context context) {
            textColor = themeColor(context, android.R.attr.colorAccent);
        }
    }

    /**
     * Background of the download button: a fully rounded shape in the theme's button colour. Each
     * call makes a new drawable, so the button's states do not share one.
     */
    public static final class ButtonDrawables {
        private final Integer buttonColor;
        private final float radius;

        public ButtonDrawables(Context context) {
            buttonColor = themeColor(context, android.R.attr.colorButtonNormal);
            radius = context.getResources().getDisplayMetrics().density * 16f;
        }

        public Drawable getBackground() {
            if (buttonColor == null) {
                return null;
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(radius);
            drawable.setColor(buttonColor);
            return drawable;
        }
    }
}
