/*
 * Wraps one inflated red-envelope layout, a ConstraintLayout root holding nine required child
 * views, in a ViewBinding whose public final fields give typed access to those children. Either
 * inflate overload builds the view tree and passes it to bind. bind looks up each child by ID,
 * casts it to its declared type and calls the private constructor only once all nine are found. A
 * missing child makes bind throw rather than return a partial binding, so no field of a returned
 * binding is null.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrorix.sms.feature.ui.card.CircleImageView;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimPersonalizedRedEnvelopesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView redEnvelopesBg;

  @NonNull
  public final ImageView redEnvelopesBtn;

  @NonNull
  public final TextView redEnvelopesContent;

  @NonNull
  public final ImageView redEnvelopesCover;

  /**
   * Typed as plain View rather than a widget subclass, so bind stores it without a cast.
   */
  @NonNull
  public final View redEnvelopesGradientMask;

  @NonNull
  public final CircleImageView redEnvelopesLogo;

  @NonNull
  public final LinearLayout redEnvelopesLogoAndName;

  @NonNull
  public final TextView redEnvelopesLogoName;

  @NonNull
  public final TextView redEnvelopesTitle;

  private AimPersonalizedRedEnvelopesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView redEnvelopesBg, @NonNull ImageView redEnvelopesBtn,
      @NonNull TextView redEnvelopesContent, @NonNull ImageView redEnvelopesCover,
      @NonNull View redEnvelopesGradientMask, @NonNull CircleImageView redEnvelopesLogo,
      @NonNull LinearLayout redEnvelopesLogoAndName, @NonNull TextView redEnvelopesLogoName,
      @NonNull TextView redEnvelopesTitle) {
    this.rootView = rootView;
    this.redEnvelopesBg = redEnvelopesBg;
    this.redEnvelopesBtn = redEnvelopesBtn;
    this.redEnvelopesContent = redEnvelopesContent;
    this.redEnvelopesCover = redEnvelopesCover;
    this.redEnvelopesGradientMask = redEnvelopesGradientMask;
    this.redEnvelopesLogo = redEnvelopesLogo;
    this.redEnvelopesLogoAndName = redEnvelopesLogoAndName;
    this.redEnvelopesLogoName = redEnvelopesLogoName;
    this.redEnvelopesTitle = redEnvelopesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AimPersonalizedRedEnvelopesLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AimPersonalizedRedEnvelopesLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent only supplies layout
    // params, and root stays the layout's own view rather than the parent that an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.aim_personalized_red_envelopes_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent; a null parent
      // here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AimPersonalizedRedEnvelopesLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each failed lookup jumps out of this labeled block with id still holding the ID just tried.
    // A successful run leaves the method through the return at the end of the block.
    missingId: {
      id = R.id.red_envelopes_bg;
      // A view with this ID but of another class makes the cast throw ClassCastException instead
      // of reaching the missing-view path.
      ImageView redEnvelopesBg = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (redEnvelopesBg == null) {
        break missingId;
      }

      id = R.id.red_envelopes_btn;
      ImageView redEnvelopesBtn = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (redEnvelopesBtn == null) {
        break missingId;
      }

      id = R.id.red_envelopes_content;
      TextView redEnvelopesContent = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (redEnvelopesContent == null) {
        break missingId;
      }

      id = R.id.red_envelopes_cover;
      ImageView redEnvelopesCover = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (redEnvelopesCover == null) {
        break missingId;
      }

      id = R.id.red_envelopes_gradient_mask;
      View redEnvelopesGradientMask = AppUtils.findViewInChildren(rootView, id);
      if (redEnvelopesGradientMask == null) {
        break missingId;
      }

      id = R.id.red_envelopes_logo;
      CircleImageView redEnvelopesLogo = (CircleImageView) AppUtils.findViewInChildren(rootView, id);
      if (redEnvelopesLogo == null) {
        break missingId;
      }

      id = R.id.red_envelopes_logo_and_name;
      LinearLayout redEnvelopesLogoAndName = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (redEnvelopesLogoAndName == null) {
        break missingId;
      }

      id = R.id.red_envelopes_logo_name;
      TextView redEnvelopesLogoName = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (redEnvelopesLogoName == null) {
        break missingId;
      }

      id = R.id.red_envelopes_title;
      TextView redEnvelopesTitle = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (redEnvelopesTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a tree with a root of another class throws
      // ClassCastException even when all nine children exist.
      return new AimPersonalizedRedEnvelopesLayoutBinding((ConstraintLayout) rootView,
          redEnvelopesBg, redEnvelopesBtn, redEnvelopesContent, redEnvelopesCover,
          redEnvelopesGradientMask, redEnvelopesLogo, redEnvelopesLogoAndName, redEnvelopesLogoName,
          redEnvelopesTitle);
    }
    // Example: if red_envelopes_bg is found but red_envelopes_btn is not, id still holds
    // R.id.red_envelopes_btn. The message then ends with its full resource name, in the form
    // package:id/red_envelopes_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
