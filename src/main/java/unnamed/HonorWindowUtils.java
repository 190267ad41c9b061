package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Display sizes for the views the plug-in adds to the host's list items.
 */
public final class HonorWindowUtils {

    /** dp to whole pixels, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return (int) (px + 0.5f);
    }
}
