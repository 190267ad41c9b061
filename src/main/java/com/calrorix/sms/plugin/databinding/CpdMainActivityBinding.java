/*
 * Binds the cpd_main_activity layout: a LinearLayout root holding a fragment host, a page
 * container, an exception view, and a progress bar inside its own container. bind resolves the
 * five children in a fixed order; at the first one not found it stops and throws with that view's
 * resource name. inflate creates the tree detached, may add it to a parent, then binds.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.adsdk.common.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.calrorix.sms.feature.ui.cpd.CpdExceptionView;
import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;

import unnamed.AppUtils;

public final class CpdMainActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Container identified by cpd_fragment; bind checks only its presence and its FrameLayout type.
   */
  public final FrameLayout cpdFragment;

  public final CpdExceptionView exceptionView;

  public final FrameLayout pageContainer;

  /**
   * Typed as the ad SDK's HwProgressBar, so the layout's progress_bar must be that class or a
   * subclass for the cast in bind to succeed.
   */
  public final HwProgressBar progressBar;

  public final FrameLayout progressContainer;

  private CpdMainActivityBinding(LinearLayout rootView, FrameLayout cpdFragment,
      CpdExceptionView exceptionView, FrameLayout pageContainer, HwProgressBar progressBar,
      FrameLayout progressContainer) {
    this.rootView = rootView;
    this.cpdFragment = cpdFragment;
    this.exceptionView = exceptionView;
    this.pageContainer = pageContainer;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CpdMainActivityBinding bind(View view) {
    int id;
    // If both exception_view and progress_container are absent, id stops at exception_view, the
    // earlier lookup, and that name goes into the message.
    missingId: {
      id = R.id.cpd_fragment;
      FrameLayout cpdFragment = (FrameLayout) AppUtils.findViewInChildren(view, id);
      if (cpdFragment != null) {
        id = R.id.exception_view;
        CpdExceptionView exceptionView = (CpdExceptionView) AppUtils.findViewInChildren(view, id);
        if (exceptionView != null) {
          id = R.id.page_container;
          FrameLayout pageContainer = (FrameLayout) AppUtils.findViewInChildren(view, id);
          if (pageContainer != null) {
            id = R.id.progress_bar;
            HwProgressBar progressBar = (HwProgressBar) AppUtils.findViewInChildren(view, id);
            if (progressBar != null) {
              id = R.id.progress_container;
              FrameLayout progressContainer = (FrameLayout) AppUtils.findViewInChildren(view, id);
              if (progressContainer != null) {

                return new CpdMainActivityBinding((LinearLayout) view, cpdFragment, exceptionView,
                    pageContainer, progressBar, progressContainer);
              }
            }
          }
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CpdMainActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CpdMainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is built against parent without attaching. When attachToParent is true, parent must
    // be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.cpd_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
