/*
 * Wraps layout_subactivity, a LinearLayout root holding one required FrameLayout. inflate always
 * inflates detached, adds the root to parent only when attachToParent is true, and then calls
 * bind. bind throws a NullPointerException naming layout_subactivity if that view cannot be found.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class LayoutSubactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutSubactivity;

  private LayoutSubactivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutSubactivity) {
    this.rootView = rootView;
    this.layoutSubactivity = layoutSubactivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that attaching happens only through addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_subactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubactivityBinding bind(@NonNull View rootView) {
    // The required FrameLayout has the id layout_subactivity, the same name as the layout file.
    int id = R.id.layout_subactivity;
    FrameLayout layoutSubactivity = AppUtils.findViewInChildren(rootView, id);
    if (layoutSubactivity == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or this cast fails.
    return new LayoutSubactivityBinding((LinearLayout) rootView, layoutSubactivity);
  }
}
