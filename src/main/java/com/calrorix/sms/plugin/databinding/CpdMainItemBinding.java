/*
 * Wraps the views of the cpd_main_item layout in one object so callers get typed references
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each child id in a fixed order and casts it to its expected widget type. It builds
 * the binding only when every view is present; otherwise it throws with the resource name of the
 * first id that was not found.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.feature.ui.cpd.CpdButtonView;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.feature.widget.TedCompatImageView;
import com.calrorix.sms.feature.widget.TedCompatTextView;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class CpdMainItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a CommonConstraintLayout rather
   * than the plain View that ViewBinding declares.
   */
  @NonNull
  private final CommonConstraintLayout rootView;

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
  public final TedCompatTextView appVersion;

  @NonNull
  public final View introduceDivider;

  @NonNull
  public final View permissionsDivider;

  @NonNull
  public final View privacyDivider;

  private CpdMainItemBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull CpdButtonView appAction, @NonNull TedCompatTextView appDeveloper,
      @NonNull TedCompatImageView appIcon, @NonNull TedCompatTextView appIntroduce,
      @NonNull TedCompatTextView appName, @NonNull TedCompatTextView appPermissions,
      @NonNull TedCompatTextView appPrivacy, @NonNull TedCompatTextView appVersion,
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
    this.appVersion = appVersion;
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
  public static CpdMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's root layout_* attributes are not turned into LayoutParams,
    // so the caller must set them when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpdMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it supplies LayoutParams while inflate
    // still returns the inflated root. Passing true would make inflate return the parent, and bind
    // would then treat the parent as the root.
    View root = inflater.inflate(R.layout.cpd_main_item, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpdMainItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every step sets id before its lookup. A null result breaks out of the block with id still
    // naming that view, and success returns from inside the block, so the code after it runs only
    // on a miss. For example, if app_icon is absent, the first two lookups succeed, the break
    // happens with id equal to R.id.app_icon, and that id is what gets reported.
    missingId: {
      id = R.id.app_action;
      // The explicit cast means a view with this id but a different class throws
      // ClassCastException, not the missing-view error.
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

      id = R.id.app_version;
      TedCompatTextView appVersion = (TedCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.introduce_divider;
      // The dividers are stored as plain View, so no cast applies and any view class with these
      // ids is accepted.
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

      // rootView itself is cast, so the layout's root must be a CommonConstraintLayout or this
      // throws ClassCastException even when all eleven children were found.
      return new CpdMainItemBinding((CommonConstraintLayout) rootView, appAction, appDeveloper,
          appIcon, appIntroduce, appName, appPermissions, appPrivacy, appVersion, introduceDivider,
          permissionsDivider, privacyDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view, for example one ending in id/app_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
