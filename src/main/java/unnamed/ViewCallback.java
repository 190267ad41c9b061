package unnamed;

import android.view.View;

/**
 * Told when a view has been bound to its data.
 */
public interface ViewCallback {
    void onViewBound(View view);
}
