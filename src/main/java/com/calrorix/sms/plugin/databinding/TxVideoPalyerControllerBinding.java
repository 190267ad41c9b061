/*
 * Binds the tx_video_palyer_controller resource, a RelativeLayout root holding the controls and
 * status panels of a video player overlay, to twenty-six typed child references. Among them are
 * top and bottom LinearLayout bars, a SeekBar, several ImageView buttons, and LinearLayout panels
 * for loading, error, completed and the brightness, volume and position gestures, each panel
 * paired with a progress view. Both inflate overloads create the tree and pass its root to bind.
 * bind searches every id from the root in field order and either builds the binding or throws for
 * the first id that is absent. Showing or hiding the panels is left to whatever code holds this
 * binding.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.feature.ui.card.RoundedImageView;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

/**
 * All references are final and set only by bind, so switching a controller to a new view tree
 * means creating a new binding.
 */
public final class TxVideoPalyerControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView centerStart;

  @NonNull
  public final LinearLayout changeBrightness;

  @NonNull
  public final ProgressBar changeBrightnessProgress;

  @NonNull
  public final LinearLayout changePosition;

  @NonNull
  public final TextView changePositionCurrent;

  @NonNull
  public final ProgressBar changePositionProgress;

  @NonNull
  public final LinearLayout changeVolume;

  @NonNull
  public final ProgressBar changeVolumeProgress;

  @NonNull
  public final LinearLayout completed;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView length;

  @NonNull
  public final TextView loadText;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView replay;

  @NonNull
  public final ImageView restartOrPause;

  @NonNull
  public final TextView retry;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final ImageView soundOff;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  /**
   * Many parameters share a type: ten TextViews, seven LinearLayouts, five ImageViews and three
   * ProgressBars. Their order must therefore match the argument list in bind exactly. A misplaced
   * pair, such as duration and position, would compile and silently bind each label to the other
   * view.
   */
  private TxVideoPalyerControllerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bottom, @NonNull ImageView centerStart,
      @NonNull LinearLayout changeBrightness, @NonNull ProgressBar changeBrightnessProgress,
      @NonNull LinearLayout changePosition, @NonNull TextView changePositionCurrent,
      @NonNull ProgressBar changePositionProgress, @NonNull LinearLayout changeVolume,
      @NonNull ProgressBar changeVolumeProgress, @NonNull LinearLayout completed,
      @NonNull TextView duration, @NonNull LinearLayout error, @NonNull ImageView fullScreen,
      @NonNull RoundedImageView image, @NonNull TextView length, @NonNull TextView loadText,
      @NonNull LinearLayout loading, @NonNull TextView position, @NonNull TextView replay,
      @NonNull ImageView restartOrPause, @NonNull TextView retry, @NonNull SeekBar seek,
      @NonNull ImageView soundOff, @NonNull TextView title, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.back = back;
    this.bottom = bottom;
    this.centerStart = centerStart;
    this.changeBrightness = changeBrightness;
    this.changeBrightnessProgress = changeBrightnessProgress;
    this.changePosition = changePosition;
    this.changePositionCurrent = changePositionCurrent;
    this.changePositionProgress = changePositionProgress;
    this.changeVolume = changeVolume;
    this.changeVolumeProgress = changeVolumeProgress;
    this.completed = completed;
    this.duration = duration;
    this.error = error;
    this.fullScreen = fullScreen;
    this.image = image;
    this.length = length;
    this.loadText = loadText;
    this.loading = loading;
    this.position = position;
    this.replay = replay;
    this.restartOrPause = restartOrPause;
    this.retry = retry;
    this.seek = seek;
    this.soundOff = soundOff;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TxVideoPalyerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the controller root gets no layout params at inflate time. The caller
    // supplies params when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TxVideoPalyerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the RelativeLayout root. Attaching is
    // done by the explicit addView, so bind receives the controller root rather than the parent.
    View root = inflater.inflate(R.layout.tx_video_palyer_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TxVideoPalyerControllerBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its id first, so a break leaves id at the first child that came back null.
    // For example, if everything through error is present and full_screen is missing, the message
    // names full_screen and none of the eleven later ids are searched.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.center_start;
      ImageView centerStart = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (centerStart == null) {
        break missingId;
      }

      // The brightness, volume and position panels and their progress views are each searched from
      // rootView, not from inside the panel just found. bind therefore only checks that both exist
      // somewhere under the root, not that they are nested.
      id = R.id.change_brightness;
      LinearLayout changeBrightness = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (changeBrightness == null) {
        break missingId;
      }

      // A view with this id that is not a ProgressBar fails this cast with ClassCastException and
      // does not reach the null check.
      id = R.id.change_brightness_progress;
      ProgressBar changeBrightnessProgress = (ProgressBar) AppUtils.findViewInChildren(rootView, id);
      if (changeBrightnessProgress == null) {
        break missingId;
      }

      id = R.id.change_position;
      LinearLayout changePosition = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (changePosition == null) {
        break missingId;
      }

      id = R.id.change_position_current;
      TextView changePositionCurrent = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (changePositionCurrent == null) {
        break missingId;
      }

      id = R.id.change_position_progress;
      ProgressBar changePositionProgress = (ProgressBar) AppUtils.findViewInChildren(rootView, id);
      if (changePositionProgress == null) {
        break missingId;
      }

      id = R.id.change_volume;
      LinearLayout changeVolume = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (changeVolume == null) {
        break missingId;
      }

      id = R.id.change_volume_progress;
      ProgressBar changeVolumeProgress = (ProgressBar) AppUtils.findViewInChildren(rootView, id);
      if (changeVolumeProgress == null) {
        break missingId;
      }

      id = R.id.completed;
      LinearLayout completed = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (completed == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.error;
      LinearLayout error = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      // The image must be the custom RoundedImageView type. A plain ImageView with this id would
      // throw at the cast.
      id = R.id.image;
      RoundedImageView image = (RoundedImageView) AppUtils.findViewInChildren(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.load_text;
      TextView loadText = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (loadText == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.replay;
      TextView replay = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.restart_or_pause;
      ImageView restartOrPause = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (restartOrPause == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The cast requires a SeekBar. Any other progress widget with id seek fails here.
      id = R.id.seek;
      SeekBar seek = (SeekBar) AppUtils.findViewInChildren(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.sound_off;
      ImageView soundOff = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (soundOff == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) AppUtils.findViewInChildren(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last of the twenty-six lookups. Getting past its null check guarantees every
      // argument of the constructor call below is non-null.
      id = R.id.top;
      LinearLayout top = (LinearLayout) AppUtils.findViewInChildren(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now, after all children are found. A different
      // root type gives ClassCastException rather than a missing-id error.
      return new TxVideoPalyerControllerBinding((RelativeLayout) rootView, back, bottom,
          centerStart, changeBrightness, changeBrightnessProgress, changePosition,
          changePositionCurrent, changePositionProgress, changeVolume, changeVolumeProgress,
          completed, duration, error, fullScreen, image, length, loadText, loading, position,
          replay, restartOrPause, retry, seek, soundOff, title, top);
    }
    // getResourceName turns the id from the failed step into its resource name, so the exception
    // says which of the twenty-six views the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
