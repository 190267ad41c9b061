/*
 * Adapts an AndroidX SupportSubMenu to the platform SubMenu interface, sending each call to the
 * delegate that is also passed to BaseMenuWrapper. The setters ignore what the delegate returns
 * and return this wrapper, so chained calls stay on the platform-facing object. getItem passes the
 * delegate's item through wrapMenuItem, so callers receive a wrapped MenuItem rather than the raw
 * support item.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import androidx.core.internal.view.SupportSubMenu;

public final class SubMenuWrapper extends BaseMenuWrapper implements SubMenu {
    /**
     * The same object the superclass wraps, kept here with its SupportSubMenu type so the header
     * calls need no cast.
     */
    public final SupportSubMenu delegate;

    public SubMenuWrapper(Context context, SupportSubMenu delegate) {
        super(context, delegate);
        this.delegate = delegate;
    }

    @Override
    public final void clearHeader() {
        this.delegate.clearHeader();
    }

    @Override
    public final MenuItem getItem() {
        MenuItem item = this.delegate.getItem();
        // Wrapping goes through the superclass, so callers get its MenuItem wrapper rather than
        // the raw support item.
        return wrapMenuItem(item);
    }

    @Override
    public final SubMenu setHeaderIcon(int i) {
        this.delegate.setHeaderIcon(i);
        // Returning this, not the delegate's result, keeps callers holding the wrapper.
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(Drawable drawable) {
        this.delegate.setHeaderIcon(drawable);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(int i) {
        this.delegate.setHeaderTitle(i);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(CharSequence charSequence) {
        this.delegate.setHeaderTitle(charSequence);
        return this;
    }

    @Override
    public final SubMenu setHeaderView(View view) {
        this.delegate.setHeaderView(view);
        return this;
    }

    @Override
    public final SubMenu setIcon(int i) {
        this.delegate.setIcon(i);
        return this;
    }

    @Override
    public final SubMenu setIcon(Drawable drawable) {
        this.delegate.setIcon(drawable);
        return this;
    }
}
