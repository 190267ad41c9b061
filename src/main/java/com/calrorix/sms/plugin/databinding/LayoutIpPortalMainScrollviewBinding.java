/*
 * Binds the views of layout_ip_portal_main_scrollview: two TextViews, an ImageView and a
 * CommonConstraintLayout. Unlike the detached layouts, inflate puts the layout straight into
 * parent and binds parent itself, so getRoot returns the parent passed in. bind looks up the four
 * views in order and throws on the first one it cannot find.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class LayoutIpPortalMainScrollviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final CommonConstraintLayout problemFeedback;

  private LayoutIpPortalMainScrollviewBinding(@NonNull View rootView, @NonNull TextView desc,
      @NonNull ImageView logo, @NonNull TextView name,
      @NonNull CommonConstraintLayout problemFeedback) {
    this.rootView = rootView;
    this.desc = desc;
    this.logo = logo;
    this.name = name;
    this.problemFeedback = problemFeedback;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIpPortalMainScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here before
    // the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout to parent; there is no
    // detached mode.
    inflater.inflate(R.layout.layout_ip_portal_main_scrollview, parent);
    // The views are searched from parent, not from the inflated layout, and parent becomes the
    // binding's root.
    return bind(parent);
  }

  @NonNull
  public static LayoutIpPortalMainScrollviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = AppUtils.findViewInChildren(rootView, id);
      if (desc != null) {
        id = R.id.logo;
        ImageView logo = AppUtils.findViewInChildren(rootView, id);
        if (logo != null) {
          id = R.id.name;
          TextView name = AppUtils.findViewInChildren(rootView, id);
          if (name != null) {
            id = R.id.problem_feedback;
            CommonConstraintLayout problemFeedback = AppUtils.findViewInChildren(rootView, id);
            if (problemFeedback != null) {
              // rootView is stored without a cast, so any View type is accepted as the root.
              return new LayoutIpPortalMainScrollviewBinding(rootView, desc, logo, name,
                  problemFeedback);
            }
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
