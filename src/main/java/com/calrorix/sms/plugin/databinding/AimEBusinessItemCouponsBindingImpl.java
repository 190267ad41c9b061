/*
 * Binds one coupon list item from nine nullable variables: unit, position, description, price,
 * action, url, tag1, isShowTag1 and isShowSign. Each setter stores its value, sets its own bit in
 * mDirtyFlags under the instance lock and requests a rebind. Later, executeBindings takes and
 * clears those bits and writes only the views whose inputs changed. Bit 0x200 means a full
 * refresh; invalidateAll sets it from the constructor, so the first pass writes every view, runs
 * one-time setup and attaches the image click listener. position and action feed no view; they are
 * read only when the image is clicked, in _internalCallbackOnClick.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.plugin.BR;
import com.calrorix.sms.plugin.R;
import com.calrorix.sms.plugin.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so the click wrapper built in the constructor sends image
 * clicks back to _internalCallbackOnClick with its source id.
 */
public class AimEBusinessItemCouponsBindingImpl extends AimEBusinessItemCouponsBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-only view table, and it
     * finds every bound view by its binding tag alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final com.calrorix.sms.feature.ui.view.CommonConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x200. Bits
     * 0x1 through 0x100 each mark one variable, in the order of the setters below.
     */
    private long mDirtyFlags = -1L;

    public AimEBusinessItemCouponsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                              @NonNull View root) {
        // Expects six tagged views; each array index is a view's binding tag number, and index 0
        // is the root CommonConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AimEBusinessItemCouponsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (android.widget.ImageView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
        // mapBindings has already found these views through their tags, so each tag is cleared
        // here.
        this.description.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (com.calrorix.sms.feature.ui.view.CommonConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price.setTag(null);
        this.sign.setTag(null);
        this.tag1.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Must run after mCallback1 exists, because the full refresh it schedules is what attaches
        // mCallback1 to the image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Every update mask in executeBindings contains 0x200, so
            // this one bit forces every view to be rewritten on the next pass.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setter call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on the BR id. An unknown id returns false and changes nothing; a value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.unit == variableId) {
            setUnit((String) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else if (BR.description == variableId) {
            setDescription((String) variable);
        } else if (BR.price == variableId) {
            setPrice((String) variable);
        } else if (BR.action == variableId) {
            setAction((unnamed.OnItemClickListener) variable);
        } else if (BR.url == variableId) {
            setUrl((String) variable);
        } else if (BR.tag1 == variableId) {
            setTag1((String) variable);
        } else if (BR.isShowTag1 == variableId) {
            setIsShowTag1((Boolean) variable);
        } else if (BR.isShowSign == variableId) {
            setIsShowSign((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUnit(@Nullable String Unit) {
        // Views are not touched here; they change only when executeBindings runs, so several
        // setter calls before that pass are applied together.
        this.mUnit = Unit;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.unit);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        // Bit 0x2 is in no update mask, so no view is rewritten; the new position is used at the
        // next image click.
        this.mPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.description);
        super.requestRebind();
    }

    @Override
    public void setPrice(@Nullable String Price) {
        this.mPrice = Price;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }

    @Override
    public void setAction(@Nullable unnamed.OnItemClickListener Action) {
        // Bit 0x10 is also in no update mask; the listener is read only when a click arrives.
        this.mAction = Action;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.action);
        super.requestRebind();
    }

    @Override
    public void setUrl(@Nullable String Url) {
        this.mUrl = Url;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.url);
        super.requestRebind();
    }

    @Override
    public void setTag1(@Nullable String Tag1) {
        this.mTag1 = Tag1;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.tag1);
        super.requestRebind();
    }

    @Override
    public void setIsShowTag1(@Nullable Boolean IsShowTag1) {
        this.mIsShowTag1 = IsShowTag1;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isShowTag1);
        super.requestRebind();
    }

    @Override
    public void setIsShowSign(@Nullable Boolean IsShowSign) {
        this.mIsShowSign = IsShowSign;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.isShowSign);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the super constructor receives a local field count of
        // 0), so this returns false and sets no flags.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a setter that runs during this pass
            // leaves its bit set for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once; every block below uses only these local copies.
        java.lang.String unit = mUnit;
        java.lang.String description = mDescription;
        java.lang.String price = mPrice;
        java.lang.String url = mUrl;
        java.lang.String tag1 = mTag1;
        java.lang.Boolean isShowTag1 = mIsShowTag1;
        java.lang.Boolean isShowSign = mIsShowSign;
        int tag1Cast = 0;
        int viewVISIBLEViewGONECast = 0;
        float price1 = 0;
        boolean isShowSignJavaLangObjectNull = false;
        boolean isShowTag11 = false;

        // 0x280 is the full refresh (0x200) or an isShowTag1 change (0x80). A null isShowTag1
        // leaves isShowTag11 false, so tag1 becomes INVISIBLE and still takes its space in the
        // layout.
        if ((dirtyFlags & 0x280L) != 0) {


            if (isShowTag1 != null) {
                // read isShowTag1.booleanValue()
                isShowTag11 = isShowTag1;
            }
            // The chosen branch is recorded only in high bits of the local copy; mDirtyFlags stays
            // cleared.
            if ((dirtyFlags & 0x280L) != 0) {
                if (isShowTag11) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }


            // read isShowTag1 ? View.VISIBLE : View.INVISIBLE
            tag1Cast = ((isShowTag11) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // 0x300 is the full refresh or an isShowSign change. Example: TRUE makes sign VISIBLE and
        // gives price a start margin of R.dimen.no_distance. A null or FALSE value makes sign GONE
        // and uses R.dimen.margin_6 instead. getDimension returns the value in pixels as a float.
        if ((dirtyFlags & 0x300L) != 0) {


            if (isShowSign != null) {
                // read isShowSign.booleanValue()
                isShowSignJavaLangObjectNull = isShowSign;
            }
            if ((dirtyFlags & 0x300L) != 0) {
                if (isShowSignJavaLangObjectNull) {
                    dirtyFlags |= 0x2800L;
                } else {
                    dirtyFlags |= 0x1400L;
                }
            }


            // read isShowSign ? View.VISIBLE : View.GONE
            viewVISIBLEViewGONECast = ((isShowSignJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // read isShowSign ? @dimen/no_distance : @dimen/margin_6
            price1 = this.price.getResources().getDimension(isShowSignJavaLangObjectNull ? R.dimen.no_distance : R.dimen.margin_6);
        }
        // From here on, each write is gated on 0x200 plus the bit of the variable it reads. For
        // example, 0x204 covers description, so only views whose inputs changed are written.
        if ((dirtyFlags & 0x204L) != 0) {
            unnamed.TextViewUtils.setTextIfChanged(this.description, description);
        }
        // Full refresh only: one-time setup for every view, and mCallback1 installed as the
        // image's click listener.
        if ((dirtyFlags & 0x200L) != 0) {
            unnamed.ViewBindingAdapters.setupText(this.description);
            unnamed.ViewBindingAdapters.setupView(this.description);
            this.image.setOnClickListener(mCallback1);
            unnamed.ViewBindingAdapters.setupView(this.image);
            unnamed.ViewBindingAdapters.setupView(this.mboundView0);
            unnamed.ViewBindingAdapters.setupText(this.price);
            unnamed.ViewBindingAdapters.setupView(this.price);
            unnamed.ViewBindingAdapters.setupText(this.sign);
            unnamed.ViewBindingAdapters.setupView(this.sign);
            unnamed.ViewBindingAdapters.setupText(this.tag1);
            unnamed.ViewBindingAdapters.setupView(this.tag1);
        }
        // 0x220 is the full refresh or a url change; url is passed on as is, null included.
        if ((dirtyFlags & 0x220L) != 0) {
            unnamed.ViewBindingAdapters.setImageUrl(this.image, url);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            unnamed.TextViewUtils.setTextIfChanged(this.price, price);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // The margin and the sign's visibility are written together because both come from the
            // isShowSign block above.
            unnamed.ViewBindingAdapters.setStartMargin(this.price, price1);
            this.sign.setVisibility(viewVISIBLEViewGONECast);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            // The sign view shows unit (bit 0x1), not the price.
            unnamed.TextViewUtils.setTextIfChanged(this.sign, unit);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            unnamed.TextViewUtils.setTextIfChanged(this.tag1, tag1);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // Uses the same 0x280 mask as the block that computed tag1Cast.
            this.tag1.setVisibility(tag1Cast);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        Integer position = mPosition;
        // position != null
        boolean positionJavaLangObjectNull = false;
        // position
        java.lang.Integer position1 = null;
        // action
        unnamed.OnItemClickListener action = mAction;
        // action != null
        boolean actionJavaLangObjectNull = false;

        // sourceId is not checked because only id 1 exists here. A null position is passed on as
        // null, and a null action makes the click do nothing.
        positionJavaLangObjectNull = (position) != (null);
        if (positionJavaLangObjectNull) {


            position1 = position;
        }
        actionJavaLangObjectNull = (action) != (null);
        if (actionJavaLangObjectNull) {

            // callbackArg_0 is the clicked image view.
            action.onItemClick(callbackArg_0, position1);
        }
    }
}
