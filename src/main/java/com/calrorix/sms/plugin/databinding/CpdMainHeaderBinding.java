/*
 * Binds the cpd_main_header layout, a LinearLayout root holding an ad container plus two included
 * sections. The app_header and main_item views are each passed to their own binding's bind, so
 * this binding exposes nested bindings rather than raw views. CpdAppHeaderBinding.bind in turn
 * requires ad_badge and recommend_title inside app_header.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.adsdk.app.ui.AppAdRootView;
import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;

import unnamed.AppUtils;

public final class CpdMainHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppAdRootView adView;

  public final CpdAppHeaderBinding appHeader;

  public final CpdMainItemBinding mainItem;

  private CpdMainHeaderBinding(LinearLayout rootView, AppAdRootView adView,
      CpdAppHeaderBinding appHeader, CpdMainItemBinding mainItem) {
    this.rootView = rootView;
    this.adView = adView;
    this.appHeader = appHeader;
    this.mainItem = mainItem;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CpdMainHeaderBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.ad_view;
      AppAdRootView adView = (AppAdRootView) AppUtils.findViewInChildren(view, id);
      if (adView != null) {
        id = R.id.app_header;
        View appHeader = AppUtils.findViewInChildren(view, id);
        if (appHeader != null) {
          // The nested bind runs before main_item is looked up. A view missing inside the header,
          // or a header root that is not a CommonConstraintLayout, therefore fails here before a
          // missing main_item would be reported. That error comes from the nested bind, not from
          // the message below.
          CpdAppHeaderBinding binding_appHeader = CpdAppHeaderBinding.bind(appHeader);
          id = R.id.main_item;
          View mainItem = AppUtils.findViewInChildren(view, id);
          if (mainItem != null) {
            CpdMainItemBinding binding_mainItem = CpdMainItemBinding.bind(mainItem);

            return new CpdMainHeaderBinding((LinearLayout) view, adView, binding_appHeader,
                binding_mainItem);
          }
        }
      }
      // Only the three ids checked in this method reach this message.
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CpdMainHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CpdMainHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cpd_main_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
