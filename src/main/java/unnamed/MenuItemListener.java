/*
 * Callback pair notified when a menu item becomes selected or deselected within its menu builder.
 */
package unnamed;

public interface MenuItemListener {
    void onItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuItemImpl item);

    void onItemDeselected(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuItemImpl item);
}
