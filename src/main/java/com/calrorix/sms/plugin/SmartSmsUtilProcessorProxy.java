/*
 * Implements the smart-SMS utility interface by forwarding each call to either
 * TedSmartSmsUtilProcessor or IpSmartSmsUtilProcessorImpl. Methods that receive an address, or
 * read one from a Bundle, route through getProcessor(address), which picks the IP processor when
 * MsgUtils.thisIsIpMessageByHost accepts that address. All other methods use getProcessor(), which
 * routes with an empty address. init is the only call sent to both processors. Both are created in
 * the constructor, and the ensure helpers re-create either one if its field is null.
 */
package com.calrorix.sms.plugin;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.os.Bundle;

import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.hihonor.linker.entry.api.stub.IResourcesUtil;
import com.hihonor.linker.entry.api.stub.ISdkCallBack;
import com.hihonor.linker.entry.api.stub.ISdkDoAction;
import com.calrorix.sms.plugin.utils.MsgUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmartSmsUtilProcessorProxy implements ISmartSmsUtilProcessor {

    private static String TAG = "SmartSmsUtilProcessorProxy";

    /**
     * Non-final, and always read through the ensure helpers, which re-create an instance when the
     * field is null.
     */
    private ISmartSmsUtilProcessor mTedProcessor;
    private ISmartSmsUtilProcessor mIpProcessor;

    public SmartSmsUtilProcessorProxy() {
        mTedProcessor = new TedSmartSmsUtilProcessor();
        mIpProcessor = new IpSmartSmsUtilProcessorImpl();
    }

    /**
     * Creates the IP processor only when the field is null and otherwise returns the existing
     * instance, so repeated calls share one object.
     */
    private ISmartSmsUtilProcessor ensureIpDelegate(){
        if(mIpProcessor == null){
            mIpProcessor = new IpSmartSmsUtilProcessorImpl();
        }
        return mIpProcessor;
    }

    private ISmartSmsUtilProcessor ensureTedDelegate(){
        if(mTedProcessor == null){
            mTedProcessor = new TedSmartSmsUtilProcessor();
        }
        return mTedProcessor;
    }

    /**
     * Routes with an empty address, so every address-less call lands on the same processor,
     * whichever one the host check picks for that input, regardless of the caller's data.
     */
    public ISmartSmsUtilProcessor getProcessor(){
        return getProcessor("");
    }

    @Override
    public void init(Context context) {
        // Both processors are initialised, Ted first, because later calls may be routed to either
        // one.
        ensureTedDelegate().init(context);
        ensureIpDelegate().init(context);
    }

    @Override
    public void doAction(Context context, String s, Object o, ISdkCallBack isdkCallBack, HashMap<String, Object> hashMap) {
        getProcessor().doAction(context, s, o, isdkCallBack, hashMap);
    }

    @Override
    public int parseSmsType(Context mContext, String phone, String msg, String portNumber, Map<String, String> channelItem, int subId) {
        return getProcessor().parseSmsType(mContext, phone, msg, portNumber, channelItem, subId);
    }

    @Override
    public boolean isSimpleMsg(String s) {
        return getProcessor().isSimpleMsg(s);
    }

    @Override
    public ContentProvider getProviderProxy(ContentProvider contentProvider) {
        return getProcessor().getProviderProxy(contentProvider);
    }

    @Override
    public void queryNewNumRules(String tag, int valNull, int configType, Map<String, String> params, ISdkCallBack callBack) {
        getProcessor().queryNewNumRules(tag, valNull, configType, params, callBack);
    }

    @Override
    public void handleRejectOrReceiveIpMsg(Activity activity, String address) {
        // The address becomes the service id on the chosen processor; on the IP path it toggles
        // and persists that host's block flag.
        getProcessor(address).handleRejectOrReceiveIpMsg(activity, address);
    }

    @Override
    public boolean isShowRejectIpMsg(String address) {
        return getProcessor(address).isShowRejectIpMsg(address);
    }

    @Override
    public void setResourceUtil(IResourcesUtil iResourceUtil) {
        getProcessor().setResourceUtil(iResourceUtil);
    }

    @Override
    public void setSdkDoAction(ISdkDoAction iSDKDoAction) {
        getProcessor().setSdkDoAction(iSDKDoAction);
    }

    @Override
    public Object callChannelAction(Context activity, String type, JSONObject dataJson) {
        return getProcessor().callChannelAction(activity, type, dataJson);
    }

    @Override
    public void onBehaviorEvent(int event, Bundle bundle) {
        getProcessor().onBehaviorEvent(event, bundle);
    }

    @Override
    public void showSendSmsDialog(Context mContext, int action, int simSelectId, int simActionType, int funcGridLength, int onClickId, String number, String body, int slotId, Map<String, Object> extras) {
        getProcessor().showSendSmsDialog(mContext, action, simSelectId, simActionType, funcGridLength, onClickId, number, body, slotId, extras);
    }

    /**
     * An address accepted by the host check returns the IP processor; any other address returns
     * the Ted processor.
     */
    public ISmartSmsUtilProcessor getProcessor(String address){
        if(MsgUtils.thisIsIpMessageByHost(address)){
            return ensureIpDelegate();
        }
        return ensureTedDelegate();
    }

    @Override
    public void showSendSmsDialog(Context context, int SimReadSupport, int defaultSimIndex, int subId, int action, int simId, ISdkCallBack callBack) {
        getProcessor().showSendSmsDialog(context, SimReadSupport, defaultSimIndex, subId, action, simId, callBack);
    }

    @Override
    public void showMyPositionDialog(Context mContext, int action, int type, int onClickId, ISdkCallBack callBack, Map<String, Object> extras) {
        getProcessor().showMyPositionDialog(mContext, action, type, onClickId, callBack, extras);
    }

    @Override
    public boolean isEnterpriseSms(String address, String body, Map<String, String> channelItem) {
        // Routed by address, unlike the neighbouring calls; on the IP path the result is always
        // false.
        return getProcessor(address).isEnterpriseSms(address, body, channelItem);
    }

    @Override
    public boolean loadDataToCacheByNum(Context context, String number, HashMap<String, Object> extras) {
        return getProcessor().loadDataToCacheByNum(context, number, extras);
    }

    @Override
    public void loadDataToCacheByNum(Context context, String number) {
        getProcessor().loadDataToCacheByNum(context, number);
    }

    @Override
    public boolean startWebActivity(Context mContext, JSONObject callBack, String from, String resultType, Map<String, String> sdkService) {
        return getProcessor().startWebActivity(mContext, callBack, from, resultType, sdkService);
    }

    @Override
    public void cleanBubbleViewCache() {
        getProcessor().cleanBubbleViewCache();
    }

    @Override
    public boolean isShowPortNum() {
        return getProcessor().isShowPortNum();
    }

    @Override
    public void onEnterSms(Activity activity) {
        getProcessor().onEnterSms(activity);
    }

    @Override
    public void printPluginVersion() {
        getProcessor().printPluginVersion();
    }

    @Override
    public void observerTheme() {
        getProcessor().observerTheme();
    }

    @Override
    public boolean isPubPort(String address) {
        // On the IP path, isPubPort runs the same host check again, so it returns true whenever
        // that check gives the same answer twice.
        return getProcessor(address).isPubPort(address);
    }

    @Override
    public void cleanSdkBubbleDataFromCache(String oppositePhoneNumber, String type) {
        // The first argument is the routing address and is also passed on in the same position.
        getProcessor(oppositePhoneNumber).cleanSdkBubbleDataFromCache(oppositePhoneNumber, type);
    }

    @Override
    public boolean hasPubPortal(String address) {
        // On the IP path, true means a stored IpHostEntity exists with the address as its service
        // id.
        return getProcessor(address).hasPubPortal(address);
    }

    @Override
    public String getConfigValueByKey(String key, String defaultValue) {
        return getProcessor().getConfigValueByKey(key, defaultValue);
    }

    @Override
    public String getAlgorithmVersion() {
        return getProcessor().getAlgorithmVersion();
    }

    @Override
    public void setConfigValueByKey(String value, String key) {
        // Arguments are forwarded in the order received, and routing uses no address.
        getProcessor().setConfigValueByKey(value, key);
    }

    @Override
    public void cleanAppInstallStatusCache() {
        getProcessor().cleanAppInstallStatusCache();
    }

    @Override
    public boolean isShowCornerMenuItem(int type, Bundle extras) {
        // extras must be non-null, since the routing address comes from its orgPhoneNum entry; the
        // IP processor returns true for every type.
        return getProcessor(extras.getString("orgPhoneNum")).isShowCornerMenuItem(type, extras);
    }

    @Override
    public void clearCacheByNum(Context context, String number) {
        getProcessor().clearCacheByNum(context, number);
    }

    @Override
    public void observerFontSizeChange(float mCallFontScale) {
        getProcessor().observerFontSizeChange(mCallFontScale);
    }

    @Override
    public int checkNetWork(Context context, int slotId) {
        return getProcessor().checkNetWork(context, slotId);
    }

    @Override
    public void openSmartSmsPage(Context context, int index, Bundle bundle) {
        // bundle must be non-null, because its address entry is read before routing; on the IP
        // path, index 1 also needs that bundle and index 6 needs context to be an Activity.
        getProcessor(bundle.getString("address")).openSmartSmsPage(context, index, bundle);
    }

}
