/*
 * Binds the train_card_layout resource to eleven typed child references under a
 * CommonConstraintLayout root. The children are a SimpleActionLayout, two ImageViews, a
 * RecyclerView, two AppCompatTextViews and five TextViews for departure and arrival details. Both
 * inflate overloads create the tree and pass its root to bind. bind looks up every child by id in
 * field order and returns a populated binding, or throws naming the first missing id. References
 * are final once built.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrorix.sms.feature.ui.action.SimpleActionLayout;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class TrainCardLayoutBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final SimpleActionLayout action;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPlane;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tipView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final TextView tvFromAddress;

  @NonNull
  public final TextView tvFromTime;

  @NonNull
  public final TextView tvPlaneNumber;

  @NonNull
  public final TextView tvToAddress;

  @NonNull
  public final TextView tvToTime;

  /**
   * The five TextView parameters and the two ImageViews must stay in the order used in bind's
   * return. Swapping, for example, tvFromTime and tvToTime would compile but would show departure
   * time in the arrival view.
   */
  private TrainCardLayoutBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull SimpleActionLayout action, @NonNull ImageView ivArrow, @NonNull ImageView ivPlane,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tipView,
      @NonNull AppCompatTextView titleView, @NonNull TextView tvFromAddress,
      @NonNull TextView tvFromTime, @NonNull TextView tvPlaneNumber,
      @NonNull TextView tvToAddress, @NonNull TextView tvToTime) {
    this.rootView = rootView;
    this.action = action;
    this.ivArrow = ivArrow;
    this.ivPlane = ivPlane;
    this.recyclerView = recyclerView;
    this.tipView = tipView;
    this.titleView = titleView;
    this.tvFromAddress = tvFromAddress;
    this.tvFromTime = tvFromTime;
    this.tvPlaneNumber = tvPlaneNumber;
    this.tvToAddress = tvToAddress;
    this.tvToTime = tvToTime;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached card with no parent layout params. The caller decides later where it is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Adding happens in the explicit branch
    // below, so bind always gets the card root itself.
    View root = inflater.inflate(R.layout.train_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, and the first null breaks out with id still set.
    // For example, if every view up to tv_plane_number is present and tv_plane_number is not, id
    // holds tv_plane_number. The message names it, and tv_to_address and tv_to_time are never
    // searched.
    missingId: {
      id = R.id.action;
      // If the view with this id is not a SimpleActionLayout, the cast throws ClassCastException
      // instead of producing the missing-id error.
      SimpleActionLayout action = (SimpleActionLayout) AppUtils.findViewInChildren(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_plane;
      ImageView ivPlane = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (ivPlane == null) {
        break missingId;
      }

      // recycler_view, tip_view and title_view are the same id names that SmsCardLayoutBinding
      // looks up. Here they are searched under this card's rootView.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) AppUtils.findViewInChildren(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      AppCompatTextView tipView = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.title_view;
      AppCompatTextView titleView = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_from_address;
      TextView tvFromAddress = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (tvFromAddress == null) {
        break missingId;
      }

      id = R.id.tv_from_time;
      TextView tvFromTime = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (tvFromTime == null) {
        break missingId;
      }

      id = R.id.tv_plane_number;
      TextView tvPlaneNumber = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (tvPlaneNumber == null) {
        break missingId;
      }

      id = R.id.tv_to_address;
      TextView tvToAddress = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (tvToAddress == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means every field of the constructor call
      // below is non-null.
      id = R.id.tv_to_time;
      TextView tvToTime = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (tvToTime == null) {
        break missingId;
      }

      // The root cast runs only after all children are found, so a root of the wrong type throws
      // ClassCastException rather than the missing-id exception.
      return new TrainCardLayoutBinding((CommonConstraintLayout) rootView, action, ivArrow, ivPlane,
          recyclerView, tipView, titleView, tvFromAddress, tvFromTime, tvPlaneNumber, tvToAddress,
          tvToTime);
    }
    // getResourceName converts the int id stored by the failed step into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
