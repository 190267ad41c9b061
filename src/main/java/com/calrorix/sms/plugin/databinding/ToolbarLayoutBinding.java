/*
 * Binds the toolbar_layout resource, whose content is inflated straight into a caller-supplied
 * parent. That parent then serves as the binding's root, and the binding exposes the FrameLayout
 * with id toolbar_container_layout found under it. Unlike the other bindings here, there is no
 * detached inflate and no attach flag.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout toolbarContainerLayout;

  private ToolbarLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout toolbarContainerLayout) {
    this.rootView = rootView;
    this.toolbarContainerLayout = toolbarContainerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails fast with a named message before
    // the inflater receives a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root always attaches the inflated views to parent
    // and returns parent. That is why bind gets parent rather than the layout's own top element,
    // and why getRoot returns that parent.
    inflater.inflate(R.layout.toolbar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_container_layout;
      FrameLayout toolbarContainerLayout = (FrameLayout) AppUtils.findViewInChildren(rootView, id);
      if (toolbarContainerLayout == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type may serve as root.
      return new ToolbarLayoutBinding(rootView, toolbarContainerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
