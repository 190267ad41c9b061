package com.hihonor.adsdk.app.api;

import com.hihonor.adsdk.base.api.BaseExpressAd;

import java.util.List;

import unnamed.ApiMarker;

/**
 * AppAdExpressItem.
 */
@ApiMarker
public interface AppAdExpressItem extends BaseExpressAd {
    /**
     * Get the ad positions.
     *
     * @return positions
     */
    List<Integer> getAdPositionSets();

    /**
     * Get the package type.
     * @return pkgType
     */
    @Override
    int getPkgType();
}
