/*
 * Static helpers that fill a message-ad screen's views from a BaseAd and route its link clicks.
 * Each bind method returns early with a warning when its view is null. It then shows or hides the
 * view depending on whether the ad carries the matching text or URL. hideDividing() reads the
 * visibility left by those binds, so it gives the intended layout only when called after them. The
 * on*Click methods open the matching web page and report the same code through b.hnadsa.
 */
package com.hihonor.adsdk.app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.q.b;
import com.hihonor.adsdk.base.q.i.g.a;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.e.e;
import com.hihonor.adsdk.common.e.r;
import com.hihonor.adsdk.common.e.v;
import com.hihonor.adsdk.common.log.HiAdsLog;

import java.util.List;

import unnamed.AdClickListener2;

public final class ViewUtil {
    private static final String TAG = "Message_ViewUtil";
    private static final int VIEW_INTERVAL = 2;
    private static final String VERSION_PREFIX = "v";

    /**
     * The image URL comes from e.hnadsa over the ad's image list. Loading is set to report with
     * the ad's event bean and unit id, and common track URLs are added only when the ad has a
     * TrackUrl.
     */
    public static void bindImage(Context context, BaseAd baseAd, final ImageView imageView, int cornerRadius) {

        if (baseAd == null || imageView == null) {
            HiAdsLog.warn(TAG, "baseAd or imageView is null!");
            return;
        }
        List<String> images = baseAd.getImages();
        TrackUrl trackUrl = baseAd.getTrackUrl();
        String imagUrl = e.hnadsa(images);
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder()
                .setContext(context)
                .setNeedReport(true)
                .setUrl(imagUrl)
                .setBaseEventBean(a.hnadsa(baseAd))
                .setAdUnitId(baseAd.getAdUnitId())
                .setCornerRadius(cornerRadius)
                .setImageView(imageView);
        if (trackUrl != null) {
            builder.setCommonTrackUrls(trackUrl.getCommons());
        }
        builder.build().loadImage();

    }

    /**
     * Hides the view when the ad has no version; otherwise adds the prefix, so "2.1.0" shows as
     * "v2.1.0".
     */
    public static void bindVersionText(BaseAd baseAd, TextView versionText) {
        if (versionText == null) {
            HiAdsLog.warn(TAG, "versionText is null!");
            return;
        }
        String version = baseAd.getAppVersion();
        if (TextUtils.isEmpty(version)) {
            versionText.setVisibility(View.GONE);
            return;
        }
        versionText.setVisibility(View.VISIBLE);
        versionText.setText(VERSION_PREFIX + version);
    }

