/*
 * Implements the problem_type_item binding with dirty bits. Each setter stores its value, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits under
 * a lock and updates only the RadioButton properties those bits affect. Checked state and text are
 * pushed to the button. Position and click listener are never written to a view; they are read
 * when a click arrives, and the click goes on to the ChildPositionListener. Bit 0x10, set by
 * invalidateAll, forces all view updates at once.
 */
package com.calrorix.sms.plugin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calrorix.sms.plugin.BR;
import com.calrorix.sms.plugin.generated.callback.OnClickListener;

import androidx.databinding.DataBindingComponent;
import unnamed.ChildPositionListener;
import unnamed.TextViewUtils;

public class ProblemTypeItemBindingImpl extends ProblemTypeItemBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings receives no included-layout or ID table for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * A single listener created in the constructor with this binding and id 1. It is attached to
     * the button only on a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    // Bit 0x10 marks a full rebind
    private long mDirtyFlags = -1;

    public ProblemTypeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 sizes the bindings array: slot 0 holds the root LinearLayout and slot 1 the
        // RadioButton, as the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProblemTypeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioButton) bindings[1]
        );
        // Clears the tags on the bound views now that mapBindings has used them to locate the
        // views.
        this.feedbackProblemItem.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback2 = new OnClickListener(this, 1);
        // Resets the flags to the full-rebind bit, so the first executeBindings applies checked
        // state, listener and text even if no setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any pending single bits are replaced by 0x10, which
                // every mask in executeBindings includes, so nothing is skipped.
                mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning some setter or invalidateAll has not yet been
            // applied to the views.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an ID that is none of the four variables. A value of the wrong type
        // fails with ClassCastException at the cast.
        if (BR.problemType == variableId) {
            setProblemType((String) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.onClick == variableId) {
            setOnClick((ChildPositionListener) variable);
        }
        else if (BR.isChecked == variableId) {
            setIsChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProblemType(@Nullable String ProblemType) {
        this.mProblemType = ProblemType;
        synchronized(this) {
            // Bit 0x1 marks problemType. executeBindings tests it with mask 0x11 to update the
            // text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.problemType);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x2 marks position, but no mask in executeBindings includes it. Position is only
            // read when a click arrives, so changing it touches no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setOnClick(@Nullable ChildPositionListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            // Bit 0x4 marks onClick and, like position, causes no view update. The listener is
            // read at click time instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onClick);
        super.requestRebind();
    }
    @Override
    public void setIsChecked(@Nullable Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            // Bit 0x8 marks isChecked and is tested with mask 0x18 to set the button's checked
            // state.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isChecked);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean onClickJavaLangObjectNull = false;
        // Reads both fields at click time, so a later setPosition or setOnClick takes effect on
        // the next click without a rebind. A null listener drops the click, and a null position is
        // passed through as null.
        ChildPositionListener onClick = mOnClick;
        Integer position = mPosition;

        onClickJavaLangObjectNull = (onClick) != (null);
        if (onClickJavaLangObjectNull) {

            onClick.onChildPositionChanged(callbackArg_0, position);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing is observed, since the superclass was given a local field count of 0, so no
        // field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. A setter that runs during the view
            // updates below then sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isIsCheckedNull = false;
        boolean isIsCheckedNullBooleanUnbox = false;
        String problemType = mProblemType;
        Boolean isIsChecked = mIsChecked;
        boolean isIsCheckedJavaLangBooleanNull = false;

        // Worked case: after setIsChecked(null) the flags are 0x8, isIsCheckedNull stays false,
        // and the unboxed value keeps its default of false, so the button ends up unchecked. After
        // setIsChecked(true), the value unboxes to true.
        if ((dirtyFlags & 0x18L) != 0) {
                // true when isChecked is set
                isIsCheckedJavaLangBooleanNull = (isIsChecked) != (null);
            if (isIsCheckedJavaLangBooleanNull) {
                    isIsCheckedNull = true;
            }
        }

        if ((dirtyFlags & 0x18L) != 0) {

                if (isIsCheckedNull) {
                        isIsCheckedNullBooleanUnbox = ViewDataBinding.safeUnbox(isIsChecked);
                }
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // Compares first, so setChecked is called only when the state actually differs.
            if (this.feedbackProblemItem.isChecked() != isIsCheckedNullBooleanUnbox) {
                this.feedbackProblemItem.setChecked(isIsCheckedNullBooleanUnbox);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only on a full rebind. The listener object never changes, so setOnClick does not
            // reattach it.
            this.feedbackProblemItem.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Mask 0x11 matches a changed problemType or a full rebind. problemType may be null
            // here if it was never set.
            TextViewUtils.setTextIfChanged(this.feedbackProblemItem, problemType);
        }
    }
}
