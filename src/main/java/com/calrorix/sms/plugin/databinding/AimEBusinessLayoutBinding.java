/*
 * Binds the views of aim_e_business_layout into one object of typed final fields, so callers reach
 * the button group, text labels, indicator, video player and pager without doing their own
 * lookups. Either inflate overload leads into bind. bind fetches each required child by ID in a
 * fixed order, wraps the button_layout child in its own AimButtonLayoutBinding, and hands
 * everything to the private constructor. The first child that cannot be found stops the chain, and
 * its resource name goes into a NullPointerException, so every view looked up here is non-null in
 * a returned binding.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.aim.IndicatorView;
import com.calrorix.sms.feature.ui.video.TedVideoPlayer;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.feature.ui.view.CommonViewPager;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class AimEBusinessLayoutBinding implements ViewBinding {
  private final CommonConstraintLayout rootView;

  /**
   * Nested binding for the included button group, built by AimButtonLayoutBinding.bind on the view
   * found under button_layout, so that group's own children are checked there.
   */
  public final AimButtonLayoutBinding buttonLayout;

  public final AppCompatTextView description;

  public final IndicatorView indicatorView;

  public final AppCompatTextView price;

  public final RelativeLayout rlViewpager;

  public final AppCompatTextView tag;

  public final AppCompatTextView title;

  public final TedVideoPlayer videoPlayer;

  public final CommonViewPager viewpager;

  private AimEBusinessLayoutBinding(CommonConstraintLayout rootView,
      AimButtonLayoutBinding buttonLayout, AppCompatTextView description,
      IndicatorView indicatorView, AppCompatTextView price, RelativeLayout rlViewpager,
      AppCompatTextView tag, AppCompatTextView title, TedVideoPlayer videoPlayer,
      CommonViewPager viewpager) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.description = description;
    this.indicatorView = indicatorView;
    this.price = price;
    this.rlViewpager = rlViewpager;
    this.tag = tag;
    this.title = title;
    this.videoPlayer = videoPlayer;
    this.viewpager = viewpager;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, and the root is
   * returned detached.
   */
  public static AimEBusinessLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it receives the view through
   * addView.
   */
  public static AimEBusinessLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and adding the view by hand afterwards keeps the inflated root as the
    // value handed to bind. With true, inflate would return parent instead. A given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.aim_e_business_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AimEBusinessLayoutBinding bind(View rootView) {
    // Holds the ID being looked up, so after a break it names the child that was missing, which
    // the message below reports.
    int id;
    missingId: {
      id = R.id.button_layout;
      View buttonLayout = AppUtils.findViewInChildren(rootView, id);
      // A null button_layout skips this whole branch, so control leaves the labeled block with id
      // still set to button_layout and reaches the throw.
      if (buttonLayout != null) {
        AimButtonLayoutBinding viewBinding = AimButtonLayoutBinding.bind(buttonLayout);
        id = R.id.description;
        // Each cast assumes the layout declares that type under the ID. A view of another type
        // makes the cast throw ClassCastException rather than the missing-view error.
        AppCompatTextView description = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (description == null) {
          break missingId;
        }

        id = R.id.indicatorView;
        IndicatorView indicatorView = (IndicatorView) AppUtils.findViewInChildren(rootView, id);
        if (indicatorView == null) {
          break missingId;
        }

        id = R.id.price;
        AppCompatTextView price = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (price == null) {
          break missingId;
        }

        id = R.id.rl_viewpager;
        RelativeLayout rlViewpager = (RelativeLayout) AppUtils.findViewInChildren(rootView, id);
        if (rlViewpager == null) {
          break missingId;
        }

        id = R.id.tag;
        AppCompatTextView tag = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (tag == null) {
          break missingId;
        }

        id = R.id.title;
        AppCompatTextView title = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = R.id.video_player;
        TedVideoPlayer videoPlayer = (TedVideoPlayer) AppUtils.findViewInChildren(rootView, id);
        if (videoPlayer == null) {
          break missingId;
        }

        id = R.id.viewpager;
        CommonViewPager viewpager = (CommonViewPager) AppUtils.findViewInChildren(rootView, id);
        if (viewpager == null) {
          break missingId;
        }

        // The root itself is cast, so the layout's top element must be a CommonConstraintLayout.
        return new AimEBusinessLayoutBinding((CommonConstraintLayout) rootView, viewBinding,
            description, indicatorView, price, rlViewpager, tag, title, videoPlayer, viewpager);
      }
    }
    // Reached only through a break or a null button_layout. For example, if title is absent, id
    // holds R.id.title and the message ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
