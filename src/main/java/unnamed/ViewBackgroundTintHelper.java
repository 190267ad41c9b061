/*
 * Keeps a view's background tint in step with its background resource and with tints set through
 * the support setters. tintInfo holds the tint the drawable manager derives for the resource,
 * compoundTintInfo holds the support-set tint, and tmpTintInfo is scratch space.
 * applyBackgroundTint reads these and tints the current background, and each setter here ends by
 * calling it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;

public final class ViewBackgroundTintHelper {
    public TintInfo compoundTintInfo;
    /**
     * -1 means no background resource is set.
     */
    public int backgroundResId = -1;
    public TintInfo tintInfo;
    public TintInfo tmpTintInfo;
    public final AppCompatDrawableManager tintManager;
    public final View view;

    public ViewBackgroundTintHelper(View view) {
        this.view = view;
        // AppCompatDrawableManager.get() returns the shared manager used for every tint lookup
        // here.
        this.tintManager = AppCompatDrawableManager.get();
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        View view = this.view;
        // Attribute index 0 is the background resource, 1 the tint list and 2 the tint mode;
        // recycle in finally frees the array even if reading fails.
        TintTypedArray wrapper = TintTypedArray.obtainStyledAttributes(view.getContext(), attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        TypedArray array = wrapper.getWrappedTypeArray();
        try {
            if (array.hasValue(0)) {
                this.backgroundResId = array.getResourceId(0, -1);
                AppCompatDrawableManager manager = this.tintManager;
                Context context = view.getContext();
                int resId = this.backgroundResId;
                ColorStateList tintList;
                synchronized (manager) {
                    // Lookups hold the manager's lock because the manager is a shared instance.
                    tintList = manager.mResourceManager.getTintList(context, resId);
                }
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            if (array.hasValue(1)) {
                ColorStateList value = wrapper.getColorStateList(1);
                ViewCompat.setBackgroundTintList(view, value);
            }
            if (array.hasValue(2)) {
                // A missing or unrecognized mode value parses to the null default.
                PorterDuff.Mode tintMode = DrawableUtils.parseTintMode(array.getInt(2, -1), null);
                ViewCompat.setBackgroundTintMode(view, tintMode);
            }
        } finally {
            wrapper.recycle();
        }
    }

    public final void setBackgroundResource(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        AppCompatDrawableManager manager = this.tintManager;
        ColorStateList tintList;
        // Without a manager the resource tint is cleared, as if the resource had none.
        if (manager != null) {
            Context context = this.view.getContext();
            synchronized (manager) {
                tintList = manager.mResourceManager.getTintList(context, backgroundResId);
            }
        } else {
            tintList = null;
        }
        setInternalBackgroundTint(tintList);
        applyBackgroundTint();
    }

    public final void setSupportBackgroundTintList(ColorStateList tintList) {
        if (this.compoundTintInfo == null) {
            this.compoundTintInfo = new TintInfo();
        }
        TintInfo info = this.compoundTintInfo;
        // tintList is paired with the hasTintMode flag here and in setInternalBackgroundTint, and
        // tintMode with hasTintList; applyBackgroundTint tests the same flags, so keep this
        // pairing when changing any of them.
        info.tintList = tintList;
        info.hasTintMode = true;
        applyBackgroundTint();
    }

    public final ColorStateList getSupportBackgroundTintList() {
        if (this.compoundTintInfo != null) {
            return this.compoundTintInfo.tintList;
        }
        return null;
    }

    public final void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.compoundTintInfo == null) {
            this.compoundTintInfo = new TintInfo();
        }
        TintInfo info = this.compoundTintInfo;
        info.tintMode = tintMode;
        info.hasTintList = true;
        applyBackgroundTint();
    }

    public final PorterDuff.Mode getSupportBackgroundTintMode() {
        if (this.compoundTintInfo != null) {
            return this.compoundTintInfo.tintMode;
        }
        return null;
    }

    /**
     * Does nothing without a background. When a resource tint exists, a tint set directly on the
     * view through ViewCompat wins. Otherwise the support-set tint is used, and the resource tint
     * only when no support-set tint is present.
     */
    public final void applyBackgroundTint() {
        View view = this.view;
        Drawable background = view.getBackground();
        if (background != null) {
            if (this.tintInfo != null) {
                if (this.tmpTintInfo == null) {
                    this.tmpTintInfo = new TintInfo();
                }
                TintInfo info = this.tmpTintInfo;
                // The scratch info is cleared before each use so values from a previous call
                // cannot leak in.
                info.tintList = null;
                info.hasTintMode = false;
                info.tintMode = null;
                info.hasTintList = false;
                ColorStateList tintList = ViewCompat.getBackgroundTintList(view);
                if (tintList != null) {
                    info.hasTintMode = true;
                    info.tintList = tintList;
                }
                PorterDuff.Mode mode = ViewCompat.getBackgroundTintMode(view);
                if (mode != null) {
                    info.hasTintList = true;
                    info.tintMode = mode;
                }
                if (info.hasTintMode || info.hasTintList) {
                    AppCompatDrawableManager.tintDrawable(background, info, view.getDrawableState());
                    return;
                }
            }
            if (this.compoundTintInfo != null) {
                AppCompatDrawableManager.tintDrawable(background, this.compoundTintInfo, view.getDrawableState());
            } else if (this.tintInfo != null) {
                AppCompatDrawableManager.tintDrawable(background, this.tintInfo, view.getDrawableState());
            }
        }
    }

    public final void resetBackgroundTint() {
        // Clears the resource id and the resource tint; the support-set tint is kept.
        this.backgroundResId = -1;
        setInternalBackgroundTint(null);
        applyBackgroundTint();
    }

    public final void setInternalBackgroundTint(ColorStateList tintList) {
        // A null list drops the resource tint entirely rather than keeping an empty TintInfo.
        if (tintList != null) {
            if (this.tintInfo == null) {
                this.tintInfo = new TintInfo();
            }
            TintInfo tintInfo = this.tintInfo;
            tintInfo.tintList = tintList;
            tintInfo.hasTintMode = true;
        } else {
            this.tintInfo = null;
        }
        applyBackgroundTint();
    }
}
