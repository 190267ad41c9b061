/*
 * Binds the aim_app_layout layout to a holder with typed references to its fifteen required child
 * views, plus the CommonConstraintLayout root. The children include a download button, an icon,
 * several text fields and four divider views. The inflate overloads inflate the layout detached,
 * optionally add it to the given parent, and hand the root to bind. bind resolves every child by
 * ID in a fixed order, then either builds the holder or throws naming the first ID it could not
 * find.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.feature.ui.aim.app.AppDownloadButton;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.feature.widget.TedCompatImageView;
import com.calrorix.sms.feature.widget.TedCompatTextView;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimAppLayoutBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final AppDownloadButton appButton;

  @NonNull
  public final TedCompatTextView appDeveloper;

  @NonNull
  public final TedCompatImageView appIcon;

  @NonNull
  public final CommonConstraintLayout appInfo;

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

  @NonNull
  public final View developerDivider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View introduceDivider;

  @NonNull
  public final View permissionsDivider;

  @NonNull
  public final View privacyDivider;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private AimAppLayoutBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull AppDownloadButton appButton, @NonNull TedCompatTextView appDeveloper,
      @NonNull TedCompatImageView appIcon, @NonNull CommonConstraintLayout appInfo,
      @NonNull TedCompatTextView appIntroduce, @NonNull TedCompatTextView appName,
      @NonNull TedCompatTextView appPermissions, @NonNull TedCompatTextView appPrivacy,
      @NonNull TedCompatTextView appSlogan, @NonNull TedCompatTextView appVersion,
      @NonNull View developerDivider, @NonNull ImageView image, @NonNull View introduceDivider,
      @NonNull View permissionsDivider, @NonNull View privacyDivider) {
    this.rootView = rootView;
    this.appButton = appButton;
    this.appDeveloper = appDeveloper;
    this.appIcon = appIcon;
    this.appInfo = appInfo;
    this.appIntroduce = appIntroduce;
    this.appName = appName;
    this.appPermissions = appPermissions;
    this.appPrivacy = appPrivacy;
    this.appSlogan = appSlogan;
    this.appVersion = appVersion;
    this.developerDivider = developerDivider;
    this.image = image;
    this.introduceDivider = introduceDivider;
    this.permissionsDivider = permissionsDivider;
    this.privacyDivider = privacyDivider;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AimAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent-supplied layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AimAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attaching is requested, so the
    // returned View is the layout root rather than the parent. It is added to the parent
    // afterwards.
    View root = inflater.inflate(R.layout.aim_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AimAppLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the view that was missing.
    int id;
    // Labeled block used as a single exit for failures: every null lookup breaks out to the error
    // path below instead of repeating the throw.
    missingId: {
      // Lookups run in this order and stop at the first missing view. If both app_button and
      // app_icon were absent, the error would name app_button only.
      id = R.id.app_button;
      AppDownloadButton appButton = AppUtils.findViewInChildren(rootView, id);
      if (appButton == null) {
        break missingId;
      }

      id = R.id.app_developer;
      TedCompatTextView appDeveloper = AppUtils.findViewInChildren(rootView, id);
      if (appDeveloper == null) {
        break missingId;
      }

      id = R.id.app_icon;
      TedCompatImageView appIcon = AppUtils.findViewInChildren(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_info;
      CommonConstraintLayout appInfo = AppUtils.findViewInChildren(rootView, id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.app_introduce;
      TedCompatTextView appIntroduce = AppUtils.findViewInChildren(rootView, id);
      if (appIntroduce == null) {
        break missingId;
      }

      id = R.id.app_name;
      TedCompatTextView appName = AppUtils.findViewInChildren(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_permissions;
      TedCompatTextView appPermissions = AppUtils.findViewInChildren(rootView, id);
      if (appPermissions == null) {
        break missingId;
      }

      id = R.id.app_privacy;
      TedCompatTextView appPrivacy = AppUtils.findViewInChildren(rootView, id);
      if (appPrivacy == null) {
        break missingId;
      }

      id = R.id.app_slogan;
      TedCompatTextView appSlogan = AppUtils.findViewInChildren(rootView, id);
      if (appSlogan == null) {
        break missingId;
      }

      id = R.id.app_version;
      TedCompatTextView appVersion = AppUtils.findViewInChildren(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.developer_divider;
      View developerDivider = AppUtils.findViewInChildren(rootView, id);
      if (developerDivider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = AppUtils.findViewInChildren(rootView, id);
      if (image == null) {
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

      // Reached only when all fifteen lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a CommonConstraintLayout.
      return new AimAppLayoutBinding((CommonConstraintLayout) rootView, appButton, appDeveloper,
          appIcon, appInfo, appIntroduce, appName, appPermissions, appPrivacy, appSlogan, appVersion,
          developerDivider, image, introduceDivider, permissionsDivider, privacyDivider);
    }
    // getResourceName turns the failed numeric ID into its package:type/name form, so the
    // NullPointerException message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
