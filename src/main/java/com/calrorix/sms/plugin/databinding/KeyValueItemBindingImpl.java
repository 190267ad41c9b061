/*
 * Binds a TedKV item to the key_value_item views: the key goes to titleView and the trimmed value
 * goes to value, while copy is only looked up and never written. setData stores the item, sets
 * dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings later takes
 * and clears the flags under the object lock and writes both texts if either bit was set. Until
 * then hasPendingBindings reports true.
 */
package com.calrorix.sms.plugin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.BR;
import com.calrorix.sms.plugin.R;

import androidx.databinding.DataBindingComponent;

public class KeyValueItemBindingImpl extends KeyValueItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only copy is found through this id table, at slot 3 of the bindings array; mapBindings
        // locates the root and the two text views without it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.copy, 3);
    }
    // views
    @NonNull
    private final CommonConstraintLayout mboundView0;

    public KeyValueItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 titleView, 2 value and 3 copy, matching the casts in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KeyValueItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (CommonConstraintLayout) bindings[0];
        // The tags are cleared once mapBindings has located the views.
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings writes both texts even if setData is never called. It
        // also replaces the field's initial all-ones value with 0x2, because field initializers
        // run right after the super call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is handled; any other id returns false and leaves the binding unchanged.
        if (BR.data == variableId) {
            setData((com.calrorix.sms.model.TedKV) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.calrorix.sms.model.TedKV Data) {
        // The item is stored before the flag is set, so a rebind triggered by the flag sees the
        // new item.
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 means the item changed. Together with bit 0x2 from invalidateAll, these are
            // the only bits used, and executeBindings tests them together as 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and no field change
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and resetting in one locked step means a setData that runs during binding
            // sets fresh bits and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.calrorix.sms.model.TedKV data = mData;
        java.lang.String dataValueTrim = null;
        java.lang.String dataKey = null;
        java.lang.String dataValue = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves key and value null, so both views are then given null text.
                if (data != null) {
                    // read data.key
                    dataKey = data.key;
                    // read data.value
                    dataValue = data.value;
                }


                // read data.value.trim()
                dataValueTrim = (dataValue) != null ? dataValue.trim() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            unnamed.TextViewUtils.setTextIfChanged(this.titleView, dataKey);
            unnamed.TextViewUtils.setTextIfChanged(this.value, dataValueTrim);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
