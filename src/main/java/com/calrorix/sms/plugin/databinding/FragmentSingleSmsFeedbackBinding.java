/*
 * Builds a typed holder for the views of the single-SMS feedback fragment layout, either by
 * inflating that layout or by wrapping a view that is already inflated. Both inflate overloads end
 * in bind, and bind is the only caller of the private constructor. bind looks up each required
 * child id in a fixed order and stops at the first one that is missing, throwing an exception that
 * names it. A binding therefore exists only when every one of its view fields is non-null. The
 * root view is stored twice: as getRoot() and as layoutSingleFeedback.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class FragmentSingleSmsFeedbackBinding implements ViewBinding {
  /**
   * The same object as layoutSingleFeedback, because bind passes the cast root view into both
   * constructor slots.
   */
  private final CommonConstraintLayout rootView;

  public final FrameLayout complaintContainer;

  public final Button complaintSubmit;

  public final TextView feedbackContact;

  public final AppCompatEditText feedbackContent;

  public final TextView feedbackContentId;

  public final TextView feedbackNumber;

  public final TextView feedbackNumberTips;

  public final LinearLayout feedbackProblem;

  public final EditText feedbackTel;

  public final ImageView imgLoading;

  public final RelativeLayout layoutFeedbackContent;

  public final RelativeLayout layoutFeedbackNumber;

  public final RelativeLayout layoutFeedbackSms;

  public final RelativeLayout layoutFeedbackSmsNumber;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is identical to
   * getRoot().
   */
  public final CommonConstraintLayout layoutSingleFeedback;

  public final RecyclerView problemTypeRecycler;

  public final TextView problemTypeTips;

  public final FrameLayout progressContainer;

  public final RelativeLayout relativeLayout;

  /**
   * Private, so instances come only from bind, and bind calls it only after all eighteen child
   * lookups returned non-null.
   */
  private FragmentSingleSmsFeedbackBinding(CommonConstraintLayout rootView,
      FrameLayout complaintContainer, Button complaintSubmit, TextView feedbackContact,
      AppCompatEditText feedbackContent, TextView feedbackContentId, TextView feedbackNumber,
      TextView feedbackNumberTips, LinearLayout feedbackProblem, EditText feedbackTel,
      ImageView imgLoading, RelativeLayout layoutFeedbackContent,
      RelativeLayout layoutFeedbackNumber, RelativeLayout layoutFeedbackSms,
      RelativeLayout layoutFeedbackSmsNumber, CommonConstraintLayout layoutSingleFeedback,
      RecyclerView problemTypeRecycler, TextView problemTypeTips, FrameLayout progressContainer,
      RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.complaintContainer = complaintContainer;
    this.complaintSubmit = complaintSubmit;
    this.feedbackContact = feedbackContact;
    this.feedbackContent = feedbackContent;
    this.feedbackContentId = feedbackContentId;
    this.feedbackNumber = feedbackNumber;
    this.feedbackNumberTips = feedbackNumberTips;
    this.feedbackProblem = feedbackProblem;
    this.feedbackTel = feedbackTel;
    this.imgLoading = imgLoading;
    this.layoutFeedbackContent = layoutFeedbackContent;
    this.layoutFeedbackNumber = layoutFeedbackNumber;
    this.layoutFeedbackSms = layoutFeedbackSms;
    this.layoutFeedbackSmsNumber = layoutFeedbackSmsNumber;
    this.layoutSingleFeedback = layoutSingleFeedback;
    this.problemTypeRecycler = problemTypeRecycler;
    this.problemTypeTips = problemTypeTips;
    this.progressContainer = progressContainer;
    this.relativeLayout = relativeLayout;
  }

  @Override
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates this layout without a parent.
   */
  public static FragmentSingleSmsFeedbackBinding inflate(LayoutInflater inflater) {
    // With a null parent there are no parent LayoutParams, so the layout_ attributes on the XML
    // root are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates this layout, optionally attaching it to parentViewGroup.
   */
  public static FragmentSingleSmsFeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parentViewGroup, boolean attachToParentViewGroup) {
    // The parent is passed with attach set to false so the inflater can build matching
    // LayoutParams from it; attaching is done separately below.
    View view = inflater.inflate(R.layout.fragment_single_sms_feedback, parentViewGroup, false);
    if (attachToParentViewGroup) {
      // If attachToParentViewGroup is true, parentViewGroup must be non-null, or this call throws
      // NullPointerException.
      parentViewGroup.addView(view);
    }
    // addView has already run when bind starts, so a missing child throws after the view has been
    // added to the parent.
    return bind(view);
  }

  /**
   * Binds the view to this layout.
   */
  public static FragmentSingleSmsFeedbackBinding bind(View view) {
    // Holds the id currently being looked up; when a break leaves the block, it still holds the id
    // that failed, and the throw below reports it.
    int id;
    // Labeled block: each failed lookup breaks out, which skips the return and falls through to
    // the exception.
    missingId: {
      // Lookups run in this fixed order and only the first missing id is reported. For example, if
      // both complaint_submit and feedback_tel are absent, the message names complaint_submit.
      id = R.id.complaint_container;
      // The cast runs before the null check. A null passes the cast and is caught by the check,
      // but a view of the wrong class throws ClassCastException instead of the missing-id message.
      FrameLayout complaintContainer = (FrameLayout) AppUtils.findViewInChildren(view, id);
      if (complaintContainer == null) {
        break missingId;
      }

      id = R.id.complaint_submit;
      Button complaintSubmit = (Button) AppUtils.findViewInChildren(view, id);
      if (complaintSubmit == null) {
        break missingId;
      }

      id = R.id.feedback_contact;
      TextView feedbackContact = (TextView) AppUtils.findViewInChildren(view, id);
      if (feedbackContact == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      AppCompatEditText feedbackContent = (AppCompatEditText) AppUtils.findViewInChildren(view, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.feedback_content_id;
      TextView feedbackContentId = (TextView) AppUtils.findViewInChildren(view, id);
      if (feedbackContentId == null) {
        break missingId;
      }

      id = R.id.feedback_number;
      TextView feedbackNumber = (TextView) AppUtils.findViewInChildren(view, id);
      if (feedbackNumber == null) {
        break missingId;
      }

      id = R.id.feedback_number_tips;
      TextView feedbackNumberTips = (TextView) AppUtils.findViewInChildren(view, id);
      if (feedbackNumberTips == null) {
        break missingId;
      }

      id = R.id.feedback_problem;
      LinearLayout feedbackProblem = (LinearLayout) AppUtils.findViewInChildren(view, id);
      if (feedbackProblem == null) {
        break missingId;
      }

      id = R.id.feedback_tel;
      EditText feedbackTel = (EditText) AppUtils.findViewInChildren(view, id);
      if (feedbackTel == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = (ImageView) AppUtils.findViewInChildren(view, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.layout_feedback_content;
      RelativeLayout layoutFeedbackContent = (RelativeLayout) AppUtils.findViewInChildren(view, id);
      if (layoutFeedbackContent == null) {
        break missingId;
      }

      id = R.id.layout_feedback_number;
      RelativeLayout layoutFeedbackNumber = (RelativeLayout) AppUtils.findViewInChildren(view, id);
      if (layoutFeedbackNumber == null) {
        break missingId;
      }

      id = R.id.layout_feedback_sms;
      RelativeLayout layoutFeedbackSms = (RelativeLayout) AppUtils.findViewInChildren(view, id);
      if (layoutFeedbackSms == null) {
        break missingId;
      }

      id = R.id.layout_feedback_sms_number;
      RelativeLayout layoutFeedbackSmsNumber = (RelativeLayout) AppUtils.findViewInChildren(view, id);
      if (layoutFeedbackSmsNumber == null) {
        break missingId;
      }

      // Needs no lookup: the root itself fills this field. If the layout root is not a
      // CommonConstraintLayout, this cast throws ClassCastException.
      CommonConstraintLayout layoutSingleFeedback = (CommonConstraintLayout) view;

      id = R.id.problem_type_recycler;
      RecyclerView problemTypeRecycler = (RecyclerView) AppUtils.findViewInChildren(view, id);
      if (problemTypeRecycler == null) {
        break missingId;
      }

      id = R.id.problem_type_tips;
      TextView problemTypeTips = (TextView) AppUtils.findViewInChildren(view, id);
      if (problemTypeTips == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = (FrameLayout) AppUtils.findViewInChildren(view, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = (RelativeLayout) AppUtils.findViewInChildren(view, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again here for rootView
      // and also passed as layoutSingleFeedback.
      return new FragmentSingleSmsFeedbackBinding((CommonConstraintLayout) view,
          complaintContainer, complaintSubmit, feedbackContact, feedbackContent, feedbackContentId,
          feedbackNumber, feedbackNumberTips, feedbackProblem, feedbackTel, imgLoading,
          layoutFeedbackContent, layoutFeedbackNumber, layoutFeedbackSms, layoutFeedbackSmsNumber,
          layoutSingleFeedback, problemTypeRecycler, problemTypeTips, progressContainer,
          relativeLayout);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message is
    // readable.
    String missingId = view.getResources().getResourceName(id);
    // Throwing rather than returning null keeps callers from receiving a binding that has a null
    // view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
