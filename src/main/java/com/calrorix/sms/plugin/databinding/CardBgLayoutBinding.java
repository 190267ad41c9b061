/*
 * Binds a card background layout that is inflated straight into a caller-supplied parent rather
 * than into a root of its own. inflate adds the layout's views to that parent and then binds the
 * parent itself. The binding's root is therefore the parent, and bind searches it for the top,
 * bottom and border views.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calrorix.sms.feature.ui.card.CardBackgroundView;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class CardBgLayoutBinding implements ViewBinding {
  /**
   * Plain View because the root is whatever container the layout was added to, not a view defined
   * by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cardBgBottom;

  @NonNull
  public final CardBackgroundView cardBgTop;

  @NonNull
  public final FrameLayout cardBorder;

  private CardBgLayoutBinding(@NonNull View rootView, @NonNull ImageView cardBgBottom,
      @NonNull CardBackgroundView cardBgTop, @NonNull FrameLayout cardBorder) {
    this.rootView = rootView;
    this.cardBgBottom = cardBgBottom;
    this.cardBgTop = cardBgTop;
    this.cardBorder = cardBorder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this test turns a null parent into a
    // NullPointerException with the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent, so bind is given parent and not a separate layout root.
    inflater.inflate(R.layout.card_bg_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CardBgLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_bg_bottom;
      ImageView cardBgBottom = (ImageView) AppUtils.findViewInChildren(rootView, id);
      if (cardBgBottom == null) {
        break missingId;
      }

      id = R.id.card_bg_top;
      CardBackgroundView cardBgTop = (CardBackgroundView) AppUtils.findViewInChildren(rootView, id);
      if (cardBgTop == null) {
        break missingId;
      }

      id = R.id.card_border;
      FrameLayout cardBorder = (FrameLayout) AppUtils.findViewInChildren(rootView, id);
      if (cardBorder == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View can serve as root as long as the three
      // children are found beneath it.
      return new CardBgLayoutBinding(rootView, cardBgBottom, cardBgTop, cardBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
