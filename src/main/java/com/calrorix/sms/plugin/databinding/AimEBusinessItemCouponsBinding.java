/*
 * Declares the data binding class for the aim_e_business_item_coupons layout. It holds five child
 * view references and bindable variables: an OnItemClickListener action, a position, description,
 * price, unit, tag text, URL and two Boolean flags. The setters are abstract and must come from a
 * concrete subclass, while the getters return the stored protected fields. The static inflate and
 * bind overloads pass the layout ID and an optional binding component, null by default, to the
 * ViewDataBinding helpers that produce the instance.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.calrorix.sms.plugin.R;

import androidx.databinding.DataBindingUtil;
import unnamed.OnItemClickListener;

public abstract class AimEBusinessItemCouponsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView sign;

  @NonNull
  public final AppCompatTextView tag1;

  /**
   * Bindable fields stay null until the matching setter runs, so each getter may return null,
   * including the Boolean and Integer wrappers.
   */
  @Bindable
  protected OnItemClickListener mAction;

  @Bindable
  protected String mDescription;

  @Bindable
  protected Boolean mIsShowSign;

  @Bindable
  protected Boolean mIsShowTag1;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected String mPrice;

  @Bindable
  protected String mTag1;

  @Bindable
  protected String mUnit;

  @Bindable
  protected String mUrl;

  /**
   * Public so a concrete subclass can call it. _localFieldCount is forwarded to ViewDataBinding
   * along with the root view and the component.
   */
  public AimEBusinessItemCouponsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView description, ImageView image, AppCompatTextView price, AppCompatTextView sign,
      AppCompatTextView tag1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.image = image;
    this.price = price;
    this.sign = sign;
    this.tag1 = tag1;
  }

  /**
   * The getters below only read the protected fields, so a value shows through them only if the
   * concrete setter stored it there.
   */
  public abstract void setAction(@Nullable OnItemClickListener action);

  @Nullable
  public OnItemClickListener getAction() {
    return mAction;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setIsShowSign(@Nullable Boolean isShowSign);

  @Nullable
  public Boolean getIsShowSign() {
    return mIsShowSign;
  }

  public abstract void setIsShowTag1(@Nullable Boolean isShowTag1);

  @Nullable
  public Boolean getIsShowTag1() {
    return mIsShowTag1;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setPrice(@Nullable String price);

  @Nullable
  public String getPrice() {
    return mPrice;
  }

  public abstract void setTag1(@Nullable String tag1);

  @Nullable
  public String getTag1() {
    return mTag1;
  }

  public abstract void setUnit(@Nullable String unit);

  @Nullable
  public String getUnit() {
    return mUnit;
  }

  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  @NonNull
  public static AimEBusinessItemCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    // Reading the holder makes sure the binder mapper is initialized; the default component is null.
    DataBinderMapperImpl mapper = DataBindingUtil.mapper;
    // Delegates to the deprecated two-argument form with a null component, and does not attach to
    // any parent.
    return inflate(inflater, null);
  }

  @NonNull
  public static AimEBusinessItemCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = DataBindingUtil.mapper;
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AimEBusinessItemCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Generic inflation through ViewDataBinding using this layout's ID; the type argument casts
    // the result to this class.
    return ViewDataBinding.<AimEBusinessItemCouponsBinding>inflateInternal(inflater, R.layout.aim_e_business_item_coupons, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AimEBusinessItemCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above, with no parent and no attachment.
    return ViewDataBinding.<AimEBusinessItemCouponsBinding>inflateInternal(inflater, R.layout.aim_e_business_item_coupons, null, false, component);
  }

  public static AimEBusinessItemCouponsBinding bind(@NonNull View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.mapper;
    // Passes a null component, matching the default the inflate overloads use.
    return bind(view, null);
  }

  @Deprecated
  public static AimEBusinessItemCouponsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolved through ViewDataBinding.bind with this layout's ID, and the returned binding is
    // cast to this class.
    return (AimEBusinessItemCouponsBinding)bind(component, view, R.layout.aim_e_business_item_coupons);
  }
}
