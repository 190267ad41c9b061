/*
 * Binds the red-package card layout, whose CommonConstraintLayout root holds eight required
 * children of text, container, image and frame types. inflate builds the tree and hands it to
 * bind. bind looks up the children one after another and builds the binding only when every lookup
 * has returned a view. The first failed lookup ends in a NullPointerException naming that ID.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.card.CircleImageView;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimRedPackageLayoutBinding implements ViewBinding {
  /**
   * Typed as CommonConstraintLayout, so getRoot gives callers that subclass without a further
   * cast.
   */
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final FrameLayout imageBorder;

  @NonNull
  public final FrameLayout line;

  @NonNull
  public final AppCompatTextView logoName;

  @NonNull
  public final AppCompatTextView title;

  private AimRedPackageLayoutBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull AppCompatTextView button, @NonNull AppCompatTextView description,
      @NonNull LinearLayout descriptionContainer, @NonNull CircleImageView image,
      @NonNull FrameLayout imageBorder, @NonNull FrameLayout line,
      @NonNull AppCompatTextView logoName, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.image = image;
    this.imageBorder = imageBorder;
    this.line = line;
    this.logoName = logoName;
    this.title = title;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AimRedPackageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AimRedPackageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that root is the layout's own view and not the parent; parent,
    // if given, only shapes its layout params.
    View root = inflater.inflate(R.layout.aim_red_package_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AimRedPackageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      // Each lookup runs only after the one before it succeeded, so the order of these steps
      // decides which ID is reported when several views are absent.
      AppCompatTextView button = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (descriptionContainer == null) {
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

      id = R.id.line;
      FrameLayout line = (FrameLayout) AppUtils.findViewInChildren(rootView, id);
      if (line == null) {
        break missingId;
      }

      // This ID is written in camel case, so the layout must declare exactly that spelling for the
      // lookup to find the view.
      id = R.id.logoName;
      AppCompatTextView logoName = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (logoName == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a
      // CommonConstraintLayout, even with all eight children present.
      return new AimRedPackageLayoutBinding((CommonConstraintLayout) rootView, button, description,
          descriptionContainer, image, imageBorder, line, logoName, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with every view but title present, id ends as R.id.title, and the message is the
    // fixed prefix followed by a name of the form package:id/title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
