/*
 * Binds the views of a single-image message layout: a header image and a title text inside a
 * LinearLayout root. The root is used twice, as getRoot() and as ipMsgRoot. bind looks up
 * header_img and then msg_title and throws naming the first one that is missing, so a binding
 * always has every field set.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class IpSingleImageLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView headerImg;

  /**
   * The same object as getRoot(), because bind fills it from the root view rather than from an id
   * lookup.
   */
  public final LinearLayout ipMsgRoot;

  public final TextView msgTitle;

  private IpSingleImageLayoutBinding(LinearLayout rootView, AppCompatImageView headerImg,
      LinearLayout ipMsgRoot, TextView msgTitle) {
    this.rootView = rootView;
    this.headerImg = headerImg;
    this.ipMsgRoot = ipMsgRoot;
    this.msgTitle = msgTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates this layout without a parent.
   */
  public static IpSingleImageLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates this layout, optionally attaching it to parentViewGroup.
   */
  public static IpSingleImageLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parentViewGroup, boolean attachToParentViewGroup) {
    View view = inflater.inflate(R.layout.ip_single_image_layout, parentViewGroup, false);
    if (attachToParentViewGroup) {
      parentViewGroup.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the view to this layout.
   */
  public static IpSingleImageLayoutBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.header_img;
      AppCompatImageView headerImg = (AppCompatImageView) AppUtils.findViewInChildren(view, id);
      if (headerImg == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is cast, and a root that is not a LinearLayout throws
      // ClassCastException. id keeps its previous value here.
      LinearLayout ipMsgRoot = (LinearLayout) view;

      id = R.id.msg_title;
      TextView msgTitle = (TextView) AppUtils.findViewInChildren(view, id);
      if (msgTitle == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root fills both rootView and
      // ipMsgRoot.
      return new IpSingleImageLayoutBinding((LinearLayout) view, headerImg, ipMsgRoot, msgTitle);
    }
    // Names whichever of header_img or msg_title failed, and throws instead of returning a partial
    // binding.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
