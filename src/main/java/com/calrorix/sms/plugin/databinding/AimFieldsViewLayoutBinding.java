/*
 * Binds aim_fields_view_layout, which holds two text views, key and value, behind typed fields.
 * inflate leads to bind, which looks up key and then value, and throws a NullPointerException
 * naming the first one missing.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimFieldsViewLayoutBinding implements ViewBinding {
  private final CommonConstraintLayout rootView;

  public final AppCompatTextView key;

  public final AppCompatTextView value;

  private AimFieldsViewLayoutBinding(CommonConstraintLayout rootView, AppCompatTextView key,
      AppCompatTextView value) {
    this.rootView = rootView;
    this.key = key;
    this.value = value;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  public static AimFieldsViewLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent only when attachToParent is true, so parent may be null only when
   * that flag is false.
   */
  public static AimFieldsViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.aim_fields_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AimFieldsViewLayoutBinding bind(View rootView) {
    // Set before each lookup so the throw below can name whichever ID failed.
    int id;
    missingId: {
      id = R.id.key;
      AppCompatTextView key = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.value;
      AppCompatTextView value = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a CommonConstraintLayout or this
      // cast fails.
      return new AimFieldsViewLayoutBinding((CommonConstraintLayout) rootView, key, value);
    }
    // If key is absent, value is never searched and the message names key.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
