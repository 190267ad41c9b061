/*
 * Holds typed references to the required children of the simple_action_layout resource under a
 * CommonConstraintLayout root: one View, one LinearLayout, one ImageView and three TextViews. Both
 * inflate overloads end in bind. bind looks up each child by id and then either builds the binding
 * through the private constructor or throws, naming the first id it could not find. The fields are
 * final, so binding a different view tree needs a new call to inflate or bind.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class SimpleActionLayoutBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView textSlogan;

  /**
   * Parameters are in the same order as the arguments in bind's return statement. leftButton,
   * rightButton and textSlogan all share the TextView type, so swapping two of them would still
   * compile but would wire the wrong views.
   */
  private SimpleActionLayoutBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull View buttonDivider, @NonNull LinearLayout buttonLayout, @NonNull ImageView image,
      @NonNull TextView leftButton, @NonNull TextView rightButton, @NonNull TextView textSlogan) {
    this.rootView = rootView;
    this.buttonDivider = buttonDivider;
    this.buttonLayout = buttonLayout;
    this.image = image;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.textSlogan = textSlogan;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root's layout_* attributes get no parent to turn them into
    // params, and the tree stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become params for that parent
    // type. Attaching is always left to the explicit addView, because inflating with attach set to
    // true would return the parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.simple_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id at
    // the first child that came back null. Lookups run in field order: if button_divider is
    // present but button_layout is absent, the message names button_layout. A child found with the
    // wrong class throws ClassCastException at its cast instead.
    missingId: {
      id = R.id.button_divider;
      View buttonDivider = AppUtils.findViewInChildren(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left_button;
      TextView leftButton = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.text_slogan;
      TextView textSlogan = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (textSlogan == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The cast requires the layout's top
      // element to be a CommonConstraintLayout.
      return new SimpleActionLayoutBinding((CommonConstraintLayout) rootView, buttonDivider,
          buttonLayout, image, leftButton, rightButton, textSlogan);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
