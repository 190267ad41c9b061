/*
 * Collects the views of aim_hyper_text_layout into one binding: an image, a mark label, a
 * placeholder frame, an EllipsizeTextView and a nested button group. The inflate overloads inflate
 * the layout unattached, add it to the parent if asked, and pass the root to bind. bind resolves
 * button_layout first and builds its AimButtonLayoutBinding, then checks the rest in field order.
 * It throws a NullPointerException that names the first absent ID.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.card.EllipsizeTextView;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimHyperTextLayoutBinding implements ViewBinding {
  private final CommonConstraintLayout rootView;

  public final AimButtonLayoutBinding buttonLayout;

  public final ImageView image;

  public final AppCompatTextView mark;

  /**
   * Exposed as a plain FrameLayout. This class only hands it out and adds nothing to it.
   */
  public final FrameLayout placeHolder;

  public final EllipsizeTextView textView;

  private AimHyperTextLayoutBinding(CommonConstraintLayout rootView,
      AimButtonLayoutBinding buttonLayout, ImageView image, AppCompatTextView mark,
      FrameLayout placeHolder, EllipsizeTextView textView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.image = image;
    this.mark = mark;
    this.placeHolder = placeHolder;
    this.textView = textView;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  public static AimHyperTextLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView. Otherwise the inflated root goes to
   * bind whether or not it was attached.
   */
  public static AimHyperTextLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.aim_hyper_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AimHyperTextLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_layout;
      View buttonLayout = AppUtils.findViewInChildren(rootView, id);
      // AimButtonLayoutBinding.bind runs before the other children are checked, so any error that
      // call raises comes before the checks on image, mark and the rest.
      if (buttonLayout != null) {
        AimButtonLayoutBinding viewBinding = AimButtonLayoutBinding.bind(buttonLayout);
        id = R.id.image;
        ImageView image = (ImageView) AppUtils.findViewInChildren(rootView, id);
        if (image == null) {
          break missingId;
        }

        id = R.id.mark;
        AppCompatTextView mark = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (mark == null) {
          break missingId;
        }

        id = R.id.placeHolder;
        FrameLayout placeHolder = (FrameLayout) AppUtils.findViewInChildren(rootView, id);
        if (placeHolder == null) {
          break missingId;
        }

        id = R.id.textView;
        // The cast needs the EllipsizeTextView type at this ID, not just any text view.
        EllipsizeTextView textView = (EllipsizeTextView) AppUtils.findViewInChildren(rootView, id);
        if (textView == null) {
          break missingId;
        }

        return new AimHyperTextLayoutBinding((CommonConstraintLayout) rootView, viewBinding, image, mark, placeHolder, textView);
      }
    }
    // With button_layout absent, the if is skipped and id still equals R.id.button_layout, so the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
