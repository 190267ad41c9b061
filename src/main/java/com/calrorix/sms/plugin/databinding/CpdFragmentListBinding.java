/*
 * Binds the cpd_fragment_list layout, whose root view is itself the RecyclerView. No child lookup
 * is needed, and the root and appList fields refer to the same object.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrorix.sms.plugin.R;

import androidx.viewbinding.ViewBinding;

public final class CpdFragmentListBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView appList;

  private CpdFragmentListBinding(RecyclerView rootView, RecyclerView appList) {
    this.rootView = rootView;
    this.appList = appList;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static CpdFragmentListBinding bind(View view) {
    // Without this check a null view would pass the cast and produce a binding with null fields. A
    // root that is not a RecyclerView fails the cast below with ClassCastException.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView appList = (RecyclerView) view;

    return new CpdFragmentListBinding(appList, appList);
  }

  public static CpdFragmentListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CpdFragmentListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cpd_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
