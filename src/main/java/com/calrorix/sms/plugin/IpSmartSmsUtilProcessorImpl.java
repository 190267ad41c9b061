/*
 * Implements the smart-SMS utility interface for IP messages, where most overrides are empty or
 * return fixed defaults and the real work is in a block toggle, two lookups and page launching.
 * Lookups go through IpHostDao using the service id: isShowRejectIpMsg and hasPubPortal only read
 * the stored entity. handleRejectOrReceiveIpMsg flips the entity's block flag, saves it, and then
 * reports the new state to IpMessageSdk.service on an IO scheduler. openSmartSmsPage maps a page
 * index to an activity launch. The class has no instance fields, so each call works from its
 * arguments plus static SDK and DAO state.
 */
package com.calrorix.sms.plugin;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.hihonor.linker.entry.api.stub.IResourcesUtil;
import com.hihonor.linker.entry.api.stub.ISdkCallBack;
import com.hihonor.linker.entry.api.stub.ISdkDoAction;
import com.calrorix.network.ServiceResp;
import com.calrorix.sms.feature.ui.IpPortalMainActivity;
import com.calrorix.sms.feature.ui.TedPageActivity;
import com.calrorix.sms.model.IpHostEntity;
import com.calrorix.sms.plugin.utils.MsgUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import unnamed.Logger2;

import unnamed.AppContext;
import unnamed.DeviceInfo;
import io.reactivex.rxjava3.core.Observable;
import unnamed.BlockRequest;
import unnamed.BlockCallback;
import unnamed.IpPortalLauncher;
import unnamed.IpMsgConfig;
import unnamed.Mappers;
import unnamed.IpHostDao;
import unnamed.Schedulers;
import unnamed.AccountUtil;
import unnamed.IpSdkState;
import unnamed.IpMessageSdk;

public class IpSmartSmsUtilProcessorImpl implements ISmartSmsUtilProcessor {

    private static final String TAG = "IpSmartSmsUtilProcessor";

