/*
 * Binds the aim_e_business_coupons layout to a holder. The holder has a RecyclerView, a coupons
 * block with its own title, subtitle, money text and button image, and a background image, logo
 * and header texts. The root CommonConstraintLayout is itself exposed as aimEBusinessBg. bind
 * looks up the other eleven children by ID and throws with the first missing view's resource name.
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

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimEBusinessCouponsBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  /**
   * This is the same object as the root view. It is not found by ID, so it has no lookup that can
   * fail.
   */
  @NonNull
  public final CommonConstraintLayout aimEBusinessBg;

  @NonNull
  public final RecyclerView aimHorRl;

  @NonNull
  public final CommonConstraintLayout coupons;

  @NonNull
  public final ImageView couponsButton;

  @NonNull
  public final AppCompatTextView couponsMoney;

  @NonNull
  public final AppCompatTextView couponsSubtitle;

  @NonNull
  public final AppCompatTextView couponsTitle;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatTextView sign;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so callers obtain instances only through bind, which has already shown that every
   * argument is non-null.
   */
  private AimEBusinessCouponsBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull CommonConstraintLayout aimEBusinessBg, @NonNull RecyclerView aimHorRl,
      @NonNull CommonConstraintLayout coupons, @NonNull ImageView couponsButton,
      @NonNull AppCompatTextView couponsMoney, @NonNull AppCompatTextView couponsSubtitle,
      @NonNull AppCompatTextView couponsTitle, @NonNull ImageView imageBg, @NonNull ImageView logo,
      @NonNull AppCompatTextView sign, @NonNull AppCompatTextView subTitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.aimEBusinessBg = aimEBusinessBg;
    this.aimHorRl = aimHorRl;
    this.coupons = coupons;
    this.couponsButton = couponsButton;
    this.couponsMoney = couponsMoney;
    this.couponsSubtitle = couponsSubtitle;
    this.couponsTitle = couponsTitle;
    this.imageBg = imageBg;
    this.logo = logo;
    this.sign = sign;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AimEBusinessCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AimEBusinessCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params, and bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.aim_e_business_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AimEBusinessCouponsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taking the root as aimEBusinessBg casts before any lookup. A root of another type
      // therefore throws ClassCastException before a missing child could be reported.
      CommonConstraintLayout aimEBusinessBg = (CommonConstraintLayout) rootView;

      // The remaining lookups run in field order, and the first null breaks out with id still set
      // to that view's ID.
      id = R.id.aim_hor_rl;
      RecyclerView aimHorRl = AppUtils.findViewInChildren(rootView, id);
      if (aimHorRl == null) {
        break missingId;
      }

      id = R.id.coupons;
      CommonConstraintLayout coupons = AppUtils.findViewInChildren(rootView, id);
      if (coupons == null) {
        break missingId;
      }

      id = R.id.coupons_button;
      ImageView couponsButton = AppUtils.findViewInChildren(rootView, id);
      if (couponsButton == null) {
        break missingId;
      }

      id = R.id.coupons_money;
      AppCompatTextView couponsMoney = AppUtils.findViewInChildren(rootView, id);
      if (couponsMoney == null) {
        break missingId;
      }

      id = R.id.coupons_subtitle;
      AppCompatTextView couponsSubtitle = AppUtils.findViewInChildren(rootView, id);
      if (couponsSubtitle == null) {
        break missingId;
      }

      id = R.id.coupons_title;
      AppCompatTextView couponsTitle = AppUtils.findViewInChildren(rootView, id);
      if (couponsTitle == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = AppUtils.findViewInChildren(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = AppUtils.findViewInChildren(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.sign;
      AppCompatTextView sign = AppUtils.findViewInChildren(rootView, id);
      if (sign == null) {
        break missingId;
      }

      // This ID is subTitle, which is separate from coupons_subtitle above; both must exist in the
      // layout.
      id = R.id.subTitle;
      AppCompatTextView subTitle = AppUtils.findViewInChildren(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = AppUtils.findViewInChildren(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root appears twice in this call: once as the private root and once as the public
      // aimEBusinessBg field.
      return new AimEBusinessCouponsBinding((CommonConstraintLayout) rootView, aimEBusinessBg,
          aimHorRl, coupons, couponsButton, couponsMoney, couponsSubtitle, couponsTitle, imageBg,
          logo, sign, subTitle, title);
    }
    // Reached only through a break. The resource name of the failed ID becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
