/*
 * Wraps the copy_verification_action_layout view tree. inflate builds the views and passes the
 * root to bind, which looks up the one required TextView and keeps it beside the root for callers.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;
import unnamed.ViewFinder;

public final class CopyVerificationActionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView copy;

  private CopyVerificationActionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView copy) {
    this.rootView = rootView;
    this.copy = copy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyVerificationActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyVerificationActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and any parent only supplies layout params. Attaching happens
    // just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.copy_verification_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyVerificationActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id, so the
    // exception below can name it.
    missingId: {
      id = R.id.copy;
      TextView copy = ViewFinder.findChildView(rootView, id);
      if (copy == null) {
        break missingId;
      }

      return new CopyVerificationActionLayoutBinding((ConstraintLayout) rootView, copy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
