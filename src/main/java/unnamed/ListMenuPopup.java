package unnamed;

/**
 * Contract for a list popup: show, dismiss, showing state and the backing list view.
 */
public interface ListMenuPopup {
    void show();

    void dismiss();

    ExtendedListView getListView();

    boolean isShowing();
}
