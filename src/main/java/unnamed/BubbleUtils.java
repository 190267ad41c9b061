/*
 * Static helpers that send a card click to an app, deeplink, market page or browser, then report
 * the outcome. openWithFallback drives the main path. It calls openDeeplinkOrApp, which tries the
 * deeplink and then the app's launch intent. If neither starts, it opens the URL through
 * openUrlOrHap or, with no URL, the market page through deeplinkToAppMarket. Every branch reports
 * through reportClickCardJump and reportJumpEvent, which act only on cards of message type 4. The
 * rest read version codes, check installs, dial numbers and write a sent SMS row.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrorix.sms.model.AimObj;
import com.calrorix.sms.model.AimTpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bubble utility class
 */
public final class BubbleUtils {
    
    /**
     * openUrl2 reads only index 0, and pins the intent to that package when it is among the
     * resolvers.
     */
    public static final String[] KNOWN_BROWSER_PACKAGES = {
        "com.hihonor.baidu.browser",
    };
    
    /**
     * Dial number, need permission [Manifest.permission#CALL_PHONE]
     */
    public static void callPhone(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            Logger2.tag("BubbleUtils").info("call() : number is empty. ");
            return;
        }

        // Trimming happens after the emptiness check, so surrounding spaces never reach the tel:
        // URI.
        phoneNumber = phoneNumber.trim();

