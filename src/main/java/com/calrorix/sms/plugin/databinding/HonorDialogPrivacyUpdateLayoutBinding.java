/*
 * Gives typed access to the views of the privacy-update dialog: a ScrollView root holding title,
 * overview, summary and detail texts, plus a checkbox row. inflate inflates the layout and hands
 * it to bind. bind requires all seven ids in a fixed order and throws with the name of the first
 * one it cannot find.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class HonorDialogPrivacyUpdateLayoutBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView dialogDetail;

  public final TextView dialogOverview;

  public final TextView dialogSummary;

  public final TextView dialogTitle;

  /**
   * The checkbox-related fields are LinearLayout and TextView references, so bind expects these
   * exact view classes under these ids.
   */
  public final LinearLayout stopDialogCheckboxTable;

  public final TextView stopDialogCheckboxText;

  public final LinearLayout stopDialogServiceCheckbox;

  /**
   * Private: only bind constructs this class, and only once all seven views are non-null.
   */
  private HonorDialogPrivacyUpdateLayoutBinding(ScrollView rootView, TextView dialogDetail,
      TextView dialogOverview, TextView dialogSummary, TextView dialogTitle,
      LinearLayout stopDialogCheckboxTable, TextView stopDialogCheckboxText,
      LinearLayout stopDialogServiceCheckbox) {
    this.rootView = rootView;
    this.dialogDetail = dialogDetail;
    this.dialogOverview = dialogOverview;
    this.dialogSummary = dialogSummary;
    this.dialogTitle = dialogTitle;
    this.stopDialogCheckboxTable = stopDialogCheckboxTable;
    this.stopDialogCheckboxText = stopDialogCheckboxText;
    this.stopDialogServiceCheckbox = stopDialogServiceCheckbox;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates this layout without a parent.
   */
  public static HonorDialogPrivacyUpdateLayoutBinding inflate(
      LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams at
    // inflation time.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates this layout, optionally attaching it to parentViewGroup.
   */
  public static HonorDialogPrivacyUpdateLayoutBinding inflate(
      LayoutInflater inflater, ViewGroup parentViewGroup,
      boolean attachToParentViewGroup) {
    // attach is false so the parent is used only for LayoutParams; the add below is what actually
    // attaches the view.
    View view = inflater.inflate(R.layout.honor_dialog_privacy_update_layout, parentViewGroup, false);
    if (attachToParentViewGroup) {
      // Requires a non-null parentViewGroup whenever the flag is true, or this call throws
      // NullPointerException.
      parentViewGroup.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the view to this layout.
   */
  public static HonorDialogPrivacyUpdateLayoutBinding bind(View view) {
    int id;
    // Each null lookup breaks out of this block; id still holds the id that failed for the message
    // below.
    missingId: {
      // The order is detail, overview, summary, title, checkbox table, checkbox text, service
      // checkbox. If title and detail are both missing, detail is reported.
      id = R.id.dialog_detail;
      TextView dialogDetail = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogDetail == null) {
        break missingId;
      }

      id = R.id.dialog_overview;
      TextView dialogOverview = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogOverview == null) {
        break missingId;
      }

      id = R.id.dialog_summary;
      TextView dialogSummary = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogSummary == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.stop_dialog_checkbox_table;
      LinearLayout stopDialogCheckboxTable = (LinearLayout) AppUtils.findViewInChildren(view, id);
      if (stopDialogCheckboxTable == null) {
        break missingId;
      }

      id = R.id.stop_dialog_checkbox_text;
      TextView stopDialogCheckboxText = (TextView) AppUtils.findViewInChildren(view, id);
      if (stopDialogCheckboxText == null) {
        break missingId;
      }

      id = R.id.stop_dialog_service_checkbox;
      LinearLayout stopDialogServiceCheckbox = (LinearLayout) AppUtils.findViewInChildren(view, id);
      if (stopDialogServiceCheckbox == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new HonorDialogPrivacyUpdateLayoutBinding((ScrollView) view, dialogDetail,
          dialogOverview, dialogSummary, dialogTitle, stopDialogCheckboxTable,
          stopDialogCheckboxText, stopDialogServiceCheckbox);
    }
    // Converts the failed id into its resource name and throws, so no partially filled binding is
    // returned.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
