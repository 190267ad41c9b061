/*
 * Forwards drawing, state, bounds, level, tint and size queries to the delegate drawable, so the
 * wrapper draws and measures like it. Callback requests that reach the wrapper as the delegate's
 * Drawable.Callback are sent back up through the wrapper's own callback with invalidateSelf,
 * scheduleSelf and unscheduleSelf. Tint, auto-mirroring and hotspot calls go through
 * DrawableCompat. The public delegate field must be set before any of these methods run, since
 * almost all of them dereference it.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable Wrapper.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Delegate.
     */
    public Drawable delegate;

    @Override
    public final int getChangingConfigurations() {
        // Reports the delegate's changing configurations, not the wrapper's own.
        return delegate.getChangingConfigurations();
    }

    @Override
    public final void setChangingConfigurations(final int configs) {
        delegate.setChangingConfigurations(configs);
    }

    @Override
    public void draw(final Canvas canvas) {
        delegate.draw(canvas);
    }

    /**
     * Whenever the wrapper's bounds change, the delegate gets the same rectangle, so it draws
     * exactly where the wrapper sits.
     */
    @Override
    public final void onBoundsChange(final Rect bounds) {
        delegate.setBounds(bounds);
    }

    @Override
    public final void setAlpha(final int alpha) {
        delegate.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(final ColorFilter cf) {
        delegate.setColorFilter(cf);
    }

    @Override
    public final void setTintList(final ColorStateList tint) {
        // Tint goes through DrawableCompat rather than straight to the delegate.
        DrawableCompat.setTintList(delegate, tint);
    }

    @Override
    public final void setTint(final int tintColor) {
        DrawableCompat.setTint(delegate, tintColor);
    }

    @Override
    public final void setTintMode(final PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(delegate, tintMode);
    }

    @Override
    public boolean setVisible(final boolean visible, final boolean restart) {
        return super.setVisible(visible, restart) || delegate.setVisible(visible, restart);
    }

    @Override
    public final boolean isStateful() {
        return delegate.isStateful();
    }

    @Override
    public boolean setState(final int[] state) {
        // The wrapper's own state is not updated; the return value is the delegate's, telling the
        // framework whether the delegate's appearance changed.
        return delegate.setState(state);
    }

    @Override
    public final int[] getState() {
        // Returns the delegate's state array, consistent with setState storing state only in the
        // delegate.
        return delegate.getState();
    }

    @Override
    public final Drawable getCurrent() {
        // Returns the delegate's current drawable, so a state-list delegate exposes its active
        // child rather than the wrapper.
        return delegate.getCurrent();
    }

    @Override
    public final void setDither(final boolean dither) {
        delegate.setDither(dither);
    }

    @Override
    public final void setFilterBitmap(final boolean bm) {
        delegate.setFilterBitmap(bm);
    }

    @Override
    public final int getIntrinsicWidth() {
        return delegate.getIntrinsicWidth();
    }

    @Override
    public final int getIntrinsicHeight() {
        return delegate.getIntrinsicHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return delegate.getMinimumWidth();
    }

    @Override
    public final int getMinimumHeight() {
        return delegate.getMinimumHeight();
    }

    /**
     * The delegate fills the passed rectangle, and its boolean result says whether any padding
     * exists.
     */
    @Override
    public final boolean getPadding(final Rect padding) {
        return delegate.getPadding(padding);
    }

    /**
     * A redraw request from the delegate is passed to the wrapper's own callback, so the view
     * holding the wrapper redraws.
     */
    @Override
    public final void invalidateDrawable(final Drawable who) {
        invalidateSelf();
    }

    /**
     * Animation frames the delegate schedules are posted through the wrapper's callback, because
     * the wrapper is what the host view knows about.
     */
    @Override
    public final void scheduleDrawable(final Drawable who, final Runnable what, final long when) {
        scheduleSelf(what, when);
    }

    /**
     * Cancels through the wrapper's callback, mirroring how scheduleDrawable posted the runnable.
     */
    @Override
    public final void unscheduleDrawable(final Drawable who, final Runnable what) {
        unscheduleSelf(what);
    }

    @Override
    public final int getOpacity() {
        return delegate.getOpacity();
    }

    @Override
    public final Region getTransparentRegion() {
        return delegate.getTransparentRegion();
    }

    /**
     * Returning the delegate's result tells the framework to invalidate only when the delegate's
     * level actually changed.
     */
    @Override
    public final boolean onLevelChange(final int level) {
        return delegate.setLevel(level);
    }

    @Override
    public final boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(delegate);
    }

    @Override
    public final void setAutoMirrored(final boolean mirrored) {
        DrawableCompat.setAutoMirrored(delegate, mirrored);
    }

    @Override
    public final void jumpToCurrentState() {
        delegate.jumpToCurrentState();
    }

    @Override
    public void setHotspot(final float x, final float y) {
        DrawableCompat.setHotspot(delegate, x, y);
    }

    @Override
    public void setHotspotBounds(final int left, final int top, final int right, final int bottom) {
        DrawableCompat.setHotspotBounds(delegate, left, top, right, bottom);
    }
}
