/*
 * Binds the popup_menu layout: a CommonConstraintLayout root with a single required TextView,
 * itemText. inflate builds the tree and bind resolves the text view by ID into an immutable
 * holder, throwing if it is absent.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class PopupMenuBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final TextView itemText;

  private PopupMenuBinding(@NonNull CommonConstraintLayout rootView, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. It is attached by hand when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so a break here always reports item_text as the missing ID.
    missingId: {
      id = R.id.item_text;
      TextView itemText = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root is cast without a check and must be a CommonConstraintLayout.
      return new PopupMenuBinding((CommonConstraintLayout) rootView, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
