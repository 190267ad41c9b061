package com.hihonor.adsdk.base.widget.adapter;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * Stand-in for the Honor ad SDK's adapter that shows one ad.
 */
public abstract class SingleAdAdapter<VH extends SingleAdAdapter.ViewHolder> extends BaseRootAdapter<VH> {
    protected BaseAd baseAd;

    public SingleAdAdapter(BaseAd baseAd) {
        this.baseAd = baseAd;
    }

    @Override
    public void release() {
        super.release();
        baseAd = null;
    }

    public static class ViewHolder extends BaseRootAdapter.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
