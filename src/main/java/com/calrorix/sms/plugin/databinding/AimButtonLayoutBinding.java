/*
 * Binds the aim_button_layout layout to a holder with typed references. The layout has a
 * LinearLayout root holding a divider view and left and right text buttons. inflate passes the
 * root to bind, which requires all three children and otherwise throws with the missing view's
 * resource name.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView leftButton;

  @NonNull
  public final AppCompatTextView rightButton;

  private AimButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull AppCompatTextView leftButton, @NonNull AppCompatTextView rightButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AimButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AimButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is the layout root. It is added to the
    // parent only when attachToParent is set.
    View root = inflater.inflate(R.layout.aim_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AimButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked in the order divider, left_button, right_button. id keeps the last ID
      // tried, so a break reports exactly the first missing one.
      id = R.id.divider;
      View divider = AppUtils.findViewInChildren(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_button;
      AppCompatTextView leftButton = AppUtils.findViewInChildren(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      AppCompatTextView rightButton = AppUtils.findViewInChildren(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails with
      // ClassCastException here.
      return new AimButtonLayoutBinding((LinearLayout) rootView, divider, leftButton, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
