/*
 * Declares the base binding for the aim_e_business_item_multi layout. Thirteen @Bindable fields
 * hold the item's values, and seven public final fields expose the bound views. Static inflate and
 * bind methods create a binding for that layout, or attach one, through ViewDataBinding. The
 * setters are abstract, so storing a value and scheduling view updates belongs to
 * AimEBusinessItemMultiBindingImpl below. The getters only return the last stored value, which is
 * null until it is set.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.calrorix.sms.plugin.R;

import androidx.databinding.DataBindingUtil;
import unnamed.OnItemClickListener;

public abstract class AimEBusinessItemMultiBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected String mUnit;
    @Bindable
    protected Integer mPosition;
    @Bindable
    protected Boolean mIsShowButton;
    @Bindable
    protected String mTag2;
    @Bindable
    protected Boolean mIsShowTag2;
    @Bindable
    protected String mDescription;
    @Bindable
    protected String mPrice;
    @Bindable
    protected String mUrl;
    @Bindable
    protected String mTag1;
    @Bindable
    protected String mButtonName;
    @Bindable
    protected Boolean mIsShowTag1;
    @Bindable
    protected Boolean mIsShowSign;
    @Bindable
    protected OnItemClickListener mAction;
    /**
     * Set once from the subclass's mapBindings array and never reassigned.
     */
    public final androidx.appcompat.widget.AppCompatButton button;
    public final androidx.appcompat.widget.AppCompatTextView description;
    public final android.widget.ImageView image;
    public final androidx.appcompat.widget.AppCompatTextView price;
    public final androidx.appcompat.widget.AppCompatTextView sign;
    public final androidx.appcompat.widget.AppCompatTextView tag1;
    public final androidx.appcompat.widget.AppCompatTextView tag2;

    public AimEBusinessItemMultiBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatButton button, androidx.appcompat.widget.AppCompatTextView description, android.widget.ImageView image, androidx.appcompat.widget.AppCompatTextView price, androidx.appcompat.widget.AppCompatTextView sign, androidx.appcompat.widget.AppCompatTextView tag1, androidx.appcompat.widget.AppCompatTextView tag2) {
        // _localFieldCount is the number of observable fields the binding watches; the
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.description = description;
        this.image = image;
        this.price = price;
        this.sign = sign;
        this.tag1 = tag1;
        this.tag2 = tag2;
    }

    /**
     * The implementation stores the value, sets a dirty bit and requests a rebind instead of
     * writing views directly.
     */
    public abstract void setUnit(@Nullable String Unit);

    public abstract void setPosition(@Nullable Integer Position);

    public abstract void setIsShowButton(@Nullable Boolean IsShowButton);

    public abstract void setTag2(@Nullable String Tag2);

    public abstract void setIsShowTag2(@Nullable Boolean IsShowTag2);

    public abstract void setDescription(@Nullable String Description);

    public abstract void setPrice(@Nullable String Price);

    public abstract void setUrl(@Nullable String Url);

    public abstract void setTag1(@Nullable String Tag1);

    public abstract void setButtonName(@Nullable String ButtonName);

    public abstract void setIsShowTag1(@Nullable Boolean IsShowTag1);

    public abstract void setIsShowSign(@Nullable Boolean IsShowSign);

    public abstract void setAction(@Nullable OnItemClickListener Action);

    /**
     * Getters return the stored field only; the views may not show a newly set value until the
     * next binding pass.
     */
    @Nullable
    public String getUnit() {
        return mUnit;
    }

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    @Nullable
    public Boolean getIsShowButton() {
        return mIsShowButton;
    }

    @Nullable
    public String getTag2() {
        return mTag2;
    }

    @Nullable
    public Boolean getIsShowTag2() {
        return mIsShowTag2;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    @Nullable
    public String getPrice() {
        return mPrice;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    @Nullable
    public String getTag1() {
        return mTag1;
    }

    @Nullable
    public String getButtonName() {
        return mButtonName;
    }

    @Nullable
    public Boolean getIsShowTag1() {
        return mIsShowTag1;
    }

    @Nullable
    public Boolean getIsShowSign() {
        return mIsShowSign;
    }

    @Nullable
    public OnItemClickListener getAction() {
        return mAction;
    }

    @NonNull
    public static AimEBusinessItemMultiBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // reads the shared mapper so its holder is initialized
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        // Delegates with a null component. As with LayoutInflater, a null root gives an unattached
        // view and attachToRoot then has no effect.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static AimEBusinessItemMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed layout and casts the resulting binding to this type.
        return (AimEBusinessItemMultiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.aim_e_business_item_multi,
                root, attachToRoot, component);
    }

    @NonNull
    public static AimEBusinessItemMultiBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // reads the shared mapper so its holder is initialized
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        // With no parent, the root is created detached and no parent layout params are applied.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static AimEBusinessItemMultiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AimEBusinessItemMultiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.aim_e_business_item_multi,
                null, false, component);
    }

    public static AimEBusinessItemMultiBinding bind(@NonNull android.view.View view) {
        // reads the shared mapper so its holder is initialized
        DataBinderMapperImpl mapper = DataBindingUtil.mapper;
        // view must be the root of an inflated aim_e_business_item_multi layout.
        return bind(view, null);
    }

    @Deprecated
    public static AimEBusinessItemMultiBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this view under this layout id and casts it to this type.
        return (AimEBusinessItemMultiBinding) ViewDataBinding.bind(component, view, R.layout.aim_e_business_item_multi);
    }
}
