/*
 * Wraps the cpd_recommend_item view tree, whose root is an AppAdRootView. inflate creates the tree
 * and passes the root to bind. bind resolves thirteen required children by id: the action button,
 * icon, seven text views and four divider Views. It returns them with the root as public fields.
 * The root is exposed twice, through getRoot and the cpdRoot field, and both hold the same object.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.app.ui.AppAdRootView;
import com.calrorix.sms.feature.ui.cpd.CpdButtonView;
import com.calrorix.sms.feature.widget.TedCompatImageView;
import com.calrorix.sms.feature.widget.TedCompatTextView;
import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;
import unnamed.AppUtils;

public final class CpdRecommendItemBinding implements ViewBinding {
  @NonNull
  private final AppAdRootView rootView;

  @NonNull
  public final CpdButtonView appAction;

  @NonNull
  public final TedCompatTextView appDeveloper;

  @NonNull
  public final TedCompatImageView appIcon;

  @NonNull
  public final TedCompatTextView appIntroduce;

  @NonNull
  public final TedCompatTextView appName;

  @NonNull
  public final TedCompatTextView appPermissions;

  @NonNull
  public final TedCompatTextView appPrivacy;

  @NonNull
  public final TedCompatTextView appSlogan;

  @NonNull
  public final TedCompatTextView appVersion;

  /**
   * Never found by lookup: bind sets it to the root view itself, so it is always the same object
   * as getRoot().
   */
  @NonNull
  public final AppAdRootView cpdRoot;

  @NonNull
  public final View developerDivider;

  @NonNull
  public final View introduceDivider;

  @NonNull
  public final View permissionsDivider;

  @NonNull
  public final View privacyDivider;

  private CpdRecommendItemBinding(@NonNull AppAdRootView rootView, @NonNull CpdButtonView appAction,
      @NonNull TedCompatTextView appDeveloper, @NonNull TedCompatImageView appIcon,
      @NonNull TedCompatTextView appIntroduce, @NonNull TedCompatTextView appName,
      @NonNull TedCompatTextView appPermissions, @NonNull TedCompatTextView appPrivacy,
      @NonNull TedCompatTextView appSlogan, @NonNull TedCompatTextView appVersion,
      @NonNull AppAdRootView cpdRoot, @NonNull View developerDivider,
      @NonNull View introduceDivider, @NonNull View permissionsDivider,
      @NonNull View privacyDivider) {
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
  @NonNull
  public AppAdRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static CpdRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpdRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and a given parent only supplies layout params. The
    // root is added by hand just below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.cpd_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpdRecommendItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource id in id before searching. A null result breaks out of this
    // labeled block, skipping every later lookup, and id still names the view that was missing.
    // The checks run in field order, so when several views are absent, only the first one in this
    // order is reported. For example, if app_icon and app_version are both missing, the message
    // names app_icon.
    missingId: {
      id = R.id.app_action;
      // These casts assume each id resolves to the declared widget class. A non-null view of
      // another class throws ClassCastException here instead of reaching the missing-view
      // exception.
      CpdButtonView appAction = (CpdButtonView) AppUtils.findViewInChildren(rootView, id);
      if (appAction == null) {
        break missingId;
      }

      id = R.id.app_developer;
      TedCompatTextView appDeveloper = (TedCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (appDeveloper == null) {
        break missingId;
      }

      id = R.id.app_icon;
      TedCompatImageView appIcon = (TedCompatImageView) AppUtils.findViewInChildren(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_introduce;
      TedCompatTextView appIntroduce = (TedCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (appIntroduce == null) {
        break missingId;
      }

      id = R.id.app_name;
      TedCompatTextView appName = (TedCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_permissions;
      TedCompatTextView appPermissions = (TedCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (appPermissions == null) {
        break missingId;
      }

      id = R.id.app_privacy;
      TedCompatTextView appPrivacy = (TedCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (appPrivacy == null) {
        break missingId;
      }

      id = R.id.app_slogan;
      TedCompatTextView appSlogan = (TedCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (appSlogan == null) {
        break missingId;
      }

      id = R.id.app_version;
      TedCompatTextView appVersion = (TedCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      // The root is cast here instead of looked up, so no id check exists for cpdRoot. A root that
      // is not an AppAdRootView fails this cast before the divider lookups run.
      AppAdRootView cpdRoot = (AppAdRootView) rootView;

      id = R.id.developer_divider;
      // The four divider lookups keep the plain View type with no cast, so any view class with
      // these ids is accepted. They still must be non-null.
      View developerDivider = AppUtils.findViewInChildren(rootView, id);
      if (developerDivider == null) {
        break missingId;
      }

      id = R.id.introduce_divider;
      View introduceDivider = AppUtils.findViewInChildren(rootView, id);
      if (introduceDivider == null) {
        break missingId;
      }

      id = R.id.permissions_divider;
      View permissionsDivider = AppUtils.findViewInChildren(rootView, id);
      if (permissionsDivider == null) {
        break missingId;
      }

      id = R.id.privacy_divider;
      View privacyDivider = AppUtils.findViewInChildren(rootView, id);
      if (privacyDivider == null) {
        break missingId;
      }

      // This is reached only when every lookup returned non-null. The root is passed both as
      // rootView and, through the earlier cast, as cpdRoot.
      return new CpdRecommendItemBinding((AppAdRootView) rootView, appAction, appDeveloper, appIcon,
          appIntroduce, appName, appPermissions, appPrivacy, appSlogan, appVersion, cpdRoot,
          developerDivider, introduceDivider, permissionsDivider, privacyDivider);
    }
    // getResourceName returns the full package:type/entry form, so a missing icon gives a message
    // ending in id/app_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
