/*
 * Binds the cpd_fragment screen layout: a CommonConstraintLayout root containing a RecyclerView
 * app list, header and action containers, an action button and a background view. bind checks the
 * five children in order and throws, naming the first one not found. inflate creates the tree
 * detached, may add it to a parent, then binds. No adapter or content is set here; the binding
 * only holds references.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calrorix.sms.feature.ui.cpd.CpdButtonView;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;

import unnamed.AppUtils;

public final class CpdFragmentBinding implements ViewBinding {
  private final CommonConstraintLayout rootView;

  public final CpdButtonView appAction;

  public final FrameLayout appActionContainer;

  public final RecyclerView appList;

  /**
   * A plain View, because the content_bg lookup applies no cast.
   */
  public final View contentBg;

  public final FrameLayout headerContainer;

  private CpdFragmentBinding(CommonConstraintLayout rootView, CpdButtonView appAction,
      FrameLayout appActionContainer, RecyclerView appList, View contentBg,
      FrameLayout headerContainer) {
    this.rootView = rootView;
    this.appAction = appAction;
    this.appActionContainer = appActionContainer;
    this.appList = appList;
    this.contentBg = contentBg;
    this.headerContainer = headerContainer;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  public static CpdFragmentBinding bind(View view) {
    int id;
    // id tracks the current lookup. For example, app_list absent while app_action and
    // app_action_container exist leaves id at app_list for the error below.
    missingId: {
      id = R.id.app_action;
      CpdButtonView appAction = (CpdButtonView) AppUtils.findViewInChildren(view, id);
      if (appAction != null) {
        id = R.id.app_action_container;
        FrameLayout appActionContainer = (FrameLayout) AppUtils.findViewInChildren(view, id);
        if (appActionContainer != null) {
          id = R.id.app_list;
          RecyclerView appList = (RecyclerView) AppUtils.findViewInChildren(view, id);
          if (appList != null) {
            id = R.id.content_bg;
            View contentBg = AppUtils.findViewInChildren(view, id);
            if (contentBg != null) {
              id = R.id.header_container;
              FrameLayout headerContainer = (FrameLayout) AppUtils.findViewInChildren(view, id);
              if (headerContainer != null) {

                // The root cast to CommonConstraintLayout happens only after all children are
                // found, so a wrong root type surfaces as ClassCastException, not as a
                // missing-view error.
                return new CpdFragmentBinding((CommonConstraintLayout) view, appAction,
                    appActionContainer, appList, contentBg, headerContainer);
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

  public static CpdFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CpdFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params, but attaching is done by addView below, so parent must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.cpd_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
