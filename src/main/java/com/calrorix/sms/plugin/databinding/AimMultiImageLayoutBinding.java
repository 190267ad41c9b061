/*
 * Binds aim_multi_image_layout, exposing a title, a description, a BannerViewPager and a nested
 * button group as final fields. Callers inflate through either overload, or call bind on an
 * existing view. bind checks button_layout first and wraps it in AimButtonLayoutBinding, then
 * requires description, title and viewpager in that order. The first absent child ends the search,
 * and its resource name is thrown inside a NullPointerException.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.view.BannerViewPager;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimMultiImageLayoutBinding implements ViewBinding {
  private final CommonConstraintLayout rootView;

  public final AimButtonLayoutBinding buttonLayout;

  public final AppCompatTextView description;

  public final AppCompatTextView title;

  /**
   * Typed as BannerViewPager, so a different pager class at R.id.viewpager makes the cast in bind
   * fail.
   */
  public final BannerViewPager viewpager;

  private AimMultiImageLayoutBinding(CommonConstraintLayout rootView,
      AimButtonLayoutBinding buttonLayout, AppCompatTextView description, AppCompatTextView title,
      BannerViewPager viewpager) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.description = description;
    this.title = title;
    this.viewpager = viewpager;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  public static AimMultiImageLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation and, only if attachToParent is true, receives
   * the new view through addView.
   */
  public static AimMultiImageLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.aim_multi_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AimMultiImageLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_layout;
      View buttonLayout = AppUtils.findViewInChildren(rootView, id);
      // If this test fails, control falls out of both blocks to the throw with id still set to
      // button_layout.
      if (buttonLayout != null) {
        AimButtonLayoutBinding viewBinding = AimButtonLayoutBinding.bind(buttonLayout);
        id = R.id.description;
        AppCompatTextView description = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (description == null) {
          break missingId;
        }

        id = R.id.title;
        AppCompatTextView title = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = R.id.viewpager;
        BannerViewPager viewpager = (BannerViewPager) AppUtils.findViewInChildren(rootView, id);
        if (viewpager == null) {
          break missingId;
        }

        return new AimMultiImageLayoutBinding((CommonConstraintLayout) rootView, viewBinding,
            description, title, viewpager);
      }
    }
    // For example, with viewpager absent, id is R.id.viewpager and the message ends in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
