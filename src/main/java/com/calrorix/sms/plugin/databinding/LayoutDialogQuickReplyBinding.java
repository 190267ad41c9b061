/*
 * Holds the root LinearLayout of layout_dialog_quick_reply together with its two text inputs and
 * two text views. inflate creates the layout detached, adds it to parent if asked, and passes it
 * to bind. bind finds the four views in a fixed order (edit_code, edit_phone, tv_content,
 * tv_send_to) and stops at the first one that is absent.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class LayoutDialogQuickReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSendTo;

  private LayoutDialogQuickReplyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editCode, @NonNull EditText editPhone, @NonNull TextView tvContent,
      @NonNull TextView tvSendTo) {
    this.rootView = rootView;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.tvContent = tvContent;
    this.tvSendTo = tvSendTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the optional addView below then needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogQuickReplyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup falls out of the nested ifs to the break, so one throw site serves all
    // four views, and id names the view that failed.
    missingId: {
      id = R.id.edit_code;
      EditText editCode = AppUtils.findViewInChildren(rootView, id);
      if (editCode != null) {
        id = R.id.edit_phone;
        EditText editPhone = AppUtils.findViewInChildren(rootView, id);
        if (editPhone != null) {
          id = R.id.tv_content;
          TextView tvContent = AppUtils.findViewInChildren(rootView, id);
          if (tvContent != null) {
            id = R.id.tv_send_to;
            TextView tvSendTo = AppUtils.findViewInChildren(rootView, id);
            if (tvSendTo != null) {
              // Reached only when all four lookups succeed; the root must be a LinearLayout for
              // the cast.
              return new LayoutDialogQuickReplyBinding((LinearLayout) rootView, editCode, editPhone,
                  tvContent, tvSendTo);
            }
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_content is absent, the message names R.id.tv_content and tv_send_to is never
    // searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
