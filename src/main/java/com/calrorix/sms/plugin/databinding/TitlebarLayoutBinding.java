/*
 * Binds the titlebar_layout resource, whose LinearLayout root is also exposed as pluginToolBar
 * alongside a back ImageView and a title TextView. Both inflate overloads create the tree and pass
 * its root to bind. bind looks up the two children by id and reuses the root for the toolbar
 * reference.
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

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class TitlebarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout pluginToolBar;

  @NonNull
  public final TextView title;

  /**
   * The first and third parameters receive the same object from bind. Changing one of them alone
   * would break getRoot() == pluginToolBar.
   */
  private TitlebarLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack,
      @NonNull LinearLayout pluginToolBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.pluginToolBar = pluginToolBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching stays a separate addView so that bind gets
    // the LinearLayout root, not the parent.
    View root = inflater.inflate(R.layout.titlebar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_back;
      ImageView imageBack = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      // The root view itself is the plugin tool bar
      LinearLayout pluginToolBar = (LinearLayout) rootView;

      // The root cast just above runs before this lookup. A root that is not a LinearLayout
      // therefore throws ClassCastException even when image_back was found.
      id = R.id.title;
      TextView title = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same LinearLayout fills both rootView and pluginToolBar, so later changes to one
      // reference are seen through the other.
      return new TitlebarLayoutBinding(pluginToolBar, imageBack, pluginToolBar, title);
    }
    // id holds whichever of image_back or title was tried last, so the message names the one that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
