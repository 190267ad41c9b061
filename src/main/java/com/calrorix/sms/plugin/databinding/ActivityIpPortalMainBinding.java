/*
 * Binds the activity_ip_portal_main layout, whose root must be a RelativeLayout, to a holder that
 * exposes the root and the required toolbar container FrameLayout. Both inflate overloads inflate
 * without attaching and then pass the root to bind. bind looks up the child view and fails with
 * the missing view's resource name if it is absent.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class ActivityIpPortalMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout toolbarContainerLayout;

  private ActivityIpPortalMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout toolbarContainerLayout) {
    this.rootView = rootView;
    this.toolbarContainerLayout = toolbarContainerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIpPortalMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpPortalMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without adding the view. Attaching is
    // done by hand below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_ip_portal_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIpPortalMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_container_layout;
      FrameLayout toolbarContainerLayout = AppUtils.findViewInChildren(rootView, id);
      if (toolbarContainerLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityIpPortalMainBinding((RelativeLayout) rootView, toolbarContainerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
