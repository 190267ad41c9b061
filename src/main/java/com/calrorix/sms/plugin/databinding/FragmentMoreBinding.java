/*
 * Binds the fragment_more layout, whose root is a FrameLayout, to typed fields for its text rows,
 * dividers, card containers and push switch. inflate creates the view tree and passes the root to
 * bind. bind resolves twelve child ids one after another, and only when all are present does it
 * call the private constructor. A missing id makes bind throw, naming the first id that failed.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, not the CommonConstraintLayout the other bindings use, and
   * getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView collectInfo;

  @NonNull
  public final View dividerA;

  @NonNull
  public final View dividerB;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final LinearLayout layoutMoreCardBackground;

  @NonNull
  public final LinearLayout layoutPushCardBackground;

  @NonNull
  public final LinearLayout llPushInfo;

  @NonNull
  public final TextView openService;

  @NonNull
  public final TextView personalise;

  @NonNull
  public final HwSwitch pushSwitch;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider2;

  /**
   * Private, so instances exist only through bind, after all twelve children were found.
   */
  private FragmentMoreBinding(@NonNull FrameLayout rootView, @NonNull TextView collectInfo,
      @NonNull View dividerA, @NonNull View dividerB, @NonNull LinearLayout layoutMore,
      @NonNull LinearLayout layoutMoreCardBackground, @NonNull LinearLayout layoutPushCardBackground,
      @NonNull LinearLayout llPushInfo, @NonNull TextView openService,
      @NonNull TextView personalise, @NonNull HwSwitch pushSwitch, @NonNull View viewDivider,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.collectInfo = collectInfo;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.layoutMore = layoutMore;
    this.layoutMoreCardBackground = layoutMoreCardBackground;
    this.layoutPushCardBackground = layoutPushCardBackground;
    this.llPushInfo = llPushInfo;
    this.openService = openService;
    this.personalise = personalise;
    this.pushSwitch = pushSwitch;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root without a parent, so its layout_* attributes are not applied
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout root that bind
    // needs; attaching, if requested, is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      // parent is used without a null check, so attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Before each lookup, id is set to that view's resource id, so a null result breaks out with
    // id pointing at the culprit. For example, if dividerB is missing, collect_info and dividerA
    // were found, and the exception then names dividerB. Reaching the end of the block returns, so
    // the throw below runs only on a miss.
    missingId: {
      id = R.id.collect_info;
      TextView collectInfo = AppUtils.findViewInChildren(rootView, id);
      if (collectInfo == null) {
        break missingId;
      }

      id = R.id.dividerA;
      View dividerA = AppUtils.findViewInChildren(rootView, id);
      if (dividerA == null) {
        break missingId;
      }

      id = R.id.dividerB;
      View dividerB = AppUtils.findViewInChildren(rootView, id);
      if (dividerB == null) {
        break missingId;
      }

      id = R.id.layout_more;
      LinearLayout layoutMore = AppUtils.findViewInChildren(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layout_more_card_background;
      LinearLayout layoutMoreCardBackground = AppUtils.findViewInChildren(rootView, id);
      if (layoutMoreCardBackground == null) {
        break missingId;
      }

      id = R.id.layout_push_card_background;
      LinearLayout layoutPushCardBackground = AppUtils.findViewInChildren(rootView, id);
      if (layoutPushCardBackground == null) {
        break missingId;
      }

      id = R.id.ll_push_info;
      LinearLayout llPushInfo = AppUtils.findViewInChildren(rootView, id);
      if (llPushInfo == null) {
        break missingId;
      }

      id = R.id.open_service;
      TextView openService = AppUtils.findViewInChildren(rootView, id);
      if (openService == null) {
        break missingId;
      }

      id = R.id.personalise;
      TextView personalise = AppUtils.findViewInChildren(rootView, id);
      if (personalise == null) {
        break missingId;
      }

      id = R.id.push_switch;
      // The switch is required like the other children; a layout variant without push_switch fails
      // here.
      HwSwitch pushSwitch = AppUtils.findViewInChildren(rootView, id);
      if (pushSwitch == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = AppUtils.findViewInChildren(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_divider2;
      View viewDivider2 = AppUtils.findViewInChildren(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is some other class throws
      // ClassCastException after all twelve lookups succeeded.
      return new FragmentMoreBinding((FrameLayout) rootView, collectInfo, dividerA, dividerB,
          layoutMore, layoutMoreCardBackground, layoutPushCardBackground, llPushInfo, openService,
          personalise, pushSwitch, viewDivider, viewDivider2);
    }
    // getResourceName renders the int id as its package:type/entry name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
