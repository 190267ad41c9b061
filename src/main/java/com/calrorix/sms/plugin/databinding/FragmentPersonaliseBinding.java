/*
 * Binds the fragment_personalise layout, which has three direct views and one included sub-layout.
 * The sub-layout is exposed as its own LayoutPersonaliseBinding rather than as a view. inflate
 * produces the root and passes it to bind. bind checks each id in order, binds the included view
 * as it goes, and throws naming the first id not found.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class FragmentPersonaliseBinding implements ViewBinding {
  @NonNull
  private final CommonConstraintLayout rootView;

  @NonNull
  public final CommonConstraintLayout cardViewPersonalise;

  @NonNull
  public final CommonConstraintLayout fragmentPersonalise;

  /**
   * Holds a nested binding built from the view with id inclue_personalise, so the included
   * layout's children are reached through it.
   */
  @NonNull
  public final LayoutPersonaliseBinding incluePersonalise;

  @NonNull
  public final TextView personaliseContent;

  private FragmentPersonaliseBinding(@NonNull CommonConstraintLayout rootView,
      @NonNull CommonConstraintLayout cardViewPersonalise,
      @NonNull CommonConstraintLayout fragmentPersonalise,
      @NonNull LayoutPersonaliseBinding incluePersonalise,
      @NonNull TextView personaliseContent) {
    this.rootView = rootView;
    this.cardViewPersonalise = cardViewPersonalise;
    this.fragmentPersonalise = fragmentPersonalise;
    this.incluePersonalise = incluePersonalise;
    this.personaliseContent = personaliseContent;
  }

  @Override
  @NonNull
  public CommonConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonaliseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonaliseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root for bind; when attachToParent is true,
    // the root is added to a parent that must not be null.
    View root = inflater.inflate(R.layout.fragment_personalise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonaliseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, if
    // personalise_content is absent, the first three steps succeed and the exception names
    // personalise_content.
    missingId: {
      id = R.id.cardView_personalise;
      CommonConstraintLayout cardViewPersonalise = AppUtils.findViewInChildren(rootView, id);
      if (cardViewPersonalise == null) {
        break missingId;
      }

      id = R.id.fragment_personalise;
      CommonConstraintLayout fragmentPersonalise = AppUtils.findViewInChildren(rootView, id);
      if (fragmentPersonalise == null) {
        break missingId;
      }

      id = R.id.inclue_personalise;
      // The included layout is fetched as a plain View, and only its presence is checked at this
      // step.
      View inclueView = AppUtils.findViewInChildren(rootView, id);
      if (inclueView == null) {
        break missingId;
      }
      // This binding is made before personalise_content is looked up, so any exception from
      // LayoutPersonaliseBinding.bind surfaces first.
      LayoutPersonaliseBinding inculePersonalise = LayoutPersonaliseBinding.bind(inclueView);

      id = R.id.personalise_content;
      TextView personaliseContent = AppUtils.findViewInChildren(rootView, id);
      if (personaliseContent == null) {
        break missingId;
      }

      // The root is cast to CommonConstraintLayout, which throws ClassCastException if the layout
      // root is another class.
      return new FragmentPersonaliseBinding((CommonConstraintLayout) rootView,
          cardViewPersonalise, fragmentPersonalise, inculePersonalise, personaliseContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
