/*
 * Contract for a toolbar-like view: checking, showing and hiding its overflow menu, installing a
 * menu with a presenter callback, dismissing popups, and setting visibility, window callback and
 * window title.
 */
package unnamed;

import android.view.Window;

public interface ToolbarWrapper {

    boolean canShowOverflowMenu();

    boolean isOverflowMenuShowing();

    boolean isOverflowMenuShowPending();

    boolean showOverflowMenu();

    boolean hideOverflowMenu();

    void setMenuPrepared();

    void setMenu(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuPresenter.Callback cb);

    void dismissPopupMenus();

    void setVisibility(int visibility);

    void setWindowCallback(Window.Callback cb);

    void setWindowTitle(CharSequence title);
}
