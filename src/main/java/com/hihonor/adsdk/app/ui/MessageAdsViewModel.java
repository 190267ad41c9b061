/*
 * Loads one operations ad for a screen and exposes the result and a loading flag as LiveData. The
 * first requestAd call sets a guard, raises the loading flag and starts an AppAdRequestManager;
 * later calls only log. The listener lowers the loading flag and publishes a MessageAdResult. That
 * result is empty when no usable first item arrives, a failure carrying the returned code, or the
 * first item plus the rest. onCleared marks the model as cleared and releases the result it
 * currently holds.
 */
package com.hihonor.adsdk.app.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.adsdk.app.AppAdExpressItemImpl;
import com.hihonor.adsdk.app.AppAdLoadInnerListener;
import com.hihonor.adsdk.app.AppAdRequestManager;
import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.common.log.LogUtil;
import com.hihonor.adsdk.common.util.CollectionUtil;

import java.util.List;

public class MessageAdsViewModel extends ViewModel {

    private static final String TAG = "MessageAdViewModel";

    /**
     * Written with setValue both here and in clearLoading, so requestAd and the listener callbacks
     * that clear it must run on the main thread.
     */
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    private final MutableLiveData<MessageAdResult> adResult = new MutableLiveData<>();

    /**
     * Limits each view model to a single request; nothing resets it.
     */
    private boolean alreadyRequest = false;

    /**
     * Set once onCleared has run; results arriving later are released instead of published.
     */
    private boolean cleared = false;

    public LiveData<MessageAdResult> getAdResult() {
        return adResult;
    }

    public LiveData<Boolean> getLoading() {
        return loadingState;
    }

    private void clearLoading() {
        loadingState.setValue(false);
    }

    @Override
    public void onCleared() {
        cleared = true;
        // 读取当前结果，未赋值时视为 null
        final MessageAdResult result = adResult.getValue();
        if (result != null) {
            result.release();
        }
    }

    private void doRequest(
            String slotId,
            String extInfo,
            List<String> packageList) {
        if (alreadyRequest) {
            return;
        }
        alreadyRequest = true;
        loadingState.setValue(true);
        final AppAdRequestManager request = new AppAdRequestManager.Builder()
                .setSlotId(slotId)
                .setTargetPackages(packageList)
                .setExtraInfo(extInfo)
                .setSupportAppData(1)
                .setRenderType(1)

                .setListener(new AppAdLoadInnerListener() {
                    @Override
                    public void onAdLoaded(List<AppAdExpressItem> entries, int promoteType) {
                        clearLoading();
                        LogUtil.info(TAG,
                                (Object) ("requestAd onAdLoaded result size=" + CollectionUtil.size(entries)));
                        if (CollectionUtil.isEmpty(entries)) {
                            MessageAdsViewModel.this.adResult.postValue(MessageAdResult.empty());
                            return;
                        }
                        // remove(0) changes the delivered list: the first item becomes the primary
                        // item, and the same list, now without it, becomes expressItems.
                        final AppAdExpressItem first = entries.remove(0);
                        // A first item of any other AppAdExpressItem type gives an empty result,
                        // carrying error "30005".
                        if (!(first instanceof AppAdExpressItemImpl)) {
                            MessageAdsViewModel.this.adResult.postValue(MessageAdResult.empty());
                            return;
                        }
                        final MessageAdResult loaded = MessageAdResult.of((AppAdExpressItemImpl) first, entries, promoteType);
                        if (cleared) {
                            loaded.release();
                            return;
                        }
                        // setValue publishes at once, while the empty and failure paths use
                        // postValue.
                        MessageAdsViewModel.this.adResult.setValue(loaded);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        LogUtil.info(TAG, "requestAd onFailed code=%s,msg=%s", code, msg);
                        clearLoading();
                        // The failure result keeps the returned code, so observers can test
                        // isNoAdError.
                        MessageAdsViewModel.this.adResult.postValue(MessageAdResult.failure(code));
                    }
                })
                .build();
        request.requestAd();
    }

    public void requestAd(
            String slotId,
            List<String> packageList,
            String extInfo
    ) {
        LogUtil.debug(TAG, "requestAd alreadyRequest=" + alreadyRequest);
        // The argument order differs from doRequest: extInfo and packageList are swapped when
        // forwarded.
        doRequest(slotId, extInfo, packageList);
    }

}
