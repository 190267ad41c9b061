/*
 * Listener bound to a ListPopupWindow that lets the drop-down list show its selection highlight
 * again whenever a real item is selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import androidx.appcompat.widget.ListPopupWindow;

/**
 * Shows the list selection again once an item gets selected.
 */
public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ListPopupWindow owner;

    public ItemSelectionListener(ListPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // INVALID_POSITION leaves the list untouched, and a null drop-down list is skipped.
        if (position != AdapterView.INVALID_POSITION) {
            final ExtendedListView dropDownList = owner.dropDownList;
            if (dropDownList != null) {
                dropDownList.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
