/*
 * Thin static pass-throughs to TextView getters and setters for line breaking, hyphenation and
 * compound drawable tint, with no version checks or null handling of their own.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.TextView;

public final class TextViewApi {
    /**
     * The break strategy and hyphenation methods exist only from API 23, so callers must check the
     * SDK level before calling them.
     */
    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static void setBreakStrategy(TextView textView, int breakStrategy) {
        textView.setBreakStrategy(breakStrategy);
    }

    public static void setHyphenationFrequency(TextView textView, int hyphenationFrequency) {
        textView.setHyphenationFrequency(hyphenationFrequency);
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }

    /**
     * The compound drawable tint methods exist only from API 24.
     */
    public static ColorStateList getCompoundDrawableTintList(TextView textView) {
        return textView.getCompoundDrawableTintList();
    }

    public static void setCompoundDrawableTintList(TextView textView, ColorStateList tint) {
        textView.setCompoundDrawableTintList(tint);
    }

    public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode tintMode) {
        textView.setCompoundDrawableTintMode(tintMode);
    }

    public static PorterDuff.Mode getCompoundDrawableTintMode(TextView textView) {
        return textView.getCompoundDrawableTintMode();
    }
}
