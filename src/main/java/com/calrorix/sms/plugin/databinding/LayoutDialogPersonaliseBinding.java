/*
 * Holds the views of layout_dialog_personalise: its CommonConstraintLayout root, a nested
 * LayoutPersonaliseBinding for the included block, and the personalise_message text. inflate
 * always inflates without attaching, adds the root to parent only on request, and hands the root
 * to bind. bind looks up each required view in turn and throws on the first one it cannot find.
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

public final class LayoutDialogPersonaliseBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final LayoutPersonaliseBinding includePersonalise;

  @NonNull
  public final TextView personaliseMessage;

  private LayoutDialogPersonaliseBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull LayoutPersonaliseBinding includePersonalise,
      @NonNull TextView personaliseMessage) {
    this.rootView = rootView;
    this.includePersonalise = includePersonalise;
    this.personaliseMessage = personaliseMessage;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPersonaliseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPersonaliseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_dialog_personalise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPersonaliseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so after the block it holds the id that was not found
      // and names it in the exception.
      id = R.id.include_personalise;
      View includePersonalise = AppUtils.findViewInChildren(rootView, id);
      if (includePersonalise != null) {
        // Binding the included view also requires its own three children and throws from there if
        // one is absent, before personalise_message is searched.
        LayoutPersonaliseBinding binding_includePersonalise = LayoutPersonaliseBinding.bind(includePersonalise);
        id = R.id.personalise_message;
        TextView personaliseMessage = AppUtils.findViewInChildren(rootView, id);
        if (personaliseMessage != null) {
          // The root must be a CommonConstraintLayout or this cast fails.
          return new LayoutDialogPersonaliseBinding((CommonConstraintLayout) rootView, binding_includePersonalise, personaliseMessage);
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if personalise_message is absent, id still equals R.id.personalise_message, and the
    // message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
