/*
 * Binds the aim_e_business_multi layout. The inflate overloads produce the root, and bind collects
 * a right arrow image, a RecyclerView, a background image and two text views by ID. There is no
 * nested button group here, and the root view itself fills the aimEBusinessBg field. Lookups run
 * in the order the fields are declared, and a missing child is reported by name through a
 * NullPointerException.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimEBusinessMultiBinding implements ViewBinding {
  private final CommonConstraintLayout rootView;

  /**
   * Same object as rootView, exposed as a separate public field, so getRoot and this field return
   * one view.
   */
  public final CommonConstraintLayout aimEBusinessBg;

  public final ImageView aimRightArrowMore;

  public final RecyclerView aimVerRv;

  public final ImageView imageBg;

  public final AppCompatTextView subTitle;

  public final AppCompatTextView title;

  private AimEBusinessMultiBinding(CommonConstraintLayout rootView,
      CommonConstraintLayout aimEBusinessBg, ImageView aimRightArrowMore, RecyclerView aimVerRv,
      ImageView imageBg, AppCompatTextView subTitle, AppCompatTextView title) {
    this.rootView = rootView;
    this.aimEBusinessBg = aimEBusinessBg;
    this.aimRightArrowMore = aimRightArrowMore;
    this.aimVerRv = aimVerRv;
    this.imageBg = imageBg;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  public static AimEBusinessMultiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. When given, it is also where the inflater
   * takes layout params from.
   */
  public static AimEBusinessMultiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.aim_e_business_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AimEBusinessMultiBinding bind(View rootView) {
    int id;
    missingId: {
      // Taken from the root without a lookup, so no missing-ID check applies to it. A root of
      // another type throws ClassCastException here, before any child is searched.
      CommonConstraintLayout aimEBusinessBg = (CommonConstraintLayout) rootView;

      // id is reassigned before every lookup so that, after a break, it names the view that was
      // not found.
      id = R.id.aim_right_arrow_more;
      ImageView aimRightArrowMore = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (aimRightArrowMore == null) {
        break missingId;
      }

      id = R.id.aim_ver_rv;
      RecyclerView aimVerRv = (RecyclerView) AppUtils.findViewInChildren(rootView, id);
      if (aimVerRv == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AimEBusinessMultiBinding((CommonConstraintLayout) rootView, aimEBusinessBg,
          aimRightArrowMore, aimVerRv, imageBg, subTitle, title);
    }
    // Reached only by a break. For example, if image_bg is absent, id is R.id.image_bg and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
