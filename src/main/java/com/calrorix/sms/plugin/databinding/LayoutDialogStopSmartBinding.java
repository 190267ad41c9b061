/*
 * Holds the root LinearLayout of layout_dialog_stop_smart and four of its views: two LinearLayouts
 * and two TextViews. inflate always inflates detached, optionally adds the root to parent, and
 * then calls bind. bind resolves the views in declaration order with AppUtils.findViewInChildren
 * and builds the binding only when all four are present. Otherwise it throws a
 * NullPointerException naming the first missing id. The fields are final, so a binding keeps the
 * same view references for its whole life.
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

public final class LayoutDialogStopSmartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stopDialogCheckboxTable;

  @NonNull
  public final TextView stopDialogCheckboxText;

  @NonNull
  public final LinearLayout stopDialogServiceCheckbox;

  @NonNull
  public final TextView stopDialogServiceContent;

  private LayoutDialogStopSmartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout stopDialogCheckboxTable, @NonNull TextView stopDialogCheckboxText,
      @NonNull LinearLayout stopDialogServiceCheckbox,
      @NonNull TextView stopDialogServiceContent) {
    this.rootView = rootView;
    this.stopDialogCheckboxTable = stopDialogCheckboxTable;
    this.stopDialogCheckboxText = stopDialogCheckboxText;
    this.stopDialogServiceCheckbox = stopDialogServiceCheckbox;
    this.stopDialogServiceContent = stopDialogServiceContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogStopSmartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogStopSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that attaching happens only through the explicit addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_stop_smart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogStopSmartBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so the exception after the block can name the exact
    // view that was missing.
    missingId: {
      id = R.id.stop_dialog_checkbox_table;
      LinearLayout stopDialogCheckboxTable = AppUtils.findViewInChildren(rootView, id);
      if (stopDialogCheckboxTable != null) {
        id = R.id.stop_dialog_checkbox_text;
        TextView stopDialogCheckboxText = AppUtils.findViewInChildren(rootView, id);
        if (stopDialogCheckboxText != null) {
          // Reached only after the checkbox table and its text were both found; a miss here leaves
          // id at the service checkbox id.
          id = R.id.stop_dialog_service_checkbox;
          LinearLayout stopDialogServiceCheckbox = AppUtils.findViewInChildren(rootView, id);
          if (stopDialogServiceCheckbox != null) {
            id = R.id.stop_dialog_service_content;
            TextView stopDialogServiceContent = AppUtils.findViewInChildren(rootView, id);
            if (stopDialogServiceContent != null) {
              // Every lookup has succeeded at this point; the root must be a LinearLayout or this
              // cast fails.
              return new LayoutDialogStopSmartBinding((LinearLayout) rootView, stopDialogCheckboxTable, stopDialogCheckboxText, stopDialogServiceCheckbox, stopDialogServiceContent);
            }
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if stop_dialog_checkbox_text is missing, the lookups for the service checkbox and
    // content are skipped and the message names stop_dialog_checkbox_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
