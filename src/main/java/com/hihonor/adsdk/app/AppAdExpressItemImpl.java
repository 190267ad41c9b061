/*
 * Wraps one BaseAdInfo as an app express item on top of BaseExpressAdImpl and exposes that ad's
 * position set.
 */
package com.hihonor.adsdk.app;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.api.BaseExpressAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.widget.base.BaseAdView;

import java.util.List;

public class AppAdExpressItemImpl extends BaseExpressAdImpl implements AppAdExpressItem {
    public AppAdExpressItemImpl(BaseAdView baseAdView, BaseAdInfo baseAdInfo) {
        super(baseAdView, baseAdInfo);
    }

    public AppAdExpressItemImpl(BaseAdInfo baseAdInfo) {
        this(null, baseAdInfo);
    }

    /**
     * Returns null instead of throwing when the item holds no ad info.
     */
    @Override
    public List<Integer> getAdPositionSets() {
        BaseAdInfo baseAdInfo = this.adInfo;
        return baseAdInfo != null ? baseAdInfo.getAdPositionSets() : null;
    }
}
