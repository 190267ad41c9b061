/*
 * Binds aim_multi_image_item, whose only required child is the ImageView at R.id.imageview.
 * inflate feeds bind, which throws a NullPointerException naming that ID if it is absent.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimMultiImageItemBinding implements ViewBinding {
  private final CommonConstraintLayout rootView;

  public final ImageView imageview;

  private AimMultiImageItemBinding(CommonConstraintLayout rootView, ImageView imageview) {
    this.rootView = rootView;
    this.imageview = imageview;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  public static AimMultiImageItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the returned root is the item view itself. addView happens only when
   * attachToParent is true, which needs a non-null parent.
   */
  public static AimMultiImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.aim_multi_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AimMultiImageItemBinding bind(View rootView) {
    // With one lookup, id can only hold R.id.imageview by the time the throw is reached.
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageview = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // The root cast requires the item's top element to be a CommonConstraintLayout.
      return new AimMultiImageItemBinding((CommonConstraintLayout) rootView, imageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
