/*
 * Gives typed access to the views of the permission dialog layout: a ScrollView root holding a
 * title, nine content texts and three divider views. The inflate overloads inflate the layout and
 * then call bind. bind checks each required id in a fixed order and builds the binding only if all
 * thirteen are present; otherwise it throws with the name of the first id that is missing. The
 * constructor is private, so bind is the only way to get an instance.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class HonorDialogPermissionLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot() with its ScrollView type, and not as a public field.
   */
  private final ScrollView rootView;

  public final TextView dialogAgreementAgreeContent1;

  public final TextView dialogAgreementAgreeContent10;

  public final TextView dialogAgreementAgreeContent11;

  public final TextView dialogAgreementAgreeContent12;

  public final TextView dialogAgreementAgreeContent13;

  public final TextView dialogAgreementAgreeContent4;

  public final TextView dialogAgreementAgreeContent5;

  public final TextView dialogAgreementAgreeContent6;

  public final TextView dialogAgreementAgreeContent7;

  /**
   * The dividers are typed as plain View, so bind stores what the lookup returns without a cast.
   */
  public final View dialogAgreementAgreeDivider2;

  public final View dialogAgreementAgreeDivider3;

  public final View dialogAgreementAgreeDivider4;

  public final TextView dialogAgreementAgreeTitle;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private HonorDialogPermissionLayoutBinding(ScrollView rootView,
      TextView dialogAgreementAgreeContent1, TextView dialogAgreementAgreeContent10,
      TextView dialogAgreementAgreeContent11, TextView dialogAgreementAgreeContent12,
      TextView dialogAgreementAgreeContent13, TextView dialogAgreementAgreeContent4,
      TextView dialogAgreementAgreeContent5, TextView dialogAgreementAgreeContent6,
      TextView dialogAgreementAgreeContent7, View dialogAgreementAgreeDivider2,
      View dialogAgreementAgreeDivider3, View dialogAgreementAgreeDivider4,
      TextView dialogAgreementAgreeTitle) {
    this.rootView = rootView;
    this.dialogAgreementAgreeContent1 = dialogAgreementAgreeContent1;
    this.dialogAgreementAgreeContent10 = dialogAgreementAgreeContent10;
    this.dialogAgreementAgreeContent11 = dialogAgreementAgreeContent11;
    this.dialogAgreementAgreeContent12 = dialogAgreementAgreeContent12;
    this.dialogAgreementAgreeContent13 = dialogAgreementAgreeContent13;
    this.dialogAgreementAgreeContent4 = dialogAgreementAgreeContent4;
    this.dialogAgreementAgreeContent5 = dialogAgreementAgreeContent5;
    this.dialogAgreementAgreeContent6 = dialogAgreementAgreeContent6;
    this.dialogAgreementAgreeContent7 = dialogAgreementAgreeContent7;
    this.dialogAgreementAgreeDivider2 = dialogAgreementAgreeDivider2;
    this.dialogAgreementAgreeDivider3 = dialogAgreementAgreeDivider3;
    this.dialogAgreementAgreeDivider4 = dialogAgreementAgreeDivider4;
    this.dialogAgreementAgreeTitle = dialogAgreementAgreeTitle;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates this layout without a parent.
   */
  public static HonorDialogPermissionLayoutBinding inflate(
      LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no LayoutParams until the view is added
    // to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates this layout, optionally attaching it to parentViewGroup.
   */
  public static HonorDialogPermissionLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parentViewGroup, boolean attachToParentViewGroup) {
    // The parent only supplies LayoutParams here because attach is false; attaching happens below
    // when requested.
    View view = inflater.inflate(R.layout.honor_dialog_permission_layout, parentViewGroup, false);
    if (attachToParentViewGroup) {
      // Throws NullPointerException if attachToParentViewGroup is true and parentViewGroup is
      // null. The add also happens before bind, so a missing child still throws after attachment.
      parentViewGroup.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the view to this layout.
   */
  public static HonorDialogPermissionLayoutBinding bind(View view) {
    // Keeps the id of the current lookup so that, after a break, the throw can name the view that
    // failed.
    int id;
    // Any null lookup breaks out of this block, which skips the return below.
    missingId: {
      // The check order is content1, content10 through content13, then content4 through content7,
      // dividers and title. If content4 and content13 are both missing, content13 is reported
      // because it is checked first.
      id = R.id.dialog_agreement_agree_content1;
      // A view of the wrong class fails this cast with ClassCastException before the null check
      // runs.
      TextView dialogAgreementAgreeContent1 = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeContent1 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_content10;
      TextView dialogAgreementAgreeContent10 = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeContent10 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_content11;
      TextView dialogAgreementAgreeContent11 = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeContent11 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_content12;
      TextView dialogAgreementAgreeContent12 = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeContent12 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_content13;
      TextView dialogAgreementAgreeContent13 = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeContent13 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_content4;
      TextView dialogAgreementAgreeContent4 = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeContent4 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_content5;
      TextView dialogAgreementAgreeContent5 = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeContent5 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_content6;
      TextView dialogAgreementAgreeContent6 = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeContent6 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_content7;
      TextView dialogAgreementAgreeContent7 = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeContent7 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_divider2;
      // No cast is needed because the field type is View, so any view with this id is accepted.
      View dialogAgreementAgreeDivider2 = AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeDivider2 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_divider3;
      View dialogAgreementAgreeDivider3 = AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeDivider3 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_divider4;
      View dialogAgreementAgreeDivider4 = AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeDivider4 == null) {
        break missingId;
      }

      id = R.id.dialog_agreement_agree_title;
      TextView dialogAgreementAgreeTitle = (TextView) AppUtils.findViewInChildren(view, id);
      if (dialogAgreementAgreeTitle == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a layout whose root is not a ScrollView throws
      // ClassCastException here.
      return new HonorDialogPermissionLayoutBinding((ScrollView) view,
          dialogAgreementAgreeContent1, dialogAgreementAgreeContent10, dialogAgreementAgreeContent11,
          dialogAgreementAgreeContent12, dialogAgreementAgreeContent13, dialogAgreementAgreeContent4,
          dialogAgreementAgreeContent5, dialogAgreementAgreeContent6, dialogAgreementAgreeContent7,
          dialogAgreementAgreeDivider2, dialogAgreementAgreeDivider3, dialogAgreementAgreeDivider4,
          dialogAgreementAgreeTitle);
    }
    // Resolves the failed numeric id to its package:type/entry resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    // Thrown in place of a null return, so a binding always has all of its fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
