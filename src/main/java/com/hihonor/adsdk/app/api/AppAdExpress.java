package com.hihonor.adsdk.app.api;

import android.view.View;

import com.hihonor.adsdk.base.api.Releasable;

import java.util.List;

import unnamed.ApiMarker;

/**
 * App express ad.
 */
@ApiMarker
public interface AppAdExpress extends Releasable {
    /**
     * Get the ad view.
     *
     * @return View of the ad
     */
    View getView();

    /**
     * Get the list of advertising items.
     *
     * @return List of AppAdExpressItem
     */
    List<AppAdExpressItem> getAdItemList();

    /**
     * Get ad flag
     *
     * @return ad flag
     */
    int getAdFlag();
}
