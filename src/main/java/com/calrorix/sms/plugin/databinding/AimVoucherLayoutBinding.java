/*
 * Binds the voucher card, a CommonConstraintLayout root with thirteen required children: text
 * views for the amount, unit, terms and button, FrameLayout background and border pieces, a
 * CircleImageView and a VoucherLogoBackground. Both inflate overloads end in bind. bind checks the
 * thirteen IDs in a fixed order and constructs the binding only after all are found, so callers
 * can use every field without null checks.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.aim.VoucherLogoBackground;
import com.calrorix.sms.feature.ui.card.CircleImageView;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimVoucherLayoutBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final FrameLayout bottomBg;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final AppCompatTextView condition;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final FrameLayout imageBorder;

  /**
   * Declared as VoucherLogoBackground, so the view at logo_bg must be that class or a subclass, or
   * bind's cast fails.
   */
  @NonNull
  public final VoucherLogoBackground logoBg;

  @NonNull
  public final FrameLayout middleBg;

  @NonNull
  public final AppCompatTextView tag;

  @NonNull
  public final FrameLayout topBg;

  @NonNull
  public final AppCompatTextView unit;

  @NonNull
  public final AppCompatTextView usage;

  @NonNull
  public final AppCompatTextView validity;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument.
   */
  private AimVoucherLayoutBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull AppCompatTextView amount, @NonNull FrameLayout bottomBg,
      @NonNull AppCompatTextView button, @NonNull AppCompatTextView condition,
      @NonNull CircleImageView image, @NonNull FrameLayout imageBorder,
      @NonNull VoucherLogoBackground logoBg, @NonNull FrameLayout middleBg,
      @NonNull AppCompatTextView tag, @NonNull FrameLayout topBg, @NonNull AppCompatTextView unit,
      @NonNull AppCompatTextView usage, @NonNull AppCompatTextView validity) {
    this.rootView = rootView;
    this.amount = amount;
    this.bottomBg = bottomBg;
    this.button = button;
    this.condition = condition;
    this.image = image;
    this.imageBorder = imageBorder;
    this.logoBg = logoBg;
    this.middleBg = middleBg;
    this.tag = tag;
    this.topBg = topBg;
    this.unit = unit;
    this.usage = usage;
    this.validity = validity;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AimVoucherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the voucher detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AimVoucherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the voucher root itself; parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.aim_voucher_layout, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which requires a non-null parent or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AimVoucherLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amount;
      AppCompatTextView amount = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      FrameLayout bottomBg = (FrameLayout) AppUtils.findViewInChildren(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatTextView button = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.condition;
      AppCompatTextView condition = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (condition == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = (CircleImageView) AppUtils.findViewInChildren(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_border;
      FrameLayout imageBorder = (FrameLayout) AppUtils.findViewInChildren(rootView, id);
      if (imageBorder == null) {
        break missingId;
      }

      id = R.id.logo_bg;
      // A view with this ID of a different class makes this cast throw ClassCastException rather
      // than report a missing view.
      VoucherLogoBackground logoBg = (VoucherLogoBackground) AppUtils.findViewInChildren(rootView, id);
      if (logoBg == null) {
        break missingId;
      }

      id = R.id.middle_bg;
      FrameLayout middleBg = (FrameLayout) AppUtils.findViewInChildren(rootView, id);
      if (middleBg == null) {
        break missingId;
      }

      id = R.id.tag;
      AppCompatTextView tag = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.top_bg;
      FrameLayout topBg = (FrameLayout) AppUtils.findViewInChildren(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.unit;
      AppCompatTextView unit = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.usage;
      AppCompatTextView usage = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (usage == null) {
        break missingId;
      }

      id = R.id.validity;
      AppCompatTextView validity = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (validity == null) {
        break missingId;
      }

      // Built only after all thirteen lookups succeed; the root cast still throws
      // ClassCastException if the root is not a CommonConstraintLayout.
      return new AimVoucherLayoutBinding((CommonConstraintLayout) rootView, amount, bottomBg,
          button, condition, image, imageBorder, logoBg, middleBg, tag, topBg, unit, usage,
          validity);
    }
    // Example: if the tree has every view up to unit but lacks usage, id holds R.id.usage and
    // validity is never looked up. The exception then names usage, in the form package:id/usage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
