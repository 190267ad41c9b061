/*
 * Binds a menu separator item whose LinearLayout root contains one required split view. bind finds
 * that child by ID and reuses the root itself as the second field, so it needs only one lookup.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class ComposeMessageMenuItemSpliteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View composeMessageMenuItemSplit;

  /**
   * Refers to the same object as getRoot(), since bind sets both from rootView.
   */
  @NonNull
  public final LinearLayout menuItemSplit;

  private ComposeMessageMenuItemSpliteViewBinding(@NonNull LinearLayout rootView,
      @NonNull View composeMessageMenuItemSplit, @NonNull LinearLayout menuItemSplit) {
    this.rootView = rootView;
    this.composeMessageMenuItemSplit = composeMessageMenuItemSplit;
    this.menuItemSplit = menuItemSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeMessageMenuItemSpliteViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeMessageMenuItemSpliteViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_message_menu_item_splite_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeMessageMenuItemSpliteViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.compose_message_menu_item_split;
      // Kept as a plain View, so a view of any class under this ID is accepted without a cast.
      View composeMessageMenuItemSplit = AppUtils.findViewInChildren(rootView, id);
      if (composeMessageMenuItemSplit == null) {
        break missingId;
      }

      // No lookup here: the root is cast to LinearLayout and stored as menuItemSplit, so a root of
      // another class throws ClassCastException.
      LinearLayout menuItemSplit = (LinearLayout) rootView;

      return new ComposeMessageMenuItemSpliteViewBinding((LinearLayout) rootView,
          composeMessageMenuItemSplit, menuItemSplit);
    }
    // Reached only when compose_message_menu_item_split is absent, since that is the one ID this
    // method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
