/*
 * Wraps aim_notice_layout. Its fields cover a title, description, remark and image, a
 * main_parameter block, key and value labels, a LinearLayout field container and a nested button
 * group. inflate leads to bind, which looks up button_layout first and then the other eight
 * children in field order, returning only when every one is found. The first missing ID stops the
 * search and is named in a NullPointerException, so every view looked up here is non-null in a
 * returned binding.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimNoticeLayoutBinding implements ViewBinding {
  private final CommonConstraintLayout rootView;

  public final AimButtonLayoutBinding buttonLayout;

  public final AppCompatTextView description;

  /**
   * Must be a LinearLayout at R.id.field_container for the cast in bind to succeed.
   */
  public final LinearLayout fieldContainer;

  public final ImageView image;

  /**
   * key and value are found by searching from the root, so whether they sit inside mainParameter
   * or elsewhere makes no difference to bind.
   */
  public final AppCompatTextView key;

  public final CommonConstraintLayout mainParameter;

  public final AppCompatTextView remark;

  public final AppCompatTextView title;

  public final AppCompatTextView value;

  private AimNoticeLayoutBinding(CommonConstraintLayout rootView,
      AimButtonLayoutBinding buttonLayout, AppCompatTextView description,
      LinearLayout fieldContainer, ImageView image, AppCompatTextView key,
      CommonConstraintLayout mainParameter, AppCompatTextView remark, AppCompatTextView title,
      AppCompatTextView value) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.description = description;
    this.fieldContainer = fieldContainer;
    this.image = image;
    this.key = key;
    this.mainParameter = mainParameter;
    this.remark = remark;
    this.title = title;
    this.value = value;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  public static AimNoticeLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView. Otherwise the inflated root is
   * returned through bind whether or not it was attached.
   */
  public static AimNoticeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.aim_notice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AimNoticeLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_layout;
      View buttonLayout = AppUtils.findViewInChildren(rootView, id);
      if (buttonLayout != null) {
        // The nested binding is created before description and the rest are checked, and is
        // discarded if one of them turns out to be missing.
        AimButtonLayoutBinding viewBinding = AimButtonLayoutBinding.bind(buttonLayout);
        id = R.id.description;
        AppCompatTextView description = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (description == null) {
          break missingId;
        }

        id = R.id.field_container;
        LinearLayout fieldContainer = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
        if (fieldContainer == null) {
          break missingId;
        }

        id = R.id.image;
        ImageView image = (ImageView) AppUtils.findViewInChildren(rootView, id);
        if (image == null) {
          break missingId;
        }

        id = R.id.key;
        AppCompatTextView key = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (key == null) {
          break missingId;
        }

        id = R.id.main_parameter;
        // This cast needs the CommonConstraintLayout type, the same class as the root, not just
        // any ViewGroup.
        CommonConstraintLayout mainParameter = (CommonConstraintLayout) AppUtils.findViewInChildren(rootView, id);
        if (mainParameter == null) {
          break missingId;
        }

        id = R.id.remark;
        AppCompatTextView remark = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (remark == null) {
          break missingId;
        }

        id = R.id.title;
        AppCompatTextView title = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = R.id.value;
        AppCompatTextView value = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (value == null) {
          break missingId;
        }

        return new AimNoticeLayoutBinding((CommonConstraintLayout) rootView, viewBinding,
            description, fieldContainer, image, key, mainParameter, remark, title, value);
      }
    }
    // If remark and value are both absent, the search breaks at remark. id then equals
    // R.id.remark, and value is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
