/*
 * Wraps the cpd_header_item view tree, whose root must be a ConstraintLayout. inflate creates the
 * views from the layout and hands the root to bind. bind looks up the two required
 * TedCompatTextView children and returns them with the root as public fields.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrorix.sms.feature.widget.TedCompatTextView;
import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;
import unnamed.AppUtils;

public final class CpdHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TedCompatTextView adBadge;

  @NonNull
  public final TedCompatTextView recommendTitle;

  private CpdHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TedCompatTextView adBadge, @NonNull TedCompatTextView recommendTitle) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.recommendTitle = recommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpdHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpdHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent, if any, only supplies layout params.
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.cpd_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpdHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, ad_badge then recommend_title. If both are missing, the exception
    // names ad_badge, because id holds the first missing id when the block is left.
    missingId: {
      id = R.id.ad_badge;
      // A non-null view of another class fails this cast with a ClassCastException rather than
      // taking the missing-view path.
      TedCompatTextView adBadge = (TedCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      TedCompatTextView recommendTitle = (TedCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      return new CpdHeaderItemBinding((ConstraintLayout) rootView, adBadge, recommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
