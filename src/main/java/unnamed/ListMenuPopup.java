package unnamed;

/**
 * Minimal contract for a popup that shows and dismisses a list view.
 */
public interface ListMenuPopup {
    void show();

    void dismiss();

    android.widget.ListView getListView();

    boolean isShowing();
}
