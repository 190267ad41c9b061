package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.adapter.BaseRootAdapter;

/**
 * Stand-in for the Honor ad SDK's root view of a self-rendered ad: the ad container (exposure and
 * clicks as in BaseAdView) whose content comes from an adapter.
 */
public class AdRootView<T extends BaseAd> extends BaseAdView {
    private BaseRootAdapter<? extends BaseRootAdapter.ViewHolder> adapter;

    public AdRootView(Context context) {
        super(context);
    }

    public AdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindAd(T ad) {
        setBaseAd(ad);
    }

    /**
     * Replaces the content with the adapter's view, bound to its ad.
     */
    public void setAdapter(BaseRootAdapter<? extends BaseRootAdapter.ViewHolder> adapter) {
        if (this.adapter != null) {
            this.adapter.release();
        }
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) {
            addView(adapter.attach(getContext()).itemView);
        }
    }

    @Override
    public void release() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        super.release();
    }
}
