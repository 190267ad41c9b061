/*
 * Binds a list item with an image, a description, a price with a sign view showing unit, two tags
 * and a button, from thirteen nullable variables. Each setter stores its value into the base class
 * field, sets its own bit in mDirtyFlags under the instance lock and requests a rebind.
 * executeBindings then takes and clears the bits and rewrites only the views whose inputs changed.
 * Bit 0x2000 marks a full refresh, set by invalidateAll from the constructor; it is in every
 * update mask, so the first pass writes every view, runs one-time setup and attaches both click
 * listeners. Image and button clicks both end in _internalCallbackOnClick, which passes the
 * clicked view and the current position to action.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.plugin.BR;
import com.calrorix.sms.plugin.R;
import com.calrorix.sms.plugin.generated.callback.OnClickListener;

/**
 * Serves as the listener for two click wrappers, source ids 1 and 2.
 */
public class AimEBusinessItemMultiBindingImpl extends AimEBusinessItemMultiBinding implements OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Bits 0x1 through 0x1000 mark, in setter order: unit, position, isShowButton, tag2,
     * isShowTag2, description, price, action, url, tag1, buttonName, isShowTag1 and isShowSign.
     * 0x2000 is the full refresh. The field starts at -1L until the constructor's invalidateAll
     * sets it to 0x2000.
     */
    private long mDirtyFlags = -1L;

    public AimEBusinessItemMultiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                            @NonNull View root) {
        // Expects eight tagged views. Index 0 is the root layout, 1 the image, 2 description, 3
        // tag1, 4 tag2, 5 sign, 6 price and 7 the button, matching the parameter order of the base
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AimEBusinessItemMultiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatButton) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2], (android.widget.ImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        // mapBindings has already found each view through its tag, so the tags are cleared.
        this.button.setTag(null);
        this.description.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (com.calrorix.sms.feature.ui.view.CommonConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.price.setTag(null);
        this.sign.setTag(null);
        this.tag1.setTag(null);
        this.tag2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 2);
        // Id 1 is the image's callback and id 2 (mCallback6) the button's; these are the sourceId
        // values that _internalCallbackOnClick switches on.
        mCallback5 = new OnClickListener(this, 1);
        // Called last, after both callbacks exist, because the full refresh it schedules is what
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 0x2000 alone is in every mask in executeBindings, so it
            // forces a full write.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false and leaves the flags unchanged; a value of the wrong type
        // throws ClassCastException at its cast.
        boolean variableSet = true;
        if (BR.unit == variableId) {
            setUnit((String) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else if (BR.isShowButton == variableId) {
            setIsShowButton((Boolean) variable);
        } else if (BR.tag2 == variableId) {
            setTag2((String) variable);
        } else if (BR.isShowTag2 == variableId) {
            setIsShowTag2((Boolean) variable);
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
        } else if (BR.buttonName == variableId) {
            setButtonName((String) variable);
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
        this.mUnit = Unit;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.unit);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        // Bit 0x2 is in no update mask; position is read only when a click arrives.
        this.mPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setIsShowButton(@Nullable Boolean IsShowButton) {
        // Bit 0x4 drives only the button's visibility; the button's text comes from buttonName
        // under bit 0x400.
        this.mIsShowButton = IsShowButton;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isShowButton);
        super.requestRebind();
    }

    @Override
    public void setTag2(@Nullable String Tag2) {
        this.mTag2 = Tag2;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.tag2);
        super.requestRebind();
    }

    @Override
    public void setIsShowTag2(@Nullable Boolean IsShowTag2) {
        this.mIsShowTag2 = IsShowTag2;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isShowTag2);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.description);
        super.requestRebind();
    }

    @Override
    public void setPrice(@Nullable String Price) {
        this.mPrice = Price;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }

    @Override
    public void setAction(@Nullable unnamed.OnItemClickListener Action) {
        // Bit 0x80 is in no update mask; the listener is read only at click time.
        this.mAction = Action;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.action);
        super.requestRebind();
    }

    @Override
    public void setUrl(@Nullable String Url) {
        this.mUrl = Url;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.url);
        super.requestRebind();
    }

    @Override
    public void setTag1(@Nullable String Tag1) {
        this.mTag1 = Tag1;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.tag1);
        super.requestRebind();
    }

    @Override
    public void setButtonName(@Nullable String ButtonName) {
        this.mButtonName = ButtonName;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.buttonName);
        super.requestRebind();
    }

    @Override
    public void setIsShowTag1(@Nullable Boolean IsShowTag1) {
        this.mIsShowTag1 = IsShowTag1;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.isShowTag1);
        super.requestRebind();
    }

    @Override
    public void setIsShowSign(@Nullable Boolean IsShowSign) {
        this.mIsShowSign = IsShowSign;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.isShowSign);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this returns false and
        // sets no flags.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a setter running during this pass
            // leaves its bit set for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once; every block below uses only these local copies.
        java.lang.String unit = mUnit;
        java.lang.Boolean isShowButton = mIsShowButton;
        java.lang.String tag2 = mTag2;
        java.lang.Boolean isShowTag2 = mIsShowTag2;
        java.lang.String description = mDescription;
        java.lang.String price = mPrice;
        java.lang.String url = mUrl;
        java.lang.String tag1 = mTag1;
        java.lang.String buttonName = mButtonName;
        java.lang.Boolean isShowTag1 = mIsShowTag1;
        java.lang.Boolean isShowSign = mIsShowSign;
        int isShowButtonViewVISIBLEViewGONE = 0;
        int tag2ViewGONECast = 0;
        int tag1Cast = 0;
        float price1 = 0;
        int viewVISIBLEViewGONECast = 0;
        boolean isShowSignJavaLangObjectNull = false;
        boolean isShowTag11 = false;
        boolean isShowTag21 = false;
        boolean isShowButton1 = false;

        // 0x2004 is the full refresh or an isShowButton change. The boolean local defaults to
        // false, so null or FALSE gives GONE and TRUE gives VISIBLE.
        if ((dirtyFlags & 0x2004L) != 0) {


            if (isShowButton != null) {
                // read isShowButton.booleanValue()
                isShowButton1 = isShowButton;
            }
            // The branch is recorded only in high bits of the local copy; mDirtyFlags stays
            // cleared.
            if ((dirtyFlags & 0x2004L) != 0) {
                if (isShowButton1) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }


            // read isShowButton ? View.VISIBLE : View.GONE
            isShowButtonViewVISIBLEViewGONE = ((isShowButton1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x2010 is the full refresh or an isShowTag2 change; null counts as false, which hides
        // tag2 with GONE.
        if ((dirtyFlags & 0x2010L) != 0) {


            if (isShowTag2 != null) {
                // read isShowTag2.booleanValue()
                isShowTag21 = isShowTag2;
            }
            if ((dirtyFlags & 0x2010L) != 0) {
                if (isShowTag21) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }


            // read isShowTag2 ? View.VISIBLE : View.GONE
            tag2ViewGONECast = ((isShowTag21) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x2800 is the full refresh or an isShowTag1 change. Here a hidden tag1 is GONE and gives
        // up its space, whereas the coupon item uses INVISIBLE.
        if ((dirtyFlags & 0x2800L) != 0) {


            if (isShowTag1 != null) {
                // read isShowTag1.booleanValue()
                isShowTag11 = isShowTag1;
            }
            if ((dirtyFlags & 0x2800L) != 0) {
                if (isShowTag11) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }


            // read isShowTag1 ? View.VISIBLE : View.GONE
            tag1Cast = ((isShowTag11) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x3000 is the full refresh or an isShowSign change. Example: TRUE makes sign VISIBLE
        // with a price start margin of R.dimen.no_distance. A null or FALSE value makes sign GONE
        // and uses R.dimen.margin_12. Both margins are read as pixel floats by getDimension.
        if ((dirtyFlags & 0x3000L) != 0) {


            if (isShowSign != null) {
                // read isShowSign.booleanValue()
                isShowSignJavaLangObjectNull = isShowSign;
            }
            if ((dirtyFlags & 0x3000L) != 0) {
                if (isShowSignJavaLangObjectNull) {
                    dirtyFlags |= 0x00a00000L;
                } else {
                    dirtyFlags |= 0x00500000L;
                }
            }


            // read isShowSign ? View.VISIBLE : View.GONE
            viewVISIBLEViewGONECast = ((isShowSignJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // read isShowSign ? @dimen/no_distance : @dimen/margin_12
            price1 = isShowSignJavaLangObjectNull ? this.price.getResources().getDimension(R.dimen.no_distance) : this.price.getResources().getDimension(R.dimen.margin_12);
        }
        // Full refresh only: one-time setup for every view, mCallback6 on the button and
        // mCallback5 on the image. sign gets only setupView in this block.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.button.setOnClickListener(mCallback6);
            unnamed.ViewBindingAdapters.setupView(this.button);
            unnamed.ViewBindingAdapters.setupText(this.description);
            unnamed.ViewBindingAdapters.setupView(this.description);
            this.image.setOnClickListener(mCallback5);
            unnamed.ViewBindingAdapters.setupView(this.image);
            unnamed.ViewBindingAdapters.setupView(this.mboundView0);
            unnamed.ViewBindingAdapters.setupText(this.price);
            unnamed.ViewBindingAdapters.setupView(this.price);
            unnamed.ViewBindingAdapters.setupView(this.sign);
            unnamed.ViewBindingAdapters.setupText(this.tag1);
            unnamed.ViewBindingAdapters.setupView(this.tag1);
            unnamed.ViewBindingAdapters.setupText(this.tag2);
            unnamed.ViewBindingAdapters.setupView(this.tag2);
        }
        // The button's text and visibility come from separate variables and masks, 0x2400 and
        // 0x2004, so each can change without rewriting the other.
        if ((dirtyFlags & 0x2400L) != 0) {
            unnamed.TextViewUtils.setTextIfChanged(this.button, buttonName);
        }
        if ((dirtyFlags & 0x2004L) != 0) {
            this.button.setVisibility(isShowButtonViewVISIBLEViewGONE);
        }
        // 0x2020 is the full refresh or a description change.
        if ((dirtyFlags & 0x2020L) != 0) {
            unnamed.TextViewUtils.setTextIfChanged(this.description, description);
        }
        // 0x2100 is the full refresh or a url change; url is passed on as is, null included.
        if ((dirtyFlags & 0x2100L) != 0) {
            unnamed.ViewBindingAdapters.setImageUrl(this.image, url);
        }
        if ((dirtyFlags & 0x2040L) != 0) {
            unnamed.TextViewUtils.setTextIfChanged(this.price, price);
        }
        // The margin and the sign's visibility both come from the 0x3000 block above, so they are
        // written together.
        if ((dirtyFlags & 0x3000L) != 0) {
            unnamed.ViewBindingAdapters.setStartMargin(this.price, price1);
            this.sign.setVisibility(viewVISIBLEViewGONECast);
        }
        // The sign view shows unit (bit 0x1), not the price.
        if ((dirtyFlags & 0x2001L) != 0) {
            unnamed.TextViewUtils.setTextIfChanged(this.sign, unit);
        }
        if ((dirtyFlags & 0x2200L) != 0) {
            unnamed.TextViewUtils.setTextIfChanged(this.tag1, tag1);
        }
        if ((dirtyFlags & 0x2800L) != 0) {
            this.tag1.setVisibility(tag1Cast);
        }
        // tag2's text (0x2008) and its visibility (0x2010) are gated separately.
        if ((dirtyFlags & 0x2008L) != 0) {
            unnamed.TextViewUtils.setTextIfChanged(this.tag2, tag2);
        }
        if ((dirtyFlags & 0x2010L) != 0) {
            this.tag2.setVisibility(tag2ViewGONECast);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to the OnClickListener wrapper: 2 for the button and 1 for the
        // image. Any other id does nothing. Both cases call the same onItemClick, so the listener
        // tells them apart only by the view it receives.
        switch (sourceId) {
            case 2: {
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

                // A null position is passed on as null, and a null action makes the click do
                // nothing.
                positionJavaLangObjectNull = (position) != (null);
                if (positionJavaLangObjectNull) {


                    position1 = position;
                }
                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {

                    // callbackArg_0 is the clicked button.
                    action.onItemClick(callbackArg_0, position1);
                }
                break;
            }
            case 1: {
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

                // Same handling as case 2, but the click comes from the image.
                positionJavaLangObjectNull = (position) != (null);
                if (positionJavaLangObjectNull) {


                    position1 = position;
                }
                actionJavaLangObjectNull = (action) != (null);
                if (actionJavaLangObjectNull) {

                    // callbackArg_0 is the clicked image view.
                    action.onItemClick(callbackArg_0, position1);
                }
                break;
            }
        }
    }
}
