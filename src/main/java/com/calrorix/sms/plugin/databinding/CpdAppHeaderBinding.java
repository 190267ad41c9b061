/*
 * Binds the cpd_app_header layout, whose root must be a CommonConstraintLayout, and exposes its ad
 * badge and recommendation title. inflate builds a detached view tree and may add it to a parent.
 * bind then resolves both children or throws, naming the first one not found.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.feature.widget.TedCompatTextView;
import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;

import unnamed.AppUtils;

public final class CpdAppHeaderBinding implements ViewBinding {
  private final CommonConstraintLayout rootView;

  public final TedCompatTextView adBadge;

  public final TedCompatTextView recommendTitle;

  private CpdAppHeaderBinding(CommonConstraintLayout rootView, TedCompatTextView adBadge,
      TedCompatTextView recommendTitle) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.recommendTitle = recommendTitle;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  public static CpdAppHeaderBinding bind(View view) {
    int id;
    // Leaving this block by break keeps id set to the lookup that returned null, and the code
    // below turns that id into a resource name for the message.
    missingId: {
      id = R.id.ad_badge;
      TedCompatTextView adBadge = (TedCompatTextView) AppUtils.findViewInChildren(view, id);
      if (adBadge != null) {
        id = R.id.recommend_title;
        TedCompatTextView recommendTitle = (TedCompatTextView) AppUtils.findViewInChildren(view, id);
        if (recommendTitle != null) {

          return new CpdAppHeaderBinding((CommonConstraintLayout) view, adBadge, recommendTitle);
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CpdAppHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CpdAppHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent without adding the view. The add is done explicitly next, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cpd_app_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
