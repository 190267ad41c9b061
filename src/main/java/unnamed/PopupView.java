package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public final class PopupView extends PopupWindow {
    /**
     * Passes all four arguments straight to PopupWindow; i and i2 are its default style attribute
     * and style resource.
     */
    public PopupView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }
}
