/*
 * Gives typed access to the three text views of the second privacy-update dialog layout under a
 * ScrollView root. inflate creates the view and calls bind, which requires the detail, overview
 * and title ids in that order, and throws naming the first one that is missing.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class HonorDialogPrivacyUpdateLayoutV2Binding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView dialogV2Detail;

  public final TextView dialogV2Overview;

  public final TextView dialogV2Title;

  private HonorDialogPrivacyUpdateLayoutV2Binding(ScrollView rootView, TextView dialogV2Detail,
      TextView dialogV2Overview, TextView dialogV2Title) {
    // Kept private and returned by getRoot() with its ScrollView type.
    this.rootView = rootView;
    this.dialogV2Detail = dialogV2Detail;
    this.dialogV2Overview = dialogV2Overview;
    this.dialogV2Title = dialogV2Title;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates this layout without a parent.
   */
  public static HonorDialogPrivacyUpdateLayoutV2Binding inflate(
      LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates this layout, optionally attaching it to parentViewGroup.
   */
  public static HonorDialogPrivacyUpdateLayoutV2Binding inflate(
      LayoutInflater inflater, ViewGroup parentViewGroup,
      boolean attachToParentViewGroup) {
    // The parent only supplies LayoutParams; the view is attached below only if the flag is true,
    // and that needs a non-null parent.
    View view = inflater.inflate(R.layout.honor_dialog_privacy_update_layout_v2, parentViewGroup, false);
    if (attachToParentViewGroup) {
      parentViewGroup.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the view to this layout.
   */
  public static HonorDialogPrivacyUpdateLayoutV2Binding bind(View view) {
    int id;
    // Labeled block: a null lookup breaks out, skips the return and reaches the throw with id
    // still set to the failed lookup.
    missingId: {
      // Checked first, so if detail and title are both absent, the message names dialog_v2_detail.
      id = R.id.dialog_v2_detail;
      TextView dialogV2Detail = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogV2Detail == null) {
        break missingId;
      }

      id = R.id.dialog_v2_overview;
      TextView dialogV2Overview = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogV2Overview == null) {
        break missingId;
      }

      id = R.id.dialog_v2_title;
      TextView dialogV2Title = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogV2Title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ScrollView.
      return new HonorDialogPrivacyUpdateLayoutV2Binding((ScrollView) view, dialogV2Detail,
          dialogV2Overview, dialogV2Title);
    }
    // The resource name makes the error readable, and the exception replaces any null result.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
