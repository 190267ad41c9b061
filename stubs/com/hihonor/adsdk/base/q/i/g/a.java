package com.hihonor.adsdk.base.q.i.g;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. Builds the ad fields of a report event.
 * The pkgType and promotionPurpose fields are not kept.
 */
public final class a {
    private a() {
    }

    public static com.hihonor.adsdk.base.q.i.d.b1.a hnadsa() {
        return new com.hihonor.adsdk.base.q.i.d.b1.a("", "", "", -1, 0, "");
    }

    public static com.hihonor.adsdk.base.q.i.d.b1.a hnadsa(String adUnitId, String requestId, String adId,
            int dataType) {
        return new com.hihonor.adsdk.base.q.i.d.b1.a(adUnitId, requestId, adId, -1, dataType, "");
    }

    public static com.hihonor.adsdk.base.q.i.d.b1.a hnadsa(int adType, String requestId, String adId, int pkgType,
            int promotionPurpose, int dataType) {
        return new com.hihonor.adsdk.base.q.i.d.b1.a("", requestId, adId, adType, dataType, "");
    }

    public static com.hihonor.adsdk.base.q.i.d.b1.a hnadsa(BaseAd ad) {
        if (ad == null) {
            return hnadsa();
        }
        return new com.hihonor.adsdk.base.q.i.d.b1.a(ad.getAdUnitId(), ad.getRequestId(), ad.getAdId(), ad.getAdType(),
                ad.getDataType(), ad.getAppPackage());
    }
}
