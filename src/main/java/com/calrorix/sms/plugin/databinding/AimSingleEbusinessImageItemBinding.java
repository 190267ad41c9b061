/*
 * Binds a one-item image row whose LinearLayout root contains one required ImageView. inflate
 * creates the row, and bind either wraps the found image or throws naming its ID.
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

public final class AimSingleEbusinessImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageview;

  private AimSingleEbusinessImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageview) {
    this.rootView = rootView;
    this.imageview = imageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AimSingleEbusinessImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's XML layout params are not turned into LayoutParams
    // and the row stays detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AimSingleEbusinessImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned root is the row itself; the optional attach follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.aim_single_ebusiness_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AimSingleEbusinessImageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageview = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // Both casts must hold: the child must be an ImageView and the root a LinearLayout, or
      // ClassCastException is thrown.
      return new AimSingleEbusinessImageItemBinding((LinearLayout) rootView, imageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
