/*
 * Binds the cpd_footer_item layout, a FrameLayout root with one footer tips text, and throws when
 * that text is not found under the root.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrorix.sms.feature.widget.TedCompatTextView;
import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;

import unnamed.AppUtils;

public final class CpdFooterItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TedCompatTextView footTips;

  private CpdFooterItemBinding(FrameLayout rootView, TedCompatTextView footTips) {
    this.rootView = rootView;
    this.footTips = footTips;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CpdFooterItemBinding bind(View view) {
    int id;
    // With a single lookup, id can only be foot_tips when the block is left, so the error always
    // names that view.
    missingId: {
      id = R.id.foot_tips;
      TedCompatTextView footTips = (TedCompatTextView) AppUtils.findViewInChildren(view, id);
      if (footTips != null) {
        // The cast requires the layout root to be a FrameLayout.
        return new CpdFooterItemBinding((FrameLayout) view, footTips);
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CpdFooterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CpdFooterItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The footer is inflated detached and added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.cpd_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
