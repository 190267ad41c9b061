package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.util.ActivityLauncher;
import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for the Honor ad SDK's download button of an app ad. The SDK's own download service is
 * not there: an app that is installed shows the done state and a click opens it; otherwise a
 * click opens the ad's target (the app's market page) through ActivityLauncher.
 */
public class HnDownloadButton extends HnProgressButton {
    private static final String TAG = "HnDownloadButton";
    private BaseAd baseAd;
    private int downloadType;

    public HnDownloadButton(Context context) {
        this(context, null);
    }

    public HnDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                a(HnDownloadButton.this, view);
            }
        });
    }

    /**
     * Binds the button to an ad; downloadType is how the ad is downloaded (1 = through the market).
     */
    public void setBaseAd(BaseAd ad, int downloadType) {
        this.baseAd = ad;
        this.downloadType = downloadType;
        if (ad != null && isInstalled(getContext(), ad.getAppPackage())) {
            complete();
        } else {
            reset();
        }
    }

    public BaseAd getBaseAd() {
        return baseAd;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int getDownloadType() {
        return downloadType;
    }

    private static boolean isInstalled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Click handler (shortened name kept as callers spell it).
     */
    public static void a(HnDownloadButton button, View clicked) {
        BaseAd ad = button.baseAd;
        if (ad == null) {
            LogUtil.warn(TAG, "click without ad");
            return;
        }
        Context context = button.getContext();
        String pkg = ad.getAppPackage();
        if (button.getState() == STATE_DONE && !TextUtils.isEmpty(pkg)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(launch);
                    return;
                } catch (RuntimeException e) {
                    LogUtil.warn(TAG, "open app failed: " + e.getMessage());
                }
            }
        }
        ActivityLauncher.openAdTarget(context, ad);
    }
}
