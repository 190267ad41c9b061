/*
 * Gives typed access to the views of aim_long_text_layout: a title, description and image, a
 * company container with a logo and title, and a nested button group. Inflation goes through
 * either inflate method to bind, which must find every listed child or it throws. company,
 * companyLogo and companyTitle are each found by searching from the root, not from one another, so
 * each is required and checked on its own.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimLongTextLayoutBinding implements ViewBinding {
  private final CommonConstraintLayout rootView;

  public final AimButtonLayoutBinding buttonLayout;

  /**
   * A CommonConstraintLayout rather than a plain view, since the cast in bind requires that type
   * at R.id.company.
   */
  public final CommonConstraintLayout company;

  public final ImageView companyLogo;

  public final AppCompatTextView companyTitle;

  public final AppCompatTextView description;

  public final ImageView image;

  public final AppCompatTextView title;

  private AimLongTextLayoutBinding(CommonConstraintLayout rootView,
      AimButtonLayoutBinding buttonLayout, CommonConstraintLayout company, ImageView companyLogo,
      AppCompatTextView companyTitle, AppCompatTextView description, ImageView image,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.company = company;
    this.companyLogo = companyLogo;
    this.companyTitle = companyTitle;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  public static AimLongTextLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent makes addView throw a NullPointerException. The
   * view is inflated unattached either way, so bind receives the layout's own root.
   */
  public static AimLongTextLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.aim_long_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AimLongTextLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_layout;
      View buttonLayout = AppUtils.findViewInChildren(rootView, id);
      if (buttonLayout != null) {
        // Built as soon as the button group is found and before the later lookups, so it exists
        // even for a call that goes on to throw for a missing company or title. In that case it is
        // simply dropped.
        AimButtonLayoutBinding viewBinding = AimButtonLayoutBinding.bind(buttonLayout);
        id = R.id.company;
        // Every lookup starts at rootView, so the order here only decides which ID is reported
        // when more than one is missing.
        CommonConstraintLayout company = (CommonConstraintLayout) AppUtils.findViewInChildren(rootView, id);
        if (company == null) {
          break missingId;
        }

        id = R.id.company_logo;
        ImageView companyLogo = (ImageView) AppUtils.findViewInChildren(rootView, id);
        if (companyLogo == null) {
          break missingId;
        }

        id = R.id.company_title;
        AppCompatTextView companyTitle = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (companyTitle == null) {
          break missingId;
        }

        id = R.id.description;
        AppCompatTextView description = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (description == null) {
          break missingId;
        }

        id = R.id.image;
        ImageView image = (ImageView) AppUtils.findViewInChildren(rootView, id);
        if (image == null) {
          break missingId;
        }

        id = R.id.title;
        AppCompatTextView title = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (title == null) {
          break missingId;
        }

        return new AimLongTextLayoutBinding((CommonConstraintLayout) rootView, viewBinding, company,
            companyLogo, companyTitle, description, image, title);
      }
    }
    // id keeps the value it had at the break. If company_logo and title are both missing, only
    // company_logo is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
