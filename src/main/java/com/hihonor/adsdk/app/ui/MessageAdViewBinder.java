/*
 * Static helpers that fill the views of an app ad card from a BaseAd and wire their clicks. Each
 * bind method first checks its target view, and if it is null it logs and returns. Text rows are
 * hidden with GONE when the ad field is empty. The introduce, permission and privacy rows open
 * WebPermissionsActivity and report the same number through ReportUtil when the ad supplies the
 * matching URL. Otherwise they show a toast whose wording differs for reserve ads. syncVisibility
 * and setStatusBarStyle deal with layout pairing and window styling without using any ad.
 */
package com.hihonor.adsdk.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.report.ReportUtil;
import com.hihonor.adsdk.base.report.event.ReportFactory;
import com.hihonor.adsdk.base.util.AdInfoUtil;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.log.LogUtil;
import com.hihonor.adsdk.common.util.CollectionUtil;
import com.hihonor.adsdk.common.util.StatusBarUtil;
import com.hihonor.adsdk.common.util.SystemUtil;
import com.hihonor.adsdk.common.util.ToastUtil;

import java.util.List;

/**
 * 信息流运营广告 View 装载类
 */
public final class MessageAdViewBinder {

    private static final String TAG = "Message_ViewUtil";
    /**
     * Group size used by syncVisibility, which treats views as pairs.
     */
    private static final int MAX_COLUMNS = 2;
    /**
     * Only used by bindVersion, so version "1.2" is shown as "v1.2".
     */
    private static final String VERSION_PREFIX = "v";

    /**
     * 加载广告图片
     */
    public static void loadAdImage(Context context, BaseAd baseAd, ImageView imageView, int dimension) {
        if (baseAd == null || imageView == null) {
            LogUtil.error(TAG, "baseAd or imageView is null!");
            return;
        }
        List<String> images = baseAd.getImages();
        TrackUrl track = baseAd.getTrackUrl();
        // Only the first image URL of the ad is loaded.
        String imageUrl = CollectionUtil.getFirst(images);
        // The dimension argument becomes the corner radius. Load reporting is enabled with an
        // event bean built from the ad plus its unit id.
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder().setContext(context)
                .setNeedReport(true).setUrl(imageUrl).setBaseEventBean(ReportFactory.fromAd(baseAd))
                .setAdUnitId(baseAd.getAdUnitId()).setCornerRadius(dimension).setImageView(imageView);
        // Common tracking URLs are attached only when the ad carries a TrackUrl.
        if (track != null) {
            builder.setCommonTrackUrls(track.getCommons());
        }
        GlideLoadBuild glideLoadBuild = builder.build();
        glideLoadBuild.loadImage();
    }