    /**
     * Views alternate content and divider; each divider takes the visibility of the view before it,
     * and the divider before a trailing hidden view is hidden.
     */
    public static void hideDividing(View... views) {
        // Needs an odd count of at least 3, so the views start and end with content. Example with
        // five views A, d1, B, d2, C: the loop copies A's visibility to d1 and B's to d2, then
        // stops before C.
        int length = views.length;
        if (length <= VIEW_INTERVAL || length % VIEW_INTERVAL == 0) {
            HiAdsLog.info(TAG, "The length of views is greater than %d and is an odd number", VIEW_INTERVAL);
            return;
        }
        int tempLen = length - VIEW_INTERVAL;
        for (int i = 0; i < tempLen; i += VIEW_INTERVAL) {
            View current = views[i];
            views[i + 1].setVisibility(current.getVisibility());
        }
        // Walks back from the last view over hidden content and divider pairs and hides the first
        // visible divider it meets. Example: with B visible and C gone, d2 was made visible above,
        // so d2 is set to GONE. If every view behind is hidden, pos reaches 0 and nothing changes.
        int pos = length - 1;
        while (views[pos].getVisibility() != View.VISIBLE) {
            pos--;
            // Odd positions are dividers. Because each divider copied the content before it, a
            // hidden divider means that content is hidden too, so the walk steps on to it.
            if (views[pos].getVisibility() != View.VISIBLE) {
                pos--;
                if (pos <= 0) {
                    return;
                }
            } else {
                views[pos].setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * The intro URL wins over the home page. An intro URL shows the introduce string with click
     * code 2. A home page alone shows the source string with code 1. With neither, the view is
     * hidden.
     */
    public static void bindIntroduceText(Context context, final BaseAd baseAd, TextView introduceText) {
        if (introduceText == null) {
            HiAdsLog.warn(TAG, "introduceText is null!");
            return;
        }

        String introduce = baseAd.getIntroUrl();
        String homePage = baseAd.getHomePage();
        if (TextUtils.isEmpty(introduce)) {
            if (TextUtils.isEmpty(homePage)) {
                introduceText.setVisibility(View.GONE);
            } else {
                introduceText.setVisibility(View.VISIBLE);
                introduceText.setText(context.getText(R.string.ads_source_cn));
                introduceText.setOnClickListener(new AdClickListener2(baseAd, 1));
            }
        } else {
            introduceText.setVisibility(View.VISIBLE);
            introduceText.setText(context.getText(R.string.ads_introduce_cn));
            introduceText.setOnClickListener(new AdClickListener2(baseAd, 2));
        }
    }

    /**
     * Only visibility and a click listener with code 0 are set; the view's text is left as it is.
     */
    public static void bindPermissionsText(final BaseAd baseAd, TextView permissionText) {
        if (permissionText == null) {
            HiAdsLog.warn(TAG, "permissionsText is null!");
            return;
        }
        String permissionsUrl = baseAd.getPermissionsUrl();
        if (TextUtils.isEmpty(permissionsUrl)) {
            permissionText.setVisibility(View.GONE);
        } else {
            permissionText.setVisibility(View.VISIBLE);
            permissionText.setOnClickListener(new AdClickListener2(baseAd, 0));
        }
    }

    /**
     * Same pattern as bindPermissionsText, using AdClickListener2 code 3.
     */
    public static void bindPrivacyText(final BaseAd baseAd, TextView privacyText) {
        if (privacyText == null) {
            HiAdsLog.warn(TAG, "privacyText is null!");
            return;
        }
        String privacyUrl = baseAd.getPrivacyAgreementUrl();
        if (TextUtils.isEmpty(privacyUrl)) {
            privacyText.setVisibility(View.GONE);
        } else {
            privacyText.setVisibility(View.VISIBLE);
            privacyText.setOnClickListener(new AdClickListener2(baseAd, 3));

        }
    }

    public static void bindDeveloperText(BaseAd baseAd, TextView developerText) {
        if (developerText == null) {
            HiAdsLog.warn(TAG, "developerNameText is null!");
            return;
        }

        String developerName = baseAd.getDeveloperName();
        if (TextUtils.isEmpty(developerName)) {
            developerText.setVisibility(View.GONE);
        } else {
            developerText.setVisibility(View.VISIBLE);
            developerText.setText(developerName);
        }
    }

    /**
     * Sets the brand without changing visibility, so an empty brand leaves a visible but blank
     * view.
     */
    public static void bindBrandName(BaseAd baseAd, TextView brandTextView) {
        if (brandTextView == null) {
            HiAdsLog.warn(TAG, "brandTextView is null!");
            return;
        }
        brandTextView.setText(baseAd.getBrand());
    }

    /**
     * Hands the ad to the button with the value 1 and always makes the button visible.
     */
    public static void bindDownLoadButton(BaseAd baseAd, HnDownloadButton downloadButton) {
        if (downloadButton == null) {
            HiAdsLog.warn(TAG, "downloadButton is null!");
            return;
        }
        downloadButton.setBaseAd(baseAd, 1);
        downloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Landscape makes the window fullscreen. Any other orientation clears that flag, sets status
     * bar color 0, which is fully transparent, and passes the window and !r.hnadsi() to v.hnadsa.
     */
    public static void setOrientationChange(Window window, int newConfig) {
        if (window == null) {
            HiAdsLog.warn(TAG, "window is null, the activity is not visual");
            return;
        }
        if (newConfig == Configuration.ORIENTATION_LANDSCAPE) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(0);
            v.hnadsa(window, !r.hnadsi());
        }
    }

    /**
     * Each show helper passes one code to both WebPermissionsActivity.hnadsb and b.hnadsa: privacy
     * 1, permissions 2, home page 3, introduce 4. These codes are a separate set from the
     * AdClickListener2 codes above.
     */
    private static void showIntroduce(BaseAd baseAd, View view) {
        WebPermissionsActivity.hnadsb(baseAd, 4);
        b.hnadsa(4, baseAd);
    }

    private static void showHomePage(BaseAd baseAd, View view) {
        WebPermissionsActivity.hnadsb(baseAd, 3);
        b.hnadsa(3, baseAd);
    }

    private static void showPermissions(BaseAd baseAd, View view) {
        WebPermissionsActivity.hnadsb(baseAd, 2);
        b.hnadsa(2, baseAd);
    }

    private static void showPrivacy(BaseAd baseAd, View view) {
        WebPermissionsActivity.hnadsb(baseAd, 1);
        b.hnadsa(1, baseAd);
    }

    /**
     * Public click entry points; each forwards to its matching show helper, which fixes the code.
     */
    public static void onHomePageClick(final BaseAd baseAd, View view) {
        ViewUtil.showHomePage(baseAd, view);
    }

    public static void onIntroduceClick(final BaseAd baseAd, View view) {
        ViewUtil.showIntroduce(baseAd, view);
    }

    public static void onPermissionsClick(final BaseAd baseAd, View view) {
        ViewUtil.showPermissions(baseAd, view);
    }

    public static void onPrivacyClick(final BaseAd baseAd, View view) {
        ViewUtil.showPrivacy(baseAd, view);
    }
}
