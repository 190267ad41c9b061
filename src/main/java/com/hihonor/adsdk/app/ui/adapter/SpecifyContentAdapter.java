/*
 * Wraps one BaseAd for a SingleAdAdapter base, inflating a single content layout into a
 * SpecifyContentHolder and binding the ad to it. The base class decides when createHolder and
 * bindHolder run, and the bound ad comes from its inherited field.
 */
package com.hihonor.adsdk.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.app.ui.adapter.holder.SpecifyContentHolder;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.adapter.SingleAdAdapter;

public class SpecifyContentAdapter extends SingleAdAdapter<SpecifyContentHolder> {
    private int displayMode;

    public SpecifyContentAdapter(BaseAd ad) {
        super(ad);
    }

    public SpecifyContentAdapter setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        return this;
    }


    @Override
    public SpecifyContentHolder createHolder(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.honor_ads_message_specify_content_item, null);
        return new SpecifyContentHolder(view);
    }

    @Override
    public void bindHolder(SpecifyContentHolder holder) {
        // baseAd is the ad given to the constructor and kept by SingleAdAdapter.
        holder.bindAd(baseAd);
    }

}