    /**
     * 展示按钮，并设置下载状态和点击事件
     */
    public static void bindDownloadButton(BaseAd baseAd, HnDownloadButton downloadButton) {
        if (downloadButton == null) {
            LogUtil.error(TAG, "downloadButton is null!");
            return;
        }
        //装载 DownloadAd
        downloadButton.setBaseAd(baseAd, 1);
        // The ad is attached before the button is shown; a null button returns before either step.
        downloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示开发者名称
     */
    public static void bindDeveloperName(BaseAd baseAd, TextView intelligentDevelopName) {
        if (intelligentDevelopName == null) {
            LogUtil.error(TAG, "developerNameText is null!");
            return;
        }
        // baseAd must be non-null; only the TextView is checked. An empty or null name hides the
        // row with GONE so it takes no layout space.
        String developerName = baseAd.getDeveloperName();
        if (TextUtils.isEmpty(developerName)) {
            intelligentDevelopName.setVisibility(View.GONE);
            return;
        }
        intelligentDevelopName.setVisibility(View.VISIBLE);
        intelligentDevelopName.setText(developerName);
    }

    /**
     * 显示版本
     */
    public static void bindVersion(BaseAd baseAd, TextView intelligentVersionAd) {
        if (intelligentVersionAd == null) {
            LogUtil.error(TAG, "versionText is null!");
            return;
        }
        // baseAd must be non-null. An empty version hides the row instead of showing a bare "v".
        String version = baseAd.getAppVersion();
        if (TextUtils.isEmpty(version)) {
            intelligentVersionAd.setVisibility(View.GONE);
            return;
        }
        intelligentVersionAd.setVisibility(View.VISIBLE);
        intelligentVersionAd.setText(VERSION_PREFIX + version);
    }

    /**
     * 显示应用介绍或来源
     */
    public static void bindIntroduce(Context context, BaseAd baseAd, TextView intelligentIntroduceAd) {
        if (intelligentIntroduceAd == null) {
            LogUtil.error(TAG, "introduceText is null!");
            return;
        }
        String intro = baseAd.getIntroUrl();
        String sourceUrl = baseAd.getHomePage();
        // The row is chosen in this order. An intro URL opens the detail page (3). Without one,
        // package type 0 shows a source link to the home page (4), or hides the row when there is
        // no home page. Any other package type shows the introduce label: reserve ads toast the
        // reserve wording, others the developer wording.
        if (TextUtils.isEmpty(intro)) {
            if (baseAd.getPkgType() == 0) {
                if (TextUtils.isEmpty(sourceUrl)) {
                    intelligentIntroduceAd.setVisibility(View.GONE);
                } else {
                    intelligentIntroduceAd.setVisibility(View.VISIBLE);
                    // The source and introduce labels come from the base module's strings, not
                    // this module's R.
                    intelligentIntroduceAd.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_source_cn));
                    intelligentIntroduceAd.setOnClickListener(v -> onSourceClick(baseAd, v));
                }
            } else if (AdInfoUtil.isReserveAd(baseAd)) {
                intelligentIntroduceAd.setVisibility(View.VISIBLE);
                intelligentIntroduceAd.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
                // setOnClickListener replaces any earlier listener, so rebinding a reused view
                // leaves only the listener for the current ad.
                intelligentIntroduceAd.setOnClickListener(
                        v -> showReserveIntroduceNotProvided(context, v));
            } else {
                intelligentIntroduceAd.setVisibility(View.VISIBLE);
                intelligentIntroduceAd.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
                intelligentIntroduceAd.setOnClickListener(
                        v -> showIntroduceHint(context, v));
            }
        } else {
            intelligentIntroduceAd.setVisibility(View.VISIBLE);
            intelligentIntroduceAd.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
            intelligentIntroduceAd.setOnClickListener(v -> onDetailClick(baseAd, v));
        }
    }

    /**
     * 展示品牌
     */
    public static void bindBrand(BaseAd baseAd, TextView intelligentBrandAd) {
        if (intelligentBrandAd == null) {
            LogUtil.error(TAG, "brandTextView is null!");
            return;
        }
        // Unlike the other rows, there is no empty check or visibility change here; a null brand
        // just clears the text.
        intelligentBrandAd.setText(baseAd.getBrand());
    }

    /**
     * 显示权限
     */
    public static void bindPermissions(BaseAd baseAd, TextView intelligentPermissionAd) {
        if (intelligentPermissionAd == null) {
            LogUtil.error(TAG, "permissionsText is null!");
            return;
        }
        String permissionsUrl = baseAd.getPermissionsUrl();
        // The row is always shown, even without a URL, so that a tap can explain that the
        // developer provided none.
        intelligentPermissionAd.setVisibility(View.VISIBLE);
        // With no URL, reserve ads get the reserve toast and other ads the developer toast. With a
        // URL, the permissions page opens and is reported (2).
        if (TextUtils.isEmpty(permissionsUrl)) {
            if (AdInfoUtil.isReserveAd(baseAd)) {
                intelligentPermissionAd.setOnClickListener(
                        v -> showPermissionNotProvided(intelligentPermissionAd, v));
            } else {
                intelligentPermissionAd.setOnClickListener(
                        v -> showDeveloperPermissionHint(intelligentPermissionAd, v));
            }
        } else {
            intelligentPermissionAd.setOnClickListener(v -> onPermissionsClick(baseAd, v));
        }
    }

    /**
     * 显示隐私协议
     */
    public static void bindPrivacy(BaseAd baseAd, TextView intelligentPrivacyAd) {
        if (intelligentPrivacyAd == null) {
            LogUtil.error(TAG, "privacyText is null!");
            return;
        }
        String privacyAgreementUrl = baseAd.getPrivacyAgreementUrl();
        // Same structure as bindPermissions, using privacy strings and number 1 for the page and
        // report.
        intelligentPrivacyAd.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(privacyAgreementUrl)) {
            if (AdInfoUtil.isReserveAd(baseAd)) {
                intelligentPrivacyAd.setOnClickListener(
                        v -> showPrivacyNotProvided(intelligentPrivacyAd, v));
            } else {
                intelligentPrivacyAd.setOnClickListener(
                        v -> showPrivacyHint(intelligentPrivacyAd, v));
            }
        } else {
            intelligentPrivacyAd.setOnClickListener(v -> onPrivacyClick(baseAd, v));
        }
    }

    /**
     * 打开权限页面
     */
    public static void onPermissionsClick(BaseAd baseAd, View view) {
        // These public entry points let other code trigger the same open-and-report action that
        // the bound listeners run.
        openPermissionPage(baseAd, view);
    }

    /**
     * 打开隐私页面
     */
    public static void onPrivacyClick(BaseAd baseAd, View view) {
        openPrivacyPage(baseAd, view);
    }

    /**
     * 打开应用介绍页面
     */
    public static void onDetailClick(BaseAd baseAd, View view) {
        openDetailPage(baseAd, view);
    }

    /**
     * 打开来源页面
     */
    public static void onSourceClick(BaseAd baseAd, View view) {
        openSourcePage(baseAd, view);
    }

    /**
     * 打开权限页面
     */
    private static void openPermissionPage(BaseAd baseAd, View view) {
        // The same number selects the page opened and the event reported. The privacy, detail and
        // source openers use 1, 3 and 4 in the same way. The page is started before the report is
        // sent.
        WebPermissionsActivity.start(baseAd, 2);
        ReportUtil.report(2, baseAd);
    }

    /**
     * 打开隐私页面
     */
    private static void openPrivacyPage(BaseAd baseAd, View view) {
        WebPermissionsActivity.start(baseAd, 1);
        ReportUtil.report(1, baseAd);
    }

    /**
     * 打开应用介绍页面
     */
    private static void openDetailPage(BaseAd baseAd, View view) {
        WebPermissionsActivity.start(baseAd, 3);
        ReportUtil.report(3, baseAd);
    }

    /**
     * 打开来源页面
     */
    private static void openSourcePage(BaseAd baseAd, View view) {
        WebPermissionsActivity.start(baseAd, 4);
        ReportUtil.report(4, baseAd);
    }

    /**
     * 提示（预约）：开发者未提供应用介绍
     */
    public static void showReserveIntroduceNotProvided(Context context, View view) {
        showIntroduceNotProvidedToast(context, view);
    }

    /**
     * 提示（预约）：开发者未提供应用介绍
     */
    private static void showIntroduceNotProvidedToast(Context context, View view) {
        // Uses the reserve wording from this module's R; showDeveloperIntroduceNotProvided below
        // uses the non-reserve string.
        String introduceNotProvided = context.getString(R.string.ads_reserve_developer_not_provide_introduce);
        ToastUtil.show(introduceNotProvided);
    }

    /**
     * 提示：开发者未提供应用介绍
     */
    private static void showDeveloperIntroduceNotProvided(Context context, View view) {
        String introduceNotProvided = context.getString(R.string.ads_developer_not_provide_introduce);
        ToastUtil.show(introduceNotProvided);
    }

    /**
     * 提示（预约）：开发者未提供权限信息
     */
    public static void showPermissionNotProvided(TextView intelligentPermissionAd, View view) {
        showPermissionNotProvidedToast(intelligentPermissionAd, view);
    }

    /**
     * 提示（预约）：开发者未提供权限信息
     */
    private static void showPermissionNotProvidedToast(TextView intelligentPermissionAd, View view) {
        // The Context is taken from the TextView itself, so the permission and privacy helpers
        // need no separate Context argument.
        String developerNotProvide = intelligentPermissionAd.getContext().getString(
                R.string.ads_reserve_developer_not_provide_permission
        );
        ToastUtil.show(developerNotProvide);
    }

    /**
     * 提示：开发者未提供权限信息
     */
    public static void showDeveloperPermissionHint(TextView intelligentPermissionAd, View view) {
        showDeveloperPermissionNotProvided(intelligentPermissionAd, view);
    }

    /**
     * 提示：开发者未提供权限信息
     */
    private static void showDeveloperPermissionNotProvided(TextView intelligentPermissionAd, View view) {
        // Same lookup as above but with the non-reserve permission string.
        String developerNotProvide = intelligentPermissionAd.getContext().getString(
                R.string.ads_developer_not_provide_permission
        );
        ToastUtil.show(developerNotProvide);
    }

    /**
     * 提示：开发者未提供隐私信息
     */
    public static void showPrivacyHint(TextView intelligentPrivacyAd, View view) {
        showDeveloperPrivacyNotProvided(intelligentPrivacyAd, view);
    }

    /**
     * 提示（预约）：开发者未提供隐私信息
     */
    public static void showPrivacyNotProvided(TextView intelligentPrivacyAd, View view) {
        showPrivacyNotProvidedToast(intelligentPrivacyAd, view);
    }

    /**
     * 提示（预约）：开发者未提供隐私信息
     */
    private static void showPrivacyNotProvidedToast(TextView intelligentPrivacyAd, View view) {
        // Reserve privacy wording; showDeveloperPrivacyNotProvided below differs only in the
        // string used.
        String developerNotProvide = intelligentPrivacyAd.getContext().getString(
                R.string.ads_reserve_developer_not_provide_privacy
        );
        ToastUtil.show(developerNotProvide);
    }

    /**
     * 提示：开发者未提供隐私信息
     */
    private static void showDeveloperPrivacyNotProvided(TextView intelligentPrivacyAd, View view) {
        String developerNotProvide = intelligentPrivacyAd.getContext().getString(
                R.string.ads_developer_not_provide_privacy
        );
        ToastUtil.show(developerNotProvide);
    }

    /**
     * 提示：开发者未提供应用介绍
     */
    public static void showIntroduceHint(Context context, View view) {
        showDeveloperIntroduceNotProvided(context, view);
    }

    /**
     * 按相邻两两一组同步 View 的显示状态，并隐藏末尾多余的可见 View。
     * length 需大于2且为奇数。
     */
    public static void syncVisibility(View... views) {
        // Only an odd count of at least three views is handled, e.g. 3, 5 or 7. Any other count
        // logs and changes nothing. Every view in the array must be non-null.
        int length = views.length;
        if (length <= MAX_COLUMNS || length % MAX_COLUMNS == 0) {
            LogUtil.debug(TAG, "The length of views is greater than 2 and is an odd number");
            return;
        }
        // The first pass copies each even-indexed view's visibility onto the view after it. For
        // five views, view 1 follows view 0 and view 3 follows view 2, while view 4 stays
        // unpaired.
        for (int index = 0; index < length - 1; index += MAX_COLUMNS) {
            final View view = views[index];
            final View next = views[index + 1];
            next.setVisibility(view.getVisibility());
        }
        // The second pass walks back from the last view in steps of two (4, then 2 for five
        // views). It stops at the first visible view. If a view is not visible but its left
        // neighbour is, that neighbour is set to GONE and the walk stops. Example: [V,?,V,?,GONE]
        // becomes [V,V,V,V,GONE], then view 3 is hidden, giving [V,V,V,GONE,GONE].
        for (int i = length - 1; i > 0; i -= MAX_COLUMNS) {
            final View view = views[i];
            if (view.getVisibility() == View.VISIBLE) {
                break;
            }
            final View prev = views[i - 1];
            if (prev.getVisibility() == View.VISIBLE) {
                prev.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * 设置状态栏样式
     */
    public static void setStatusBarStyle(Window window, int barStyle) {
        if (window == null) {
            LogUtil.error(TAG, "window is null, the activity is not visual");
            return;
        }
        // Style 2 turns on fullscreen. Any other value turns fullscreen off, makes the status bar
        // transparent and calls setLightStatusBar with true outside dark mode and false in dark
        // mode.
        if (barStyle == 2) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setLightStatusBar(window, !SystemUtil.isDarkMode());
        }
    }
}