    /**
     * Empty, like most overrides here, so calling it has no effect on the IP path.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void doAction(Context context, String filePath, Object sourceView, ISdkCallBack sdkCallBack,
                         HashMap<String, Object> param) {
    }

    @Override
    public int parseSmsType(Context mContext, String phone, String msg, String portNumber,
                            Map<String, String> map, int index) {
        // Reports type 0 whatever the phone, message or port.
        return 0;
    }

    @Override
    public boolean isSimpleMsg(String message) {
        return false;
    }

    @Override
    public ContentProvider getProviderProxy(ContentProvider provider) {
        // Hands back the same provider, so nothing is inserted in front of it.
        return provider;
    }

    @Override
    public void queryNewNumRules(String originNum, int type, int smsId, Map<String, String> numRule, ISdkCallBack iSdkCallBack) {
    }

    @Override
    public void handleRejectOrReceiveIpMsg(Activity activity, String serviceId) {
        // An empty id logs and returns early, so no entity is changed, no request is sent and no
        // toast appears.
        if (TextUtils.isEmpty(serviceId)) {
            Logger2.getLogger(TAG).error("handleRejectOrReceiveIpMsg failed serviceId is empty");
            return;
        }
        // This uses findByServiceId, whereas isShowRejectIpMsg uses findByServiceIdOrNull; either
        // way the result is null-checked before use.
        IpHostEntity ipHostEntity = IpHostDao.findByServiceId(serviceId);
        if (ipHostEntity == null) {
            Logger2.getLogger(TAG).error("handleRejectOrReceiveIpMsg failed, can't find ipHostEntity with serviceId");
            return;
        }
        Logger2.getLogger(TAG).error("handleRejectOrReceiveIpMsg " + ipHostEntity.isBlock());
        // The stored flag is inverted, so each call toggles it: an entity with isBlock() false
        // becomes isBlocked true, and the next call unblocks it again.
        boolean isBlocked = !ipHostEntity.isBlock();
        ipHostEntity.setBlock(isBlocked);
        // The entity is saved locally before the network request, so the stored state changes even
        // if the request later fails; any follow-up is left to BlockCallback.
        IpHostDao.save(ipHostEntity);   //update ipHostEntity.blocked

        IpSdkState configState = IpMsgConfig.state;

        IpSdkState sdkState = IpMessageSdk.state;

        Logger2.getLogger("IpMessageSdk").error("blockService start. isBlocked : " + isBlocked);
        Observable<ServiceResp> blockService;
        ServiceResp serviceResp;
        // With no service, a fixed failure ServiceResp is wrapped in an Observable, so the same
        // mapping and callback chain below still runs.
        if (IpMessageSdk.service == null) {
            Logger2.getLogger("IpMessageSdk").warn("blockService|service is null");
            serviceResp = new ServiceResp(10601, "service is null");
            blockService = Observable.just(serviceResp);
        } else{
            BlockRequest req = new BlockRequest();
            // The request carries 1 to block and 0 to unblock; for example, the toggle from false
            // to true sends setBlock(1).
            if(isBlocked){
                req.setBlock(1);
            }else{
                req.setBlock(0);
            }
            req.setAccountId(AccountUtil.getAccountId());
            req.setServiceId(serviceId);
            req.setTimestamp(System.currentTimeMillis());
            req.setAppId(IpMessageSdk.appId);
            req.setDeviceId(DeviceInfo.deviceId);
            // Placing the service call inside flatMap means blockService is only invoked on
            // subscription, which happens on the IO scheduler set below.
            blockService = Observable.just(req).flatMap(IpMessageSdk.service::blockService);
        }

        // Responses pass through BLOCK_SUCCESS_MAPPER, and errors become a value through
        // BLOCK_ERROR_MAPPER, so the stream does not end in an error; BlockCallback then gets the
        // result together with the service id, the new state and the entity. subscribe() returns
        // at once, and nothing here waits for the outcome.
        blockService.subscribeOn(Schedulers.IO).observeOn(Schedulers.IO)
                .map(Mappers.BLOCK_SUCCESS_MAPPER).onErrorReturn(Mappers.BLOCK_ERROR_MAPPER)
                .doOnNext(new BlockCallback(serviceId, isBlocked, ipHostEntity))
                .subscribe();

        // The toast reflects the requested state and is shown immediately, before the server has
        // answered.
        if (isBlocked) {
            Toast.makeText(AppContext.get(), R.string.toast_reject_ip_msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(AppContext.get(), R.string.toast_receive_ip_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isShowRejectIpMsg(String serviceId) {
        if (TextUtils.isEmpty(serviceId)) {
            Logger2.getLogger(TAG).error("isShowRejectIpMsg return false cause serviceId is empty");
            return false;
        }
        // Read-only: the stored flag is not changed here.
        IpHostEntity ipHostEntity = IpHostDao.findByServiceIdOrNull(serviceId);
        if (ipHostEntity == null) {
            Logger2.getLogger(TAG).error("isShowRejectIpMsg return false cause can't find ipHostEntity with serviceId");
            return false;
        }

        Logger2.getLogger(TAG).error("isShowRejectIpMsg from ipHostEntity return " + !ipHostEntity.isBlock());
        // Returns true while the host is unblocked; for example, isBlock() false gives true, and
        // once handleRejectOrReceiveIpMsg toggles the flag the answer becomes false.
        return !ipHostEntity.isBlock();
    }

    @Override
    public void setResourceUtil(IResourcesUtil resourcesUtil) {
    }

    @Override
    public void setSdkDoAction(ISdkDoAction sdkDoAction) {
    }

    @Override
    public Object callChannelAction(Context activity, String type, JSONObject dataJson) {
        return null;
    }

    @Override
    public void onBehaviorEvent(int event, Bundle bundle) {

    }

    @Override
    public void showSendSmsDialog(Context mContext, int sim, int defaultSubscriptionId, int destCode,
                                  int iconResId, int titleId, String name, String number, int fromTypeRes,
                                  Map<String, Object> extraParams) {
    }

    @Override
    public void showSendSmsDialog(Context mContext, int sim, int defaultSubscriptionId,
                                  int type, int iconRes, int titleRes, ISdkCallBack isdkCallBack) {
    }

    @Override
    public void showMyPositionDialog(Context mContext, int phoneNumberId, int destCode, int address,
                                     ISdkCallBack isdkCallBack, Map<String, Object> extraParams) {
    }

    @Override
    public boolean isEnterpriseSms(String phone, String content, Map<String, String> ChannelItem) {
        return false;
    }

    @Override
    public boolean loadDataToCacheByNum(Context mContext, String phone, HashMap<String, Object> mExtras) {
        return false;
    }

    @Override
    public void loadDataToCacheByNum(Context mContext, String phone) {

    }

    @Override
    public boolean startWebActivity(Context mContext, JSONObject jsonObject, String channelName, String type,
                                    Map<String, String> extraParams) {
        return false;
    }

    @Override
    public void cleanBubbleViewCache() {
    }

    @Override
    public boolean isShowPortNum() {
        return false;
    }

    @Override
    public void onEnterSms(Activity activity) {
    }

    @Override
    public void printPluginVersion() {
    }

    @Override
    public void observerTheme() {
    }

    @Override
    public boolean isPubPort(String address) {
        // Decided entirely by the host check in MsgUtils on the given address.
        return MsgUtils.thisIsIpMessageByHost(address);
    }

    @Override
    public void cleanSdkBubbleDataFromCache(String type, String customDataPrefix) {
    }

    @Override
    public boolean hasPubPortal(String address) {
        // The address is looked up as a service id, and the result is true exactly when an entity
        // is stored for it.
        IpHostEntity ipHostEntity = IpHostDao.findByServiceIdOrNull(address);
        if (ipHostEntity != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getConfigValueByKey(String enableRouteMarker, String defaultValue) {
        return null;
    }

    @Override
    public String getAlgorithmVersion() {
        return null;
    }

    @Override
    public void setConfigValueByKey(String key, String value) {
    }

    @Override
    public void cleanAppInstallStatusCache() {
    }

    @Override
    public boolean isShowCornerMenuItem(int index, Bundle extras) {
        Logger2.info(TAG, "isShowCornerMenuItem type: "+index);
        // Every index is allowed; the log only records which one was asked for.
        return true;
    }

    @Override
    public void clearCacheByNum(Context mContext, String oppositePhoneNumber) {
    }

    @Override
    public void observerFontSizeChange(float fontScale) {
    }

    @Override
    public int checkNetWork(Context context, int sim) {
        return 0;
    }

    @Override
    public void openSmartSmsPage(Context context, int index, Bundle bundle) {
        Logger2.info(TAG, "openSmartSmsPage type: "+index);
        Intent intent;
        // Index 1 opens IpPortalMainActivity with the index and the bundle as extras, and silently
        // does nothing when bundle is null.
        if (index == 1) {
            if (bundle == null) {
                return;
            }
            intent = new Intent(context, IpPortalMainActivity.class);
            intent.putExtra("page", index);
            intent.putExtra("bundle", bundle);
        } else if (index == 6) {
            IpPortalLauncher ipPortalLauncher = new IpPortalLauncher();
            // Index 6 casts context to Activity, so callers must pass an Activity for that index
            // or a ClassCastException is thrown; the launcher starts its own screen, which is why
            // the method returns here.
            ipPortalLauncher.launch((Activity) context);
            return;
        }else if (index == 2) {
            intent = new Intent(context, TedPageActivity.class);
            // Index 2 is translated: TedPageActivity receives page 4, an empty bundle and a
            // top-level isIpMsg extra set to true, and the caller's bundle is ignored.
            int type = 4;
            intent.putExtra("page", type);
            intent.putExtra("bundle", new Bundle());
            Bundle mbundle = new Bundle();
            mbundle.putBoolean("isIpMsg", true);
            intent.putExtras(mbundle);
        } else {
            // Any other index, including 0 or a negative value, goes to TedPageActivity unchanged
            // together with the caller's bundle, which may be null here.
            intent = new Intent(context, TedPageActivity.class);
            intent.putExtra("page", index);
            intent.putExtra("bundle", bundle);
        }
        // Reached for every index except 6, and for index 1 only when a bundle was given.
        context.startActivity(intent);
    }
}