        try {
            // ACTION_CALL places the call directly, hence the permission in the Javadoc; NEW_TASK
            // lets a non-activity context start it.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            // Any failure, including a SecurityException when the permission is missing, is only
            // logged.
            Logger2.tag("BubbleUtils").error("call(\uff09 error:", e);
        }
    }
    
    /**
     * Report the jump event.
     * 
     * @param tpl The card.
     * @param openType The type of jump.
     * @param success Whether the jump succeeded.
     */
    public static void reportJumpEvent(AimTpl tpl, String openType, boolean success) {
        // Check card.
        if (tpl == null) {
            return;
        }

        int msgType = tpl.getMsgType();

        // Only messages of type 4 are reported.
        if (msgType == 4) {

            AimObj aimObj = tpl.getData();

            if (aimObj != null) {
                int type = aimObj.getType();
                // Card data of type 19 suppresses the report entirely, even on success.
                if (type == 19) {
                    Logger2.tag("BubbleUtils").debug("intercept app download callback event");
                    return;
                }
            }

            String msgId = tpl.getMsgId();
            String ruleId = tpl.getRule();
            String tplId = tpl.getId();
            // The bundle carries the message, rule and template ids plus openType; success only
            // chooses which event is sent.
            Bundle ext = IpMessageHelper.buildBundle(msgId, ruleId, tplId, null);
            ext.putString("openType", openType);

            if (success) {
                EventReporter.getInstance().report(StateEvent.CLICK_JUMP_MSG_SUCCESS, ext);

            } else {
                EventReporter.getInstance().report(StateEvent.CLICK_JUMP_MSG_FAIL, ext);
            }
        }
    }

    /**
     * Open deeplink
     *
     * @param context Context
     * @param deeplink deeplink url
     * @param packageName assign package name 
     * @return The result of open
     */
    public static boolean openDeeplink(Context context, String deeplink, String packageName) {
        if (TextUtils.isEmpty(deeplink)) {
            return false;
        }
 
        // This becomes true only after startActivity returns without throwing.
        boolean fixed = false;
        try {
            Uri uri = Uri.parse(deeplink.trim());

            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (!StringUtils2.isNullOrEmpty(packageName)) {
                packageName = packageName.trim();
                // With a package given, the intent is pinned to it, so only that app can handle
                // the link.
                AppInstallChecker.setTargetPackage(intent, packageName);
            }

            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                PackageManager pm = context.getPackageManager();
                ResolveInfo resolveInfo;

                // API 33 and above need the ResolveInfoFlags overload, supplied by CompatUtil;
                // older levels take the int flag.
                if (Build.VERSION.SDK_INT >= 33) {
                    resolveInfo = pm.resolveActivity(intent, CompatUtil.defaultResolveInfoFlags());

                } else {
                    resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                }

                // No matching activity means nothing would open, so this returns false without
                // attempting the launch.
                if (resolveInfo == null) {
                    Logger2.tag("BubbleUtils").warn("deeplink resolve activity is null.");
                    return false;
                }

            } catch (Throwable e) {
                // A failure while resolving is only logged; the launch below still goes ahead.
                Logger2.tag("BubbleUtils").info("call resolve activity error:" + e);
            }

            context.startActivity(intent);
            fixed = true;
        } catch (Throwable e) {
            // Launch failures such as ActivityNotFoundException end here and leave the result
            // false.
            Logger2.tag("BubbleUtils").error("deeplinkApp  error:", e);
        }

        return fixed;
    }
    
    /**
     * Query the version code (long type) of the package.
     * 
     * @param context Context
     * @param pkgName The package name.
     */
    public static long getVersionCode(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return pi.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.tag("BubbleUtils").info("getVersionCodeByPackage error:" + e);
        }
        
        // -1 marks a package that is not installed, which isAppMarketVersionOk compares against
        // its thresholds.
        return -1L;
    }
    
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        packageName = packageName.trim();

        PackageManager pm = context.getPackageManager();

        try {
            // Only whether the lookup throws matters; the returned info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns 1 or 2 as given by openDeeplinkOrApp, 3 for the URL path and 4 for the market path,
     * so it never returns 0. Codes 3 and 4 do not depend on whether the URL or market page
     * actually opened. For example, with the app missing and url empty, the market is tried, "101"
     * is reported with its result, MarketJumpEvent is posted, and 4 is returned.
     */
    public static int openWithFallback(Context context, String pkgName, String deeplink, String url, AimTpl card) {
        int ret = BubbleUtils.openDeeplinkOrApp(context, pkgName, deeplink);

        if (ret == 0) {
            if (TextUtils.isEmpty(url)) {
                boolean success = BubbleUtils.deeplinkToAppMarket(context, pkgName);
                BubbleUtils.reportClickCardJump(card, "101", success, pkgName, null);
                BubbleUtils.reportJumpEvent(card, "101", success);
                EventBus.post(new MarketJumpEvent(pkgName));
                return 4;
            } else {
                BubbleUtils.openUrlOrHap(context, url, card);
                return 3;
            }
        } else {
            // Both app outcomes (1 and 2) report "100" as a success, with the deeplink attached
            // even when the launcher intent was used.
            BubbleUtils.reportClickCardJump(card, "100", true, pkgName, deeplink);
            BubbleUtils.reportJumpEvent(card, "100", true);
            return ret;
        }
    }
    
    /**
     * Open deeplink or app.
     */
    public static int openDeeplinkOrApp(Context context, String pkgName, String deeplink) {
        // 0 means nothing was started and makes openWithFallback take its fallback.
        if (context == null) {
            return 0;
        }

        if (pkgName != null) {
            pkgName = pkgName.trim();
        }

        if (deeplink != null) {
            deeplink = deeplink.trim();
        }

        if (TextUtils.isEmpty(pkgName) && TextUtils.isEmpty(deeplink)) {
            Logger2.tag("BubbleUtils").warn("openDeeplinkOrApp pkg or deeplink is empty.");
            return 0;
        }

        // An empty package returns 0 even when a deeplink is present, so a bare deeplink is never
        // tried here.
        if (pkgName == null || pkgName.isEmpty()) {
            return 0;
        }
        
        PackageManager pm = context.getPackageManager();
        
        try {
            // The lookup serves only as an install check; NameNotFoundException means the app is
            // absent.
            pm.getApplicationInfo(pkgName, 1);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }

        // Check if can open by deeplink.
        if (!TextUtils.isEmpty(deeplink) && deeplink.indexOf("://") > 0) {
            // A deeplink that fails to open falls through to the launch intent instead of
            // returning.
            boolean isOpenSuccess = openDeeplink(context, deeplink, pkgName);
            if (isOpenSuccess) {
                return 1;
            }
        }
        
        if (!TextUtils.isEmpty(pkgName)) {

            // This is null when the package has no launcher activity, giving 0.
            Intent intent = pm.getLaunchIntentForPackage(pkgName);
            if (intent == null) {
                return 0;
            }
            
            try {
                context.startActivity(intent);
                return 2;
            } catch (ActivityNotFoundException e) {
                Logger2.tag("BubbleUtils").verbose("no activity ");
                return 0;
            }
        }
        return 0;
    }

    public static boolean deeplinkToAppMarket(Context context, String packageName) {
        boolean z = false;

        if (context != null && !TextUtils.isEmpty(packageName)) {

            String url = StringUtil.concat("market://details?id=", packageName.trim());

            // With the first market app installed, the intent is pinned to it and started here.
            // Otherwise openDeeplink is asked to use the second market package, and it returns
            // false when that package cannot resolve the URI.
            if (BubbleUtils.isPackageInstalled(context, "com.hihonor.appmarket")) {

                if (!TextUtils.isEmpty(url)) {
                    try {
                        url = url.trim();
                        Uri uri = Uri.parse(url);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        AppInstallChecker.setTargetPackage(intent, "com.hihonor.appmarket");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                        z = true;

                    } catch (Exception e) {
                        Logger2.logError("deeplinkAppExplicitPkg  error:", e, Logger2.tag("BubbleUtils"));
                    }
                }
                return z;
            } else {

                return openDeeplink(context, url, "com.huawei.appmarket");
            }
        }

        return false;
    }

    public static void openUrlOrHap(Context context, String url, AimTpl tpl) {
        boolean open = openUrl2(context, url);
        String type;

        // Any URL starting with "hap" reports "102"; everything else, including an empty url that
        // openUrl2 rejects, reports "103".
        if (!TextUtils.isEmpty(url) && url.startsWith("hap")) {
            type = "102";
        } else {
            type = "103";
        }

        BubbleUtils.reportClickCardJump(tpl, type, open, null, url);
        BubbleUtils.reportJumpEvent(tpl, type, open);
    }

    /**
     * Open a URL
     *
     * @param context Context
     * @param url Link
     * @return Open successfully or not.
     */
    public static boolean openUrl2(Context context, String url) {

        if (TextUtils.isEmpty(url)) {
            Logger2.tag("BubbleUtils").info("openUrl() : url is empty. ");
            return false;
        }

        url = url.trim();

        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);

            // patch URL query: www.baidu.com -> https://www.baidu.com
            if (TextUtils.isEmpty(uri.getScheme())) {
                uri = Uri.parse("https://" + url);
            }

            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            System.currentTimeMillis();

            PackageManager pm = context.getPackageManager();
            // Finds which component would handle the intent, so the chooser case below can be
            // detected.
            ComponentName component = intent.resolveActivity(pm);

            if (component != null) {
                String packName = component.getPackageName();

                // The system chooser resolved the intent: prefer a known browser when it can handle it.
                if (packName != null && packName.equals("com.hihonor.android.internal.app")) {

                    // Collects the package of every matching activity, using MATCH_ALL. The intent
                    // is pinned to the first known browser only when it is among them; otherwise
                    // the chooser appears as usual.
                    List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);

                    Object tempPackageName = null;

                    if (activities != null) {

                        List<String> hits = new ArrayList<>(activities.size());
                        for (int j = 0; j < activities.size(); j++) {
                            ActivityInfo ai = activities.get(j).activityInfo;
                            hits.add(ai.packageName);
                        }

                        String tempPackageName1 = KNOWN_BROWSER_PACKAGES[0];
                        if (hits.contains(tempPackageName1)) {
                            tempPackageName = tempPackageName1;
                        }
                    }

                    if (tempPackageName != null) {
                        AppInstallChecker.setTargetPackage(intent, (String) tempPackageName);
                    }
                }
            }

            // Any exception here, such as no handler being found, returns false.
            context.startActivity(intent);

            return true;

        } catch (Exception e) {
            Logger2.tag("BubbleUtils").error("openUrl error:", e);
        }

        return false;
    }
    
    /**
     * Report the click event.
     *
     * @param tpl The card.
     * @param jumpType Report type.
     * @param status Whether the jump succeeded.
     * @param packageName The package name.
     * @param url The link's address.
     */
    public static void reportClickCardJump(AimTpl tpl, String jumpType, boolean status, String packageName, String url) {
        // Unlike reportJumpEvent, this has no type-19 filter on the card data.
        if (tpl == null) {
            return;
        }
        
        int msgType = tpl.getMsgType();
        
        if (msgType == 4) {
            
            String msgId = tpl.getMsgId();
            String tplId = tpl.getId();
            String ruleId = tpl.getRule();
            
            Logger2.tag("CardReport").warn("reportClickCardJumpEvent.");
            
            HashMap<String, String> map = new HashMap<>();
            map.put("eventName", "sms_card_click_jump");
            map.put("jumpType", jumpType);
            // The encoding is inverted: "0" means the jump succeeded and "1" means it failed.
            map.put("status", status ? "0" : "1");
            map.put("msgId", msgId);
            map.put("tplId", tplId);
            map.put("ruleId", ruleId);
            
            String pkgName = packageName;
            // Empty or null package and URL become "", so those two entries are never null; the id
            // entries may still be null.
            if (TextUtils.isEmpty(packageName)) {
                // check empty
                pkgName = "";
            }
            
            String link = url;
            if (TextUtils.isEmpty(url)) {
                link = "";
            }
            
            map.put("pkgName", pkgName);
            map.put("url", link);
            // The reported msgType is the constant "2", not the card's own value of 4.
            map.put("msgType", "2");
            
            Analytics.onEvent("884901010046", map);
        }
    }

    public static boolean isAppMarketVersionOk(Context context) {

        long market = BubbleUtils.getVersionCode(context, "com.hihonor.appmarket");
        long updater = BubbleUtils.getVersionCode(context, "com.hihonor.systemappsupdater");

        // Both apps must meet their minimum. A missing app reads -1 and fails. Demo devices always
        // get false.
        if (market >= 160017305L && updater >= 160005301L) {

            // Even when both versions pass, the debug flag decides the result.
            return !DebugFlags.debugMode;
        }

        return false;
    }

    public static void insertSentSms(Context context, String address, String smsContent) {
        try {
            ContentValues values = new ContentValues();
            values.put("address", address);
            values.put("body", smsContent);
            values.put("read", 1);
            values.put("type", 2);  // sent
            values.put("date", System.currentTimeMillis());
            // Adds a row to the sent box marked read and stamped with the current time; failures
            // such as missing write access are only logged.
            context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
        } catch (Exception e) {
            Logger2.logError("storeSms  error:", e, Logger2.tag("BubbleUtils"));
        }
    }
}
