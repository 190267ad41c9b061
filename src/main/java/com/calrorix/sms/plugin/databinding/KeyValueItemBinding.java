/*
 * Holds typed references to the three views of the key_value_item layout and to the bound TedKV
 * item, and gives static ways to obtain one. The inflate overloads create the layout and its
 * binding through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view
 * through ViewDataBinding.bind. The overloads without a binding component pass null and delegate
 * to the deprecated ones that take it. setData is abstract, so the subclass decides how a new item
 * reaches the views, while getData only reads back mData.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.calrorix.sms.model.TedKV;
import com.calrorix.sms.plugin.R;

import androidx.databinding.DataBindingUtil;

public abstract class KeyValueItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView copy;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView value;

  /**
   * Last item given to setData, read back by getData and by the subclass when it rebinds; null
   * until setData is first called.
   */
  protected TedKV mData;

  /**
   * Receives views the subclass has already located; _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  public KeyValueItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView copy, AppCompatTextView titleView, AppCompatTextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copy = copy;
    this.titleView = titleView;
    this.value = value;
  }

  public abstract void setData(@Nullable TedKV data);

  @Nullable
  public TedKV getData() {
    return mData;
  }

  @NonNull
  public static KeyValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Touches the mapper holder so that it is initialized before inflating
    DataBinderMapperImpl mapper = DataBindingUtil.mapper;
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static KeyValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root and attachToRoot are forwarded unchanged, and the layout is always
    // R.layout.key_value_item.
    return ViewDataBinding.<KeyValueItemBinding>inflateInternal(inflater, R.layout.key_value_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static KeyValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same mapper access as the three-argument inflate, then a null binding component is passed
    // on.
    DataBinderMapperImpl mapper = DataBindingUtil.mapper;
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static KeyValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attaching, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<KeyValueItemBinding>inflateInternal(inflater, R.layout.key_value_item, null, false, bindingComponent);
  }

  @NonNull
  public static KeyValueItemBinding bind(@NonNull View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.mapper;
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static KeyValueItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The result is cast to this type, so the view is expected to be the root of a key_value_item
    // layout.
    return (KeyValueItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.key_value_item);
  }
}
