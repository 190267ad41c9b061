/*
 * Holds the views of layout_personalise: its CommonConstraintLayout root, two TextViews and an
 * HwSwitch. inflate creates the layout detached, adds it to parent when asked, and passes it to
 * bind. bind looks up personalise_content2, personalise_subtitle and personalise_switch in that
 * order and throws on the first one it cannot find. LayoutDialogPersonaliseBinding.bind also calls
 * this bind on its included view, so a missing view here makes that dialog's bind fail too.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class LayoutPersonaliseBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final TextView personaliseContent2;

  @NonNull
  public final TextView personaliseSubtitle;

  @NonNull
  public final HwSwitch personaliseSwitch;

  private LayoutPersonaliseBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull TextView personaliseContent2, @NonNull TextView personaliseSubtitle,
      @NonNull HwSwitch personaliseSwitch) {
    this.rootView = rootView;
    this.personaliseContent2 = personaliseContent2;
    this.personaliseSubtitle = personaliseSubtitle;
    this.personaliseSwitch = personaliseSwitch;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonaliseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonaliseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below is the only attach step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_personalise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonaliseBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when the block exits it names the view that was not
    // found.
    missingId: {
      id = R.id.personalise_content2;
      TextView personaliseContent2 = AppUtils.findViewInChildren(rootView, id);
      if (personaliseContent2 != null) {
        id = R.id.personalise_subtitle;
        TextView personaliseSubtitle = AppUtils.findViewInChildren(rootView, id);
        if (personaliseSubtitle != null) {
          id = R.id.personalise_switch;
          HwSwitch personaliseSwitch = AppUtils.findViewInChildren(rootView, id);
          if (personaliseSwitch != null) {
            // All three views were found; the root must be a CommonConstraintLayout, which also
            // applies to the view included by the dialog layout.
            return new LayoutPersonaliseBinding((CommonConstraintLayout) rootView, personaliseContent2, personaliseSubtitle, personaliseSwitch);
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if personalise_switch is missing, the message ends with the resource name of
    // R.id.personalise_switch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
