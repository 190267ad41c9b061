/*
 * Binds the sms_card_layout resource to eight typed child references under a
 * CommonConstraintLayout root. Among the children are a custom SimpleActionLayout, a RecyclerView,
 * a FunctionTextView, an ImageView and four AppCompatTextViews. Inflation follows the same path as
 * the other bindings in this package: inflate creates the tree, optionally adds it to the parent,
 * and hands the root to bind. bind either returns a fully populated instance or throws for the
 * first required id that is missing.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrorix.sms.feature.ui.action.SimpleActionLayout;
import com.calrorix.sms.feature.ui.card.FunctionTextView;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class SmsCardLayoutBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final SimpleActionLayout action;

  @NonNull
  public final AppCompatTextView plainView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final FunctionTextView subValue;

  @NonNull
  public final ImageView subValuePhone;

  @NonNull
  public final AppCompatTextView tipView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Five parameters are AppCompatTextView or its subtypes, so their order must match the argument
   * order in bind's return exactly. A swap would compile but put text into the wrong view.
   */
  private SmsCardLayoutBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull SimpleActionLayout action, @NonNull AppCompatTextView plainView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView subTitle,
      @NonNull FunctionTextView subValue, @NonNull ImageView subValuePhone,
      @NonNull AppCompatTextView tipView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.action = action;
    this.plainView = plainView;
    this.recyclerView = recyclerView;
    this.subTitle = subTitle;
    this.subValue = subValue;
    this.subValuePhone = subValuePhone;
    this.tipView = tipView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached card with no parent layout params. This fits callers that add the view
    // themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding is done separately so that bind always
    // receives the card's own root, whether or not it is attached.
    View root = inflater.inflate(R.layout.sms_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break as soon as any lookup returns null. At that point id holds the id
    // of that lookup. For example, if subTitle is found but subValue is not, the error names
    // subValue and none of the later ids are searched.
    missingId: {
      id = R.id.action;
      // The cast to the custom SimpleActionLayout type throws ClassCastException if the view with
      // this id is some other class, rather than reaching the null check.
      SimpleActionLayout action = (SimpleActionLayout) AppUtils.findViewInChildren(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.plain_view;
      AppCompatTextView plainView = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (plainView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) AppUtils.findViewInChildren(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subValue;
      // subValue must be the custom FunctionTextView type. A plain text view here would fail the
      // cast before the null check.
      FunctionTextView subValue = (FunctionTextView) AppUtils.findViewInChildren(rootView, id);
      if (subValue == null) {
        break missingId;
      }

      id = R.id.subValue_phone;
      ImageView subValuePhone = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (subValuePhone == null) {
        break missingId;
      }

      id = R.id.tip_view;
      AppCompatTextView tipView = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.title_view;
      AppCompatTextView titleView = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type surfaces as
      // a ClassCastException and not as a missing-id error.
      return new SmsCardLayoutBinding((CommonConstraintLayout) rootView, action, plainView,
          recyclerView, subTitle, subValue, subValuePhone, tipView, titleView);
    }
    // The name comes from the resources of the view being bound, so it reflects the id as defined
    // in this package's R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
