package com.hihonor.adsdk.base.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.AdSessionInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.BaseListener;
import com.hihonor.adsdk.common.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Honor ad SDK's loader base. The ad service is not rebuilt: every request is
 * answered, on the main thread, through the listener's failure path - "1012" when the device has
 * no usable network (the SDK's network error), otherwise "30005" with "no ad". A server answer
 * would come through onResponse, which the in-tree loaders implement.
 */
public abstract class BaseAdLoadImpl<L extends BaseListener> implements IAdLoad<L> {
    private static final String TAG = "BaseAdLoad";
    public static final String CODE_NETWORK_ERROR = "1012";
    public static final String CODE_NO_AD = "30005";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected AdSlot adSlot;
    protected BaseListener listener;
    private boolean requesting;
    private final Map<Integer, BaseAdInfoResp> responses = new HashMap<>();

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setAdLoadListener(L listener) {
        this.listener = listener;
    }

    public abstract int getAdType();

    public abstract boolean isAutoRefresh();

    public abstract boolean isCacheEnabled();

    public abstract void onResponse(int code, String errorMsg, BaseAdInfoResp response);

    @Override
    public void loadAd() {
        final AdSlot slot = this.adSlot;
        LogUtil.info(TAG, "loadAd adType:" + getAdType() + " " + slot);
        if (requesting) {
            LogUtil.warn(TAG, "loadAd ignored, a request is running");
            return;
        }
        requesting = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (slot == null) {
                    fail("30001", "ad slot is null");
                } else if (!isNetworkAvailable()) {
                    fail(CODE_NETWORK_ERROR, "The network may appear as error, or you are not connected to the network.");
                } else {
                    fail(CODE_NO_AD, "no ad");
                }
            }
        });
    }

    private void fail(String code, String msg) {
        clearRequest();
        LogUtil.info(TAG, "load failed code:" + code + " msg:" + msg);
        BaseListener current = listener;
        if (current != null) {
            current.onFailed(code, msg);
        }
    }

    private static boolean isNetworkAvailable() {
        Context context = HnAds.get().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities == null || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Ends the running request, so the loader can be used again.
     */
    protected void clearRequest() {
        requesting = false;
    }

    /**
     * Keeps the last response per data type, the cache the SDK hands out when caching is on.
     */
    protected void dispatchResponse(BaseAdInfoResp response, int dataType) {
        if (isCacheEnabled() && response != null) {
            responses.put(dataType, response);
        }
    }

    protected AdSessionInfo buildSessionInfo(String requestId) {
        AdSlot slot = this.adSlot;
        return new AdSessionInfo(requestId, slot == null ? null : slot.getSlotId(), getAdType(),
            slot == null ? 0 : slot.getDataType());
    }
}
