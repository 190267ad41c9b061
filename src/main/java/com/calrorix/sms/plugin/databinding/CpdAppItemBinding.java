/*
 * Binds the cpd_app_item list entry: a FrameLayout root holding an app icon, name, version,
 * slogan, developer, introduction, permissions and privacy texts, four divider views, an action
 * button and an AppAdRootView. bind resolves all fourteen children in a fixed order and builds the
 * binding only when every one is found. inflate creates a detached tree, may add it to a parent,
 * then binds it. Callers then read the public final fields, which do not change after
 * construction.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.adsdk.app.ui.AppAdRootView;
import com.calrorix.sms.feature.ui.cpd.CpdButtonView;
import com.calrorix.sms.feature.widget.TedCompatImageView;
import com.calrorix.sms.feature.widget.TedCompatTextView;
import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;

import unnamed.AppUtils;

public final class CpdAppItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to FrameLayout, so a layout whose root
   * is another type fails with ClassCastException.
   */
  private final FrameLayout rootView;

  public final CpdButtonView appAction;

  public final TedCompatTextView appDeveloper;

  public final TedCompatImageView appIcon;

  public final TedCompatTextView appIntroduce;

  public final TedCompatTextView appName;

  public final TedCompatTextView appPermissions;

  public final TedCompatTextView appPrivacy;

  public final TedCompatTextView appSlogan;

  public final TedCompatTextView appVersion;

  public final AppAdRootView cpdRoot;

  /**
   * The four divider fields are plain View because their lookups apply no cast; bind only checks
   * that they are present.
   */
  public final View developerDivider;

  public final View introduceDivider;

  public final View permissionsDivider;

  public final View privacyDivider;

  private CpdAppItemBinding(FrameLayout rootView, CpdButtonView appAction,
      TedCompatTextView appDeveloper, TedCompatImageView appIcon, TedCompatTextView appIntroduce,
      TedCompatTextView appName, TedCompatTextView appPermissions, TedCompatTextView appPrivacy,
      TedCompatTextView appSlogan, TedCompatTextView appVersion, AppAdRootView cpdRoot,
      View developerDivider, View introduceDivider, View permissionsDivider, View privacyDivider) {
    this.rootView = rootView;
    this.appAction = appAction;
    this.appDeveloper = appDeveloper;
    this.appIcon = appIcon;
    this.appIntroduce = appIntroduce;
    this.appName = appName;
    this.appPermissions = appPermissions;
    this.appPrivacy = appPrivacy;
    this.appSlogan = appSlogan;
    this.appVersion = appVersion;
    this.cpdRoot = cpdRoot;
    this.developerDivider = developerDivider;
    this.introduceDivider = introduceDivider;
    this.permissionsDivider = permissionsDivider;
    this.privacyDivider = privacyDivider;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CpdAppItemBinding bind(View view) {
    int id;
    // Lookups run in the order below, and the first null ends the chain. For example, if app_name
    // and privacy_divider are both absent, the error names app_name, because id was last set
    // there.
    missingId: {
      id = R.id.app_action;
      // Each cast assumes the found view has the declared class. A view of another type under the
      // same id throws ClassCastException instead of the missing-view error.
      CpdButtonView appAction = (CpdButtonView) AppUtils.findViewInChildren(view, id);
      if (appAction != null) {
        id = R.id.app_developer;
        TedCompatTextView appDeveloper = (TedCompatTextView) AppUtils.findViewInChildren(view, id);
        if (appDeveloper != null) {
          id = R.id.app_icon;
          TedCompatImageView appIcon = (TedCompatImageView) AppUtils.findViewInChildren(view, id);
          if (appIcon != null) {
            id = R.id.app_introduce;
            TedCompatTextView appIntroduce = (TedCompatTextView) AppUtils.findViewInChildren(view, id);
            if (appIntroduce != null) {
              id = R.id.app_name;
              TedCompatTextView appName = (TedCompatTextView) AppUtils.findViewInChildren(view, id);
              if (appName != null) {
                id = R.id.app_permissions;
                TedCompatTextView appPermissions = (TedCompatTextView) AppUtils.findViewInChildren(view, id);
                if (appPermissions != null) {
                  id = R.id.app_privacy;
                  TedCompatTextView appPrivacy = (TedCompatTextView) AppUtils.findViewInChildren(view, id);
                  if (appPrivacy != null) {
                    id = R.id.app_slogan;
                    TedCompatTextView appSlogan = (TedCompatTextView) AppUtils.findViewInChildren(view, id);
                    if (appSlogan != null) {
                      id = R.id.app_version;
                      TedCompatTextView appVersion = (TedCompatTextView) AppUtils.findViewInChildren(view, id);
                      if (appVersion != null) {
                        id = R.id.cpd_root;
                        AppAdRootView cpdRoot = (AppAdRootView) AppUtils.findViewInChildren(view, id);
                        if (cpdRoot != null) {
                          id = R.id.developer_divider;
                          View developerDivider = AppUtils.findViewInChildren(view, id);
                          if (developerDivider != null) {
                            id = R.id.introduce_divider;
                            View introduceDivider = AppUtils.findViewInChildren(view, id);
                            if (introduceDivider != null) {
                              id = R.id.permissions_divider;
                              View permissionsDivider = AppUtils.findViewInChildren(view, id);
                              if (permissionsDivider != null) {
                                id = R.id.privacy_divider;
                                View privacyDivider = AppUtils.findViewInChildren(view, id);
                                if (privacyDivider != null) {

                                  // Reached only when all fourteen lookups returned non-null
                                  // views.
                                  return new CpdAppItemBinding((FrameLayout) view, appAction,
                                      appDeveloper, appIcon, appIntroduce, appName, appPermissions,
                                      appPrivacy, appSlogan, appVersion, cpdRoot, developerDivider,
                                      introduceDivider, permissionsDivider, privacyDivider);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CpdAppItemBinding inflate(LayoutInflater inflater) {
    // The single-argument form passes no parent, so the item is inflated without parent layout
    // params and left unattached.
    return inflate(inflater, null, false);
  }

  public static CpdAppItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach false makes the returned root the new item view, so
    // bind sees the FrameLayout rather than parent. parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.cpd_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
