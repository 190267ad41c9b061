/*
 * Declares the data-binding contract for the problem_type_item layout: one RadioButton and four
 * bindable variables held in protected fields. The setters are abstract, so a subclass decides how
 * storing a value schedules view updates, while the getters only read the fields. Every static
 * inflate overload ends in ViewDataBinding.inflateInternal with the problem_type_item layout ID,
 * and both bind overloads end in ViewDataBinding's bind with that same ID.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.calrorix.sms.plugin.R;

import androidx.databinding.DataBindingUtil;
import unnamed.ChildPositionListener;

public abstract class ProblemTypeItemBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton feedbackProblemItem;

  /**
   * Null until setIsChecked runs. The getters return whatever was last stored, including null.
   */
  protected Boolean mIsChecked;

  protected ChildPositionListener mOnClick;

  protected Integer mPosition;

  protected String mProblemType;

  /**
   * The first three arguments are passed unchanged to ViewDataBinding. The RadioButton is stored
   * so callers can reach it without a lookup.
   */
  public ProblemTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton feedbackProblemItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackProblemItem = feedbackProblemItem;
  }

  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    return mIsChecked;
  }

  public abstract void setOnClick(@Nullable ChildPositionListener onClick);

  @Nullable
  public ChildPositionListener getOnClick() {
    return mOnClick;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setProblemType(@Nullable String problemType);

  @Nullable
  public String getProblemType() {
    return mProblemType;
  }

  @NonNull
  public static ProblemTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBinderMapperImpl mapper = DataBindingUtil.mapper;
    // Delegates with no binding component, which reaches the deprecated overload that calls
    // inflate with a null parent and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  public static ProblemTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBinderMapperImpl mapper = DataBindingUtil.mapper;
    // Adds a null binding component and forwards to the overload that does the inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ProblemTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // All inflate paths end here, so the layout ID is fixed in one place.
    return ViewDataBinding.<ProblemTypeItemBinding>inflateInternal(inflater, R.layout.problem_type_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ProblemTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static ProblemTypeItemBinding bind(@NonNull View view) {
    DataBinderMapperImpl mapper = DataBindingUtil.mapper;
    // Passes a null binding component to the two-argument bind.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ProblemTypeItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from problem_type_item, since that layout ID is what
    // is passed to ViewDataBinding.bind.
    return (ProblemTypeItemBinding)bind(bindingComponent, view, R.layout.problem_type_item);
  }
}
