package com.hihonor.adsdk.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.adsdk.app.AppAdExpressItemImpl;
import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.adapter.BaseRootAdapter;
import com.hihonor.adsdk.base.widget.base.AdRootView;
import com.hihonor.adsdk.common.log.LogUtil;

import unnamed.ApiMarker;
import unnamed.ClickDispatcher3;
import unnamed.PhoneClickListener;

/**
 * AppAdRootView.
 */
@ApiMarker
public class AppAdRootView extends AdRootView<AppAdExpressItemImpl> {
    /** default type */
    public static final int TYPE_DEFAULT = 0;
    private static final String LOG_TAG = "AppAdRootView";

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     */
    public AppAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context context
     */
    public AppAdRootView(Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public AppAdRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dispatches a title click to the given root view.
     *
     * @param rootView root view
     * @param adClickListener ad click listener
     * @param clickedView clicked view
     */
    public static void handleTitleClick(AppAdRootView rootView, View.OnClickListener adClickListener,
        View clickedView) {
        rootView.onTitleClick(adClickListener, clickedView);
    }

    /**
     * triggerClick runs on the root view before the caller's listener. adClickListener must not be
     * null here, or the call after triggerClick throws.
     */
    private void onTitleClick(View.OnClickListener adClickListener, View clickedView) {
        triggerClick(clickedView);
        adClickListener.onClick(clickedView);
    }

    /**
     * Binding event
     *
     * @param titleView Title interactive view
     * @param adClickListener ad click listener
     */
    public void registerTitleClickListener(View titleView, final View.OnClickListener adClickListener) {
        // A null title view is only logged, and no tag or listener is attached.
        if (titleView == null) {
            LogUtil.info(LOG_TAG, "#registerClickListener#view is null.");
            return;
        }
        // The click-type tag is set before either listener is attached, so the view carries it
        // whichever branch runs.
        titleView.setTag(R.id.ad_common_click_type_tag, 2);
        // Without a caller listener, clicks go to a dispatcher bound to this root view. Otherwise
        // the caller's listener is wrapped together with this view.
        if (adClickListener == null) {
            titleView.setOnClickListener(new ClickDispatcher3(2, this));
            LogUtil.info(LOG_TAG, "#registerClickListener#onClickListener is null.");
        } else {
            titleView.setOnClickListener(new PhoneClickListener(this, adClickListener, 1));
        }
    }

    /**
     * Only AppAdExpressItemImpl is bound. Any other ad, including null, is ignored and no layout
     * pass is requested.
     */
    public void setAd(BaseAd baseAd) {
        if (baseAd instanceof AppAdExpressItemImpl) {
            bindAd((AppAdExpressItemImpl) baseAd);
            // Refresh layout
            requestLayout();
        }
    }

    /**
     * Unlike setAd, this installs the adapter and requests layout even when the ad is of another
     * type. A matching ad is bound before the adapter is set.
     */
    public void setAdapter(BaseAd baseAd,
        BaseRootAdapter<? extends BaseRootAdapter.ViewHolder> adapter) {
        if (baseAd instanceof AppAdExpressItemImpl) {
            bindAd((AppAdExpressItemImpl) baseAd);
        }
        super.setAdapter(adapter);
        // Refresh layout
        requestLayout();
    }
}
