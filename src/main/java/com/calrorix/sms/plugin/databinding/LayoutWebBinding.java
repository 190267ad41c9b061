/*
 * Holds typed references to the views of the layout_web layout so callers can reach them without
 * repeated lookups. Both inflate overloads build the view tree and hand it to bind, and a caller
 * that already has the tree can call bind directly. bind looks up five required children by ID and
 * casts the root to CommonConstraintLayout. The result is an immutable holder, and bind throws
 * when any of the five views is absent.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class LayoutWebBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final LinearLayout backgroundNoNetwork;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final Button networkButton;

  @NonNull
  public final WebView webView;

  private LayoutWebBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull LinearLayout backgroundNoNetwork, @NonNull FrameLayout container,
      @NonNull ImageView imageBack, @NonNull Button networkButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backgroundNoNetwork = backgroundNoNetwork;
    this.container = container;
    this.imageBack = imageBack;
    this.networkButton = networkButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent's layout params for the
    // root. Attaching is done by hand below, so the same root reaches bind in both cases. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching. A break out of this block therefore
    // leaves id holding the first ID whose view was null, and lookups stop at that first miss.
    missingId: {
      id = R.id.background_no_network;
      LinearLayout backgroundNoNetwork = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (backgroundNoNetwork == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) AppUtils.findViewInChildren(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.network_button;
      Button networkButton = (Button) AppUtils.findViewInChildren(rootView, id);
      if (networkButton == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) AppUtils.findViewInChildren(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a CommonConstraintLayout fails here
      // with ClassCastException, not with the missing-view exception below.
      return new LayoutWebBinding((CommonConstraintLayout) rootView, backgroundNoNetwork, container,
          imageBack, networkButton, webView);
    }
    // Turns the numeric ID into its resource name for the message, so a missing web_view is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
