// Stand-in for androidx view binding's runtime interface (its AAR is not served by the registries this build uses).
package androidx.viewbinding;

import android.view.View;

/**
 * A generated binding: typed fields for the views of one layout, and the layout's root view.
 */
public interface ViewBinding {
    View getRoot();
}
