/*
 * Holds direct references to the six required child views of verification_card_layout, whose root
 * is a CommonConstraintLayout. inflate builds the view tree and passes it to bind, which looks up
 * each child by id and builds the binding only when all six are found. If a child is missing, bind
 * throws a NullPointerException naming the resource it could not find. A caller therefore gets
 * either a complete binding or an exception.
 */
package com.calrorix.sms.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calrorix.sms.feature.ui.action.SimpleActionLayout;
import com.calrorix.sms.feature.ui.view.CommonConstraintLayout;
import com.calrorix.sms.plugin.R;

import unnamed.AppUtils;
import androidx.viewbinding.ViewBinding;

public final class VerificationCardLayoutBinding implements ViewBinding {
    @NonNull
    public final SimpleActionLayout action;
    @NonNull
    public final AppCompatTextView plainView;
    @NonNull
    public final AppCompatTextView subTitle;
    @NonNull
    public final AppCompatTextView subValue;
    @NonNull
    public final AppCompatTextView tipView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    private final CommonConstraintLayout rootView;

    private VerificationCardLayoutBinding(@NonNull CommonConstraintLayout rootView,
                                          @NonNull SimpleActionLayout action, @NonNull AppCompatTextView plainView,
                                          @NonNull AppCompatTextView subTitle, @NonNull AppCompatTextView subValue,
                                          @NonNull AppCompatTextView tipView, @NonNull AppCompatTextView titleView) {
        this.rootView = rootView;
        this.action = action;
        this.plainView = plainView;
        this.subTitle = subTitle;
        this.subValue = subValue;
        this.tipView = tipView;
        this.titleView = titleView;
    }

    @NonNull
    public static VerificationCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerificationCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false so the parent still supplies layout
        // parameters, and it is added by hand afterwards. Calling this with attachToParent true
        // and a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.verification_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerificationCardLayoutBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so when a lookup returns null the exception below
        // names that first missing view. For example, if tip_view is absent, the message names
        // tip_view, not title_view.
        int id = R.id.action;
        SimpleActionLayout action = (SimpleActionLayout) AppUtils.findViewInChildren(rootView, id);
        if (action != null) {
            id = R.id.plain_view;
            AppCompatTextView plainView = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
            if (plainView != null) {
                id = R.id.subTitle;
                AppCompatTextView subTitle = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
                if (subTitle != null) {
                    id = R.id.subValue;
                    AppCompatTextView subValue = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
                    if (subValue != null) {
                        id = R.id.tip_view;
                        AppCompatTextView tipView = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
                        if (tipView != null) {
                            id = R.id.title_view;
                            AppCompatTextView titleView = (AppCompatTextView) AppUtils.findViewInChildren(rootView, id);
                            if (titleView != null) {
                                // The root is cast without a check, so a root that is not a
                                // CommonConstraintLayout fails with ClassCastException.
                                return new VerificationCardLayoutBinding((CommonConstraintLayout) rootView, action,
                                        plainView, subTitle, subValue, tipView, titleView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public CommonConstraintLayout getRoot() {
        return rootView;
    }
}
