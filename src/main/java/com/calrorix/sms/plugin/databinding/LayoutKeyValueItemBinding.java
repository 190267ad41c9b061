/*
 * Binds the views of layout_key_value_item, an ImageView and two AppCompatTextViews, to the parent
 * they are inflated into. inflate requires a parent, inflates straight into it, and passes the
 * parent to bind, so the root is always that parent. bind checks img_copy, text_key and text_value
 * in that order and throws on the first one missing.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class LayoutKeyValueItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final AppCompatTextView textKey;

  @NonNull
  public final AppCompatTextView textValue;

  private LayoutKeyValueItemBinding(@NonNull View rootView, @NonNull ImageView imgCopy,
      @NonNull AppCompatTextView textKey, @NonNull AppCompatTextView textValue) {
    this.rootView = rootView;
    this.imgCopy = imgCopy;
    this.textKey = textKey;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeyValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null explicitly, since the annotation alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_key_value_item, parent);
    // The parent, not an inflated child, becomes the root searched by bind.
    return bind(parent);
  }

  @NonNull
  public static LayoutKeyValueItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_copy;
      ImageView imgCopy = AppUtils.findViewInChildren(rootView, id);
      if (imgCopy != null) {
        id = R.id.text_key;
        AppCompatTextView textKey = AppUtils.findViewInChildren(rootView, id);
        if (textKey != null) {
          id = R.id.text_value;
          AppCompatTextView textValue = AppUtils.findViewInChildren(rootView, id);
          if (textValue != null) {
            // Reached only when all three views are found; no cast is applied to the root.
            return new LayoutKeyValueItemBinding(rootView, imgCopy, textKey, textValue);
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if text_key is missing, text_value is not searched and the message names text_key.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
