// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.api;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.os.Bundle;

import com.hihonor.linker.entry.api.stub.IResourcesUtil;
import com.hihonor.linker.entry.api.stub.ISdkCallBack;
import com.hihonor.linker.entry.api.stub.ISdkDoAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The plug-in's general entry for the host: init after the lifecycle events, settings, number
 * classification, page opening and cache control. The host calls init, then setSdkDoAction and
 * setResourceUtil.
 */
public interface ISmartSmsUtilProcessor {
    void init(Context context);

    void setSdkDoAction(ISdkDoAction sdkDoAction);

    void setResourceUtil(IResourcesUtil resourcesUtil);

    int checkNetWork(Context context, int type);

    void doAction(Context context, String actionName, Object data, ISdkCallBack callBack,
            HashMap<String, Object> flowInfo);

    ContentProvider getProviderProxy(ContentProvider contentProviderOriginal);

    void cleanSdkBubbleDataFromCache(String actionName, String msgId);

    void cleanAppInstallStatusCache();

    void observerTheme();

    void observerFontSizeChange(float fontScale);

    boolean isEnterpriseSms(String orgPhoneNum, String displayPhoneNum, Map<String, String> data);

    void onBehaviorEvent(int event, Bundle bundle);

    boolean isShowCornerMenuItem(int item, Bundle bundle);

    boolean isShowRejectIpMsg(String orgPhoneNum);

    boolean loadDataToCacheByNum(Context context, String phoneNum, HashMap<String, Object> extraData);

    void loadDataToCacheByNum(Context context, String number);

    void printPluginVersion();

    void onEnterSms(Activity activity);

    void queryNewNumRules(String tag, int valNull, int configType, Map<String, String> params, ISdkCallBack callBack);

    String getAlgorithmVersion();

    void showSendSmsDialog(Context context, int subId, int slotId, int errorCode, int extra, int type,
            String customTitle, String customContent, int flag, Map<String, Object> map);

    void showSendSmsDialog(Context context, int subId, int slotId, int errorCode, int extra1, int extra2,
            ISdkCallBack callBack);

    void showMyPositionDialog(Context context, int subId, int type, int type2, ISdkCallBack callback,
            Map<String, Object> params);

    void setConfigValueByKey(String key, String value);

    String getConfigValueByKey(String key, String defVal);

    boolean startWebActivity(Context context, JSONObject jsonObject, String item, String name,
            Map<String, String> extraData);

    Object callChannelAction(Context context, String item, JSONObject name);

    boolean hasPubPortal(String number);

    boolean isPubPort(String number);

    boolean isSimpleMsg(String s);

    int parseSmsType(Context context, String orgPhoneNum, String msgBody, String displayPhoneNum,
            Map<String, String> infos, int type);

    boolean isShowPortNum();

    void cleanBubbleViewCache();

    void clearCacheByNum(Context context, String number);

    void handleRejectOrReceiveIpMsg(Activity activity, String orgPhoneNum);

    void openSmartSmsPage(Context context, int type, Bundle bundle);
}
