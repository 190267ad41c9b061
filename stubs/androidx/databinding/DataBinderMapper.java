// Stand-in for the androidx data-binding runtime (its AAR is not served by the registries this build uses).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout of one module to its generated binding class. Each module with bound layouts has
 * one; a mapper names the mappers of the modules it depends on, so one merged mapper covers the app.
 */
public abstract class DataBinderMapper {
    /**
     * The binding for a layout whose root is view, or null when the layout is not this module's.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * The binding for a layout with a merge root, given the views it added.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /**
     * The layout id for a root tag "layout/<name>_0", or 0.
     */
    public abstract int getLayoutId(String tag);

    /**
     * The name of a BR id, or null.
     */
    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
