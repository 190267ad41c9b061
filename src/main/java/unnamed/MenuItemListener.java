package unnamed;

public interface MenuItemListener {
    void onItemSelected(androidx.appcompat.view.menu.f menu, androidx.appcompat.view.menu.h item);

    void onItemDeselected(androidx.appcompat.view.menu.f menu, androidx.appcompat.view.menu.h item);
}
