/*
 * Binds the linker_compose_msg_menu_item layout, whose LinearLayout root holds a TextView
 * custommenuName and a LinearLayout menuWrapper. inflate builds the tree and bind finds both
 * children by ID, throwing with the resource name of the first one it cannot find.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class LinkerComposeMsgMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView custommenuName;

  @NonNull
  public final LinearLayout menuWrapper;

  private LinkerComposeMsgMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView custommenuName, @NonNull LinearLayout menuWrapper) {
    this.rootView = rootView;
    this.custommenuName = custommenuName;
    this.menuWrapper = menuWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkerComposeMsgMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkerComposeMsgMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params. The root is attached by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.linker_compose_msg_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkerComposeMsgMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // custommenu_name is checked before menu_wrapper, so if both are absent the message names
    // custommenu_name.
    missingId: {
      id = R.id.custommenu_name;
      TextView custommenuName = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (custommenuName == null) {
        break missingId;
      }

      id = R.id.menu_wrapper;
      LinearLayout menuWrapper = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (menuWrapper == null) {
        break missingId;
      }

      // The unchecked root cast throws ClassCastException if the bound view is not a LinearLayout.
      return new LinkerComposeMsgMenuItemBinding((LinearLayout) rootView, custommenuName,
          menuWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
