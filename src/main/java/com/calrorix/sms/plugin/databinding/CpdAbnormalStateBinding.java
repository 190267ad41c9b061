/*
 * Wraps the cpd_abnormal_state layout so callers reach its description text and its image through
 * typed fields. The layout is inflated straight into a caller's parent, and the binding is then
 * built over that parent, so the parent becomes the root.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;

import unnamed.AppUtils;

public final class CpdAbnormalStateBinding implements ViewBinding {
  private final View rootView;

  public final TextView cpdStateDesc;

  public final ImageView cpdStateImg;

  private CpdAbnormalStateBinding(View rootView, TextView cpdStateDesc, ImageView cpdStateImg) {
    this.rootView = rootView;
    this.cpdStateDesc = cpdStateDesc;
    this.cpdStateImg = cpdStateImg;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static CpdAbnormalStateBinding bind(View view) {
      int id;
      // Each required view is looked up in order, and id holds the one being tried. On failure the
      // error names the first absent view: a present description with an absent image reports
      // cpd_state_img.
      missingId: {
          id = R.id.cpd_state_desc;
          TextView cpdStateDesc = (TextView) AppUtils.findViewInChildren(view, id);
          if (cpdStateDesc != null) {
              id = R.id.cpd_state_img;
              ImageView cpdStateImg = (ImageView) AppUtils.findViewInChildren(view, id);
              if (cpdStateImg != null) {

                  return new CpdAbnormalStateBinding((View) view, cpdStateDesc, cpdStateImg);
              }
          }
          break missingId;
      }
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CpdAbnormalStateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the layout's views to parent,
    // which is why bind then searches parent.
    inflater.inflate(R.layout.cpd_abnormal_state, parent);
    return CpdAbnormalStateBinding.bind(parent);
  }
}
