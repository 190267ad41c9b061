/*
 * Binds the sign_card_layout layout: a CommonConstraintLayout root with a SimpleActionLayout and
 * three AppCompatTextView children. inflate builds the tree and bind resolves the four children by
 * ID in a fixed order into an immutable holder. If any child is absent, bind throws with the
 * resource name of the first missing ID.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.action.SimpleActionLayout;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class SignCardLayoutBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final SimpleActionLayout action;

  @NonNull
  public final AppCompatTextView keyInfo;

  @NonNull
  public final AppCompatTextView plainView;

  @NonNull
  public final AppCompatTextView titleView;

  private SignCardLayoutBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull SimpleActionLayout action, @NonNull AppCompatTextView keyInfo,
      @NonNull AppCompatTextView plainView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.action = action;
    this.keyInfo = keyInfo;
    this.plainView = plainView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params. The root is attached by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null result, and id keeps that lookup's ID for the message below.
    missingId: {
      id = R.id.action;
      // The cast requires the view with this ID to be a SimpleActionLayout. Another type fails
      // with ClassCastException, not the missing-view exception.
      SimpleActionLayout action = (SimpleActionLayout) AppUtils.findViewInChildren(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.key_info;
      // key_info, plain_view and title_view are all cast to AppCompatTextView, so each must be
      // that type or a subclass of it.
      AppCompatTextView keyInfo = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (keyInfo == null) {
        break missingId;
      }

      id = R.id.plain_view;
      AppCompatTextView plainView = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (plainView == null) {
        break missingId;
      }

      id = R.id.title_view;
      AppCompatTextView titleView = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The unchecked root cast fails unless the bound view is a CommonConstraintLayout.
      return new SignCardLayoutBinding((CommonConstraintLayout) rootView, action, keyInfo,
          plainView, titleView);
    }
    // Converts the failed ID to its resource name, so the exception names the missing view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
