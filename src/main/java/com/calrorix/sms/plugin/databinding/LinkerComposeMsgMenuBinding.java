/*
 * Binds the linker_compose_msg_menu layout, a LinearLayout root holding a divider view, a menu
 * area and an exchange area. inflate builds the tree and bind resolves the six required child
 * views by ID in a fixed order, then builds the immutable holder. The root is exposed both through
 * getRoot and as layoutBottomMenu. If any child is absent, bind throws with the resource name of
 * the first missing ID.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class LinkerComposeMsgMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View composeMessageMenuSplite;

  @NonNull
  public final LinearLayout layoutBottomMenu;

  @NonNull
  public final LinearLayout layoutBottomMenuContent;

  @NonNull
  public final LinearLayout layoutExchange;

  @NonNull
  public final LinearLayout layoutExchangeBtn;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final ImageView logoExchange;

  private LinkerComposeMsgMenuBinding(@NonNull LinearLayout rootView,
      @NonNull View composeMessageMenuSplite, @NonNull LinearLayout layoutBottomMenu,
      @NonNull LinearLayout layoutBottomMenuContent, @NonNull LinearLayout layoutExchange,
      @NonNull LinearLayout layoutExchangeBtn, @NonNull LinearLayout layoutMenu,
      @NonNull ImageView logoExchange) {
    this.rootView = rootView;
    this.composeMessageMenuSplite = composeMessageMenuSplite;
    this.layoutBottomMenu = layoutBottomMenu;
    this.layoutBottomMenuContent = layoutBottomMenuContent;
    this.layoutExchange = layoutExchange;
    this.layoutExchangeBtn = layoutExchangeBtn;
    this.layoutMenu = layoutMenu;
    this.logoExchange = logoExchange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkerComposeMsgMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkerComposeMsgMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens below when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.linker_compose_msg_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkerComposeMsgMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if both
    // layout_exchange and logo_exchange are absent, the exception names layout_exchange because it
    // is checked first.
    missingId: {
      id = R.id.compose_message_menu_splite;
      // Kept as a plain View with no cast, so any widget type carrying this ID is accepted.
      View composeMessageMenuSplite = AppUtils.findViewInChildren(rootView, id);
      if (composeMessageMenuSplite == null) {
        break missingId;
      }

      // layoutBottomMenu is not searched for: it is the root itself, so it can never be missing.
      LinearLayout layoutBottomMenu = (LinearLayout) rootView;

      id = R.id.layout_bottom_menu_content;
      // Unlike the divider above, this lookup is cast, so a view with this ID that is not a
      // LinearLayout fails with ClassCastException.
      LinearLayout layoutBottomMenuContent = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (layoutBottomMenuContent == null) {
        break missingId;
      }

      id = R.id.layout_exchange;
      LinearLayout layoutExchange = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (layoutExchange == null) {
        break missingId;
      }

      id = R.id.layout_exchange_btn;
      LinearLayout layoutExchangeBtn = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (layoutExchangeBtn == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      LinearLayout layoutMenu = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.logo_exchange;
      ImageView logoExchange = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (logoExchange == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root cast assumes the layout's
      // top element is a LinearLayout.
      return new LinkerComposeMsgMenuBinding((LinearLayout) rootView, composeMessageMenuSplite,
          layoutBottomMenu, layoutBottomMenuContent, layoutExchange, layoutExchangeBtn, layoutMenu,
          logoExchange);
    }
    // id still holds the ID of the failed lookup, which is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
