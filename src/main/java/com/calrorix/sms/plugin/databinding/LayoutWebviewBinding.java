/*
 * Binds the layout_webview layout into one immutable holder. inflate builds the tree, and bind
 * collects backgroundNoNetwork, networkButton, progressBar and webViewContainer by ID. The root
 * LinearLayout is exposed twice, through getRoot and as layoutWebview. A missing required child
 * makes bind throw, naming the first absent ID in lookup order.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class LayoutWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundNoNetwork;

  @NonNull
  public final LinearLayout layoutWebview;

  @NonNull
  public final Button networkButton;

  @NonNull
  public final HwProgressBar progressBar;

  @NonNull
  public final FrameLayout webViewContainer;

  private LayoutWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundNoNetwork, @NonNull LinearLayout layoutWebview,
      @NonNull Button networkButton, @NonNull HwProgressBar progressBar,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.backgroundNoNetwork = backgroundNoNetwork;
    this.layoutWebview = layoutWebview;
    this.networkButton = networkButton;
    this.progressBar = progressBar;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params only. The root is attached by hand when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched for, so the message after this block names the first
    // lookup that came back null.
    missingId: {
      id = R.id.background_no_network;
      LinearLayout backgroundNoNetwork = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (backgroundNoNetwork == null) {
        break missingId;
      }

      // layoutWebview is the root itself, not a child, so it needs no lookup or null check and is
      // the same object that getRoot returns.
      LinearLayout layoutWebview = (LinearLayout) rootView;

      id = R.id.network_button;
      Button networkButton = (Button) AppUtils.findViewInChildren(rootView, id);
      if (networkButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The cast assumes the view with this ID is an HwProgressBar. Any other widget type here
      // fails with ClassCastException rather than the missing-view exception.
      HwProgressBar progressBar = (HwProgressBar) AppUtils.findViewInChildren(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = (FrameLayout) AppUtils.findViewInChildren(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new LayoutWebviewBinding((LinearLayout) rootView, backgroundNoNetwork, layoutWebview,
          networkButton, progressBar, webViewContainer);
    }
    // Reports the resource name of the ID left in id by the break, not the numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
