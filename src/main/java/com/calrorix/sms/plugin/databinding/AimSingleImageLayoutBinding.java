/*
 * Binds a single-image card whose CommonConstraintLayout root holds a title, a description, an
 * image and an included button layout. bind resolves the button layout first and wraps it in its
 * own AimButtonLayoutBinding. It then looks up the other three views and builds the binding only
 * when none of them is missing.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimSingleImageLayoutBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view, so the included layout's children are reached
   * through this field.
   */
  @NonNull
  public final AimButtonLayoutBinding buttonLayout;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView title;

  private AimSingleImageLayoutBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull AimButtonLayoutBinding buttonLayout, @NonNull AppCompatTextView description,
      @NonNull ImageView image, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AimSingleImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AimSingleImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aim_single_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AimSingleImageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_layout;
      // Fetched as a plain View, because only AimButtonLayoutBinding.bind works with its inner
      // structure.
      View buttonLayout = AppUtils.findViewInChildren(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so whatever AimButtonLayoutBinding.bind does with an
      // incomplete included layout happens before description, image or title are checked.
      AimButtonLayoutBinding binding_buttonLayout = AimButtonLayoutBinding.bind(buttonLayout);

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

      // The nested binding is passed in place of the raw button view; the root cast throws
      // ClassCastException for a root that is not a CommonConstraintLayout.
      return new AimSingleImageLayoutBinding((CommonConstraintLayout) rootView,
          binding_buttonLayout, description, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
