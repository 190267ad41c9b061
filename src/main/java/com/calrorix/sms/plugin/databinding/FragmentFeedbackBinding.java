/*
 * Collects the views of the fragment_feedback layout into one immutable object for the feedback
 * screen. inflate inflates the layout and hands its root to bind. bind finds each child by id, in
 * the same order the fields are declared, and stops at the first one that is absent. The root does
 * double duty: it is returned by getRoot and also stored as layoutFeedback without any lookup. Any
 * missing required id becomes a NullPointerException whose message carries that id's resource
 * name.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.feature.ui.view.FlowRadioGroup;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns the same object that layoutFeedback
   * holds.
   */
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addImageParentView;

  @NonNull
  public final FrameLayout complaintContainer;

  @NonNull
  public final RadioButton complaintOtherInfo;

  @NonNull
  public final Button complaintSubmit;

  @NonNull
  public final FlowRadioGroup complaintTypeRadiogroup;

  @NonNull
  public final RadioButton feedbackAbnormalFunction;

  @NonNull
  public final RecyclerView feedbackAddImageRcv;

  @NonNull
  public final TextView feedbackComplaintTelNum;

  @NonNull
  public final LinearLayout feedbackDes;

  @NonNull
  public final EditText feedbackEdit;

  @NonNull
  public final LinearLayout feedbackPhone;

  @NonNull
  public final LinearLayout feedbackQuestion;

  @NonNull
  public final ScrollView feedbackScroll;

  @NonNull
  public final RadioButton feedbackSuggestion;

  @NonNull
  public final EditText feedbackTel;

  @NonNull
  public final LinearLayout feedbackUpload;

  @NonNull
  public final ImageView imgLoading;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() refer to
   * one object.
   */
  @NonNull
  public final CommonConstraintLayout layoutFeedback;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final RelativeLayout rlComplaintSubmit;

  private FragmentFeedbackBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull RelativeLayout addImageParentView, @NonNull FrameLayout complaintContainer,
      @NonNull RadioButton complaintOtherInfo, @NonNull Button complaintSubmit,
      @NonNull FlowRadioGroup complaintTypeRadiogroup,
      @NonNull RadioButton feedbackAbnormalFunction, @NonNull RecyclerView feedbackAddImageRcv,
      @NonNull TextView feedbackComplaintTelNum, @NonNull LinearLayout feedbackDes,
      @NonNull EditText feedbackEdit, @NonNull LinearLayout feedbackPhone,
      @NonNull LinearLayout feedbackQuestion, @NonNull ScrollView feedbackScroll,
      @NonNull RadioButton feedbackSuggestion, @NonNull EditText feedbackTel,
      @NonNull LinearLayout feedbackUpload, @NonNull ImageView imgLoading,
      @NonNull CommonConstraintLayout layoutFeedback, @NonNull FrameLayout progressContainer,
      @NonNull RelativeLayout rlComplaintSubmit) {
    this.rootView = rootView;
    this.addImageParentView = addImageParentView;
    this.complaintContainer = complaintContainer;
    this.complaintOtherInfo = complaintOtherInfo;
    this.complaintSubmit = complaintSubmit;
    this.complaintTypeRadiogroup = complaintTypeRadiogroup;
    this.feedbackAbnormalFunction = feedbackAbnormalFunction;
    this.feedbackAddImageRcv = feedbackAddImageRcv;
    this.feedbackComplaintTelNum = feedbackComplaintTelNum;
    this.feedbackDes = feedbackDes;
    this.feedbackEdit = feedbackEdit;
    this.feedbackPhone = feedbackPhone;
    this.feedbackQuestion = feedbackQuestion;
    this.feedbackScroll = feedbackScroll;
    this.feedbackSuggestion = feedbackSuggestion;
    this.feedbackTel = feedbackTel;
    this.feedbackUpload = feedbackUpload;
    this.imgLoading = imgLoading;
    this.layoutFeedback = layoutFeedback;
    this.progressContainer = progressContainer;
    this.rlComplaintSubmit = rlComplaintSubmit;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are derived from a container, so whoever adds the
    // returned root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that inflate returns the layout's own root. That root is what bind
    // must receive; the parent would not carry these ids at the top.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // Passing true with a null parent throws at addView, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is updated before each lookup, so at a break it names the view that came back null.
    // Successful completion returns from inside the block. Only the first missing view in lookup
    // order is reported: if both feedback_edit and feedback_tel were absent, the message would
    // name feedback_edit, and the later lookup would never run.
    missingId: {
      id = R.id.add_image_parent_view;
      RelativeLayout addImageParentView = AppUtils.findViewInChildren(rootView, id);
      if (addImageParentView == null) {
        break missingId;
      }

      id = R.id.complaint_container;
      FrameLayout complaintContainer = AppUtils.findViewInChildren(rootView, id);
      if (complaintContainer == null) {
        break missingId;
      }

      id = R.id.complaint_other_info;
      RadioButton complaintOtherInfo = AppUtils.findViewInChildren(rootView, id);
      if (complaintOtherInfo == null) {
        break missingId;
      }

      id = R.id.complaint_submit;
      Button complaintSubmit = AppUtils.findViewInChildren(rootView, id);
      if (complaintSubmit == null) {
        break missingId;
      }

      id = R.id.complaint_type_radiogroup;
      // A FlowRadioGroup is required here, just like the plain widgets; its absence aborts binding
      // the same way.
      FlowRadioGroup complaintTypeRadiogroup = AppUtils.findViewInChildren(rootView, id);
      if (complaintTypeRadiogroup == null) {
        break missingId;
      }

      id = R.id.feedback_abnormal_function;
      RadioButton feedbackAbnormalFunction = AppUtils.findViewInChildren(rootView, id);
      if (feedbackAbnormalFunction == null) {
        break missingId;
      }

      id = R.id.feedback_add_image_rcv;
      // The RecyclerView comes from the androidx library, so the layout must declare that class
      // for the types to match.
      RecyclerView feedbackAddImageRcv = AppUtils.findViewInChildren(rootView, id);
      if (feedbackAddImageRcv == null) {
        break missingId;
      }

      id = R.id.feedback_complaint_tel_num;
      TextView feedbackComplaintTelNum = AppUtils.findViewInChildren(rootView, id);
      if (feedbackComplaintTelNum == null) {
        break missingId;
      }

      id = R.id.feedback_des;
      LinearLayout feedbackDes = AppUtils.findViewInChildren(rootView, id);
      if (feedbackDes == null) {
        break missingId;
      }

      id = R.id.feedback_edit;
      EditText feedbackEdit = AppUtils.findViewInChildren(rootView, id);
      if (feedbackEdit == null) {
        break missingId;
      }

      id = R.id.feedback_phone;
      LinearLayout feedbackPhone = AppUtils.findViewInChildren(rootView, id);
      if (feedbackPhone == null) {
        break missingId;
      }

      id = R.id.feedback_question;
      LinearLayout feedbackQuestion = AppUtils.findViewInChildren(rootView, id);
      if (feedbackQuestion == null) {
        break missingId;
      }

      id = R.id.feedback_scroll;
      ScrollView feedbackScroll = AppUtils.findViewInChildren(rootView, id);
      if (feedbackScroll == null) {
        break missingId;
      }

      id = R.id.feedback_suggestion;
      RadioButton feedbackSuggestion = AppUtils.findViewInChildren(rootView, id);
      if (feedbackSuggestion == null) {
        break missingId;
      }

      id = R.id.feedback_tel;
      EditText feedbackTel = AppUtils.findViewInChildren(rootView, id);
      if (feedbackTel == null) {
        break missingId;
      }

      id = R.id.feedback_upload;
      LinearLayout feedbackUpload = AppUtils.findViewInChildren(rootView, id);
      if (feedbackUpload == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = AppUtils.findViewInChildren(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      // No lookup and no id update happen for this field. It cannot cause a missing-view break,
      // but the cast throws ClassCastException if the root is not a CommonConstraintLayout.
      CommonConstraintLayout layoutFeedback = (CommonConstraintLayout) rootView;

      // id moves straight from R.id.img_loading to this one, because the root step above never
      // sets it.
      id = R.id.progress_container;
      FrameLayout progressContainer = AppUtils.findViewInChildren(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.rl_complaint_submit;
      RelativeLayout rlComplaintSubmit = AppUtils.findViewInChildren(rootView, id);
      if (rlComplaintSubmit == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutFeedback, so the two fields
      // alias the same view.
      return new FragmentFeedbackBinding((CommonConstraintLayout) rootView, addImageParentView,
          complaintContainer, complaintOtherInfo, complaintSubmit, complaintTypeRadiogroup,
          feedbackAbnormalFunction, feedbackAddImageRcv, feedbackComplaintTelNum, feedbackDes,
          feedbackEdit, feedbackPhone, feedbackQuestion, feedbackScroll, feedbackSuggestion,
          feedbackTel, feedbackUpload, imgLoading, layoutFeedback, progressContainer,
          rlComplaintSubmit);
    }
    // getResourceName converts the stored int into a package:type/entry string, which is appended
    // to the message, so the exception names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
