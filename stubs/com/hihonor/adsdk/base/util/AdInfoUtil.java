package com.hihonor.adsdk.base.util;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;

/**
 * Stand-in for the Honor ad SDK's ad-info helpers.
 */
public final class AdInfoUtil {
    /**
     * Promotion purpose of a reservation (pre-order) ad.
     */
    public static final int PROMOTION_PURPOSE_RESERVE = 3;

    private AdInfoUtil() {
    }

    public static boolean isReserveAd(BaseAd ad) {
        return ad != null && ad.getPromotionPurpose() == PROMOTION_PURPOSE_RESERVE;
    }

    public static String getRequestId(BaseAdInfoResp response) {
        return response == null ? "" : response.getRequestId();
    }

    public static String getTraceId(BaseAdInfoResp response) {
        return response == null ? "" : response.getTraceId();
    }
}
