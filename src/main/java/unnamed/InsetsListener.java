package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Window insets of a plug-in page: the page view gets the side-screen safe region as start and end
 * padding, so its content stays clear of a curved display edge. kind tells the page (1 "More",
 * 2 personalise, 3 single-SMS feedback, 4 web view) and target is that page's fragment or view.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    public InsetsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The insets are handed on unchanged, so the children still see the system bars.
     */
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DisplaySideWindowUtils.INSTANCE.applySafeInsetPadding(view, insets);
        return insets;
    }
}
