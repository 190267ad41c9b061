/*
 * Shows a page of app message ads. onCreate finishes at once unless the SDK is initialized and the
 * intent holds a non-empty slot id; otherwise it inflates the layout, styles the status bar for
 * the current orientation, sets up the divider-decorated list, subscribes to the view model's
 * loading and result data and requests ads. A loading flag toggles the progress indicator. A
 * result either renders a head ad in a newly built AppAdRootView plus a list adapter, or shows a
 * no-network or empty status panel. buttonDownloadType, read from the extra JSON, becomes the
 * display mode of both adapters, and column widths are re-adapted on every configuration change.
 */
package com.hihonor.adsdk.app.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.adsdk.app.AppAdExpressItemImpl;
import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.app.ui.adapter.AppContentAdapter;
import com.hihonor.adsdk.app.ui.adapter.AppEmptyAdapter;
import com.hihonor.adsdk.app.ui.adapter.SpecifyContentAdapter;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.report.event.ReportFactory;
import com.hihonor.adsdk.base.report.event.model.bean.AdEvent;
import com.hihonor.adsdk.base.report.event.model.request.StartEvent;
import com.hihonor.adsdk.common.log.LogUtil;
import com.hihonor.adsdk.common.safe.SafeIntent;
import com.hihonor.adsdk.common.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.adsdk.common.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.adsdk.common.util.CollectionUtil;
import com.hihonor.adsdk.common.util.DisplayUtil;
import com.hihonor.adsdk.common.util.SafeClickListener;
import com.hihonor.adsdk.common.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AdsActivityConsumer;
import unnamed.FoldObserverFragment;

/**
 * Activity showing the app message ads list.
 */
public class MessageAdsActivity extends FoldObserverFragment {
    private static final String TAG = "MessageAdsActivity";

    /** Ad root view */
    private AppAdRootView adRootView;

    /** Message list */
    private AppRecyclerView listView;

    /** Ad flag label */
    private TextView adFlagView;

    /** Status background */
    private View statusBg;

    /** Status layout */
    private View statusLayout;

    /** Status icon */
    private ImageView statusIcon;

    /** Status text */
    private TextView statusText;

    /** Loading indicator */
    private HwProgressBar statusLoading;

    /** Ad viewModel */
    private MessageAdsViewModel viewModel;

    /**
     * Read from the "slotId" extra; reportFailure also sends it, so a failure reported for a null
     * intent carries whatever value is held at that moment, which is null on a first create.
     */
    private String adSlotId;

    private ArrayList<String> pkgNames;

    private String extraInfo;

    /**
     * Last orientation applied to the status bar; onConfigurationChanged compares against it to
     * skip restyling when only other settings changed.
     */
    private int screenOrientation;

    /**
     * Stays 0 when the extra is empty, is not valid JSON, or lacks the "buttonDownloadType" key.
     */
    private int buttonDownloadType = 0;

    /**
     * Static entry points giving outside code access to the private setLoading and updateAdState.
     */
    public static void applyLoading(MessageAdsActivity messageAdsActivity, Boolean isLoading) {
        messageAdsActivity.setLoading(isLoading);
    }

    public static void applyAdState(MessageAdsActivity messageAdsActivity, MessageAdResult state) {
        messageAdsActivity.updateAdState(state);
    }

    /**
     * Returns false, after reporting stage "2" with a distinct error code, only for a null intent
     * or an empty slot id; the package list and extra are optional. For example, an extra of
     * {"buttonDownloadType":1} sets the display mode to 1, while a malformed extra is only logged
     * and parsing still succeeds.
     */
    private boolean parseIntentArgs(Intent intent) {
        if (intent == null) {
            LogUtil.warn(TAG, "checkBundleArgs intent is empty");
            reportFailure("2", String.valueOf(30106));
            return false;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        adSlotId = safeIntent.getStringExtra("slotId");
        pkgNames = safeIntent.getStringArrayListExtra("pkgName");
        extraInfo = safeIntent.getStringExtra("extra");
        LogUtil.info(TAG, "checkBundleArgs mAdSlotId:%s,mPkgNames:%s,mExtraInfo:%s", adSlotId, pkgNames, extraInfo);

        if (TextUtils.isEmpty(adSlotId)) {
            LogUtil.warn(TAG, "checkBundleArgs slotId cannot be empty");
            reportFailure("2", String.valueOf(30105));
            return false;
        }

        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(extraInfo);
                buttonDownloadType = jsonObject.optInt("buttonDownloadType", 0);
            } catch (Throwable t) {
                LogUtil.error(TAG, "checkBundleArgs ButtonDownloadType error." + t.getMessage());
            }
        }
        return true;
    }

    /**
     * Every report is a StartEvent with type "1" plus the given stage and error code, built on a
     * default AdEvent.
     */
    private void reportFailure(String stage, String code) {
        AdEvent adEvent = ReportFactory.createDefault();
        new StartEvent(adSlotId, adEvent).addParam("type", "1")
            .addParam("stage", stage)
            .addParam("error_code", code)
            .report();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate.");
        // Checked before the intent is parsed, so an uninitialized SDK finishes the page without
        // any failure report.
        if (!HnAds.get().isInitialized()) {
            LogUtil.warn(TAG, "onCreate, sdk has not init.");
            finish();
            return;
        }
        if (!parseIntentArgs(getIntent())) {
            LogUtil.warn(TAG, "onCreate, checkInitArgs is no matcher.");
            finish();
            return;
        }
        // The layout is inflated only after both checks pass, so views and the view model never
        // exist on the early-finish paths.
        setContentView(R.layout.honor_ads_activity_message);
        screenOrientation = getResources().getConfiguration().orientation;
        // Window Adaptive
        WindowUtil.adaptWindow(this);
        MessageAdViewBinder.setStatusBarStyle(getWindow(), screenOrientation);
        LogUtil.info(TAG, "onCreate res orientation " + screenOrientation);
        initViews();
    }

    /**
     * View models for this activity are created with empty creation extras instead of the
     * activity's defaults.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * onConfigurationChanged.
     *
     * @param newConfig newConfig.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;
        LogUtil.info(TAG, "onConfigurationChanged newConfig orientation " + currentOrientation);
        // The orientation is stored even when unchanged, but the status bar is restyled only on a
        // real rotation.
        if (screenOrientation != currentOrientation) {
            MessageAdViewBinder.setStatusBarStyle(getWindow(), currentOrientation);
        }
        screenOrientation = currentOrientation;

        // adRootView is still null until an ad has rendered; adaptColumnWidth then only logs a
        // warning.
        adaptColumnWidth(adRootView);
        adaptColumnWidth(listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both views can be null when onCreate finished early, so each release is guarded.
        if (adRootView != null) {
            adRootView.release();
        }
        if (listView != null) {
            listView.release();
        }
    }

    private void initViews() {
        // Initialize View and ViewModel
        viewModel = new ViewModelProvider(this).get(MessageAdsViewModel.class);
        findViewById(R.id.honor_ads_message_title_bar).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                onBackPressed();
            }
        });

        statusBg = findViewById(R.id.honor_ads_message_status_bg);
        statusLoading = findViewById(R.id.honor_ads_message_status_loading);
        statusLayout = findViewById(R.id.honor_ads_message_status_layout);
        statusIcon = findViewById(R.id.honor_ads_message_status_icon);
        statusText = findViewById(R.id.honor_ads_message_status_text);
        adFlagView = findViewById(R.id.honor_ads_message_ad_flag);

        listView = findViewById(R.id.honor_ads_message_list_view);
        // The list is always laid out vertically, matching the VERTICAL decoration built below.
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setHasFixedSize(true);
        int dividerColor = ContextCompat.getColor(this, R.color.honor_ads_magic_color_divider_horizontal);
        // With a 0.5 dp divider, a footer count of 1 and includeLast left false, the decoration
        // ends its range at itemCount - 2; for 5 items, dividers are drawn only under positions 0,
        // 1 and 2. Dividers are inset 76 dp from the start and 12 dp from the end.
        final LinearLayoutDecoration decoration = new LinearLayoutDecoration(LinearLayoutDecoration.VERTICAL,
            DisplayUtil.dpToPx(this, 0.5f), dividerColor);
        decoration.setFooterCount(1);
        decoration.setHorizontalOffsets(DisplayUtil.dpToPx(this, 76f), DisplayUtil.dpToPx(this, 12f));
        listView.addItemDecoration(decoration);
        viewModel.getLoading().observe(this, new AdsActivityConsumer(this, 0));
        viewModel.getAdResult().observe(this, new AdsActivityConsumer(this, 1));
        // The request runs once per creation; the list width is then fitted to the column system.
        requestAds();
        adaptColumnWidth(listView);
    }

    private void requestAds() {
        if (viewModel != null) {
            viewModel.requestAd(adSlotId, pkgNames, extraInfo);
        }
    }

    /**
     * Hiding only removes the spinner; the status background stays until updateAdState either
     * shows a status panel or renderAds hides it.
     */
    private void setLoading(Boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Any earlier status panel is hidden and its click listener cleared while the spinner shows
     * over the background.
     */
    private void showLoading() {
        statusBg.setVisibility(View.VISIBLE);
        statusLayout.setVisibility(View.GONE);
        statusLayout.setOnClickListener(null);
        statusLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        statusLoading.setVisibility(View.GONE);
    }

    /**
     * A head item takes priority: when present the ads render even if the result also reports an
     * error; otherwise isNoAdError selects the no-network panel and every other case the empty
     * panel.
     */
    private void updateAdState(MessageAdResult state) {
        AppAdExpressItemImpl item = state.getExpressItem();
        if (item != null) {
            renderAds(item, state.getExpressItems(), state.getAdType());
        } else if (state.isNoAdError()) {
            showNoNetwork();
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        showStatus(R.drawable.honor_ads_img_empty, R.string.ads_no_data);
        setStatusVisible(true);
    }

    private void showNoNetwork() {
        showStatus(R.drawable.ic_honor_ads_wlan_bold, R.string.ads_no_internet_connection);
        setStatusVisible(true);
    }

    /**
     * Background and panel are switched together, and the panel's click listener is always
     * cleared.
     */
    private void setStatusVisible(boolean bool) {
        statusBg.setVisibility(bool ? (View.VISIBLE) : (View.GONE));
        statusLayout.setVisibility(bool ? (View.VISIBLE) : (View.GONE));
        statusLayout.setOnClickListener(null);
    }

    private void showStatus(int iconResId, int textResId) {
        statusIcon.setImageResource(iconResId);
        statusText.setText(textResId);
    }

    /**
     * The ad flag label shows only for ad type 1. The head ad is rebuilt before the list adapter
     * is swapped; an empty or null list gets AppEmptyAdapter instead of content.
     */
    private void renderAds(AppAdExpressItemImpl adExpressItem, List<AppAdExpressItem> dataList, int adType) {
        if (listView == null) {
            return;
        }
        // Hide after success
        setStatusVisible(false);
        adFlagView.setVisibility(adType == 1 ? View.VISIBLE : View.GONE);

        // Bind ad root view
        replaceAdRoot(adExpressItem);
        // Bind ad information
        if (CollectionUtil.isEmpty(dataList)) {
            listView.setAdapter(new AppEmptyAdapter());
        } else {
            AppContentAdapter adAdapter = new AppContentAdapter(dataList).setDisplayMode(buttonDownloadType);
            listView.setAdapter(adAdapter);
        }
    }

    /**
     * The old root is released and removed first, so the container holds at most one ad root view
     * across repeated results.
     */
    private void replaceAdRoot(AppAdExpressItemImpl adExpressItem) {
        ViewGroup contentRootView = findViewById(R.id.honor_ads_message_main);
        // Delete the original root view container
        if (adRootView != null) {
            adRootView.release();
            contentRootView.removeView(adRootView);
        }

        // Create new root view container
        SpecifyContentAdapter adapter = new SpecifyContentAdapter(adExpressItem);
        adapter.setDisplayMode(buttonDownloadType);

        adRootView = new AppAdRootView(this);
        adRootView.setAdapter(adExpressItem, adapter);
        // Bind to layout
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToBottom = R.id.honor_ads_message_line_title;
        params.bottomToTop = R.id.honor_ads_message_line_head;
        contentRootView.addView(adRootView, params);
        adaptColumnWidth(adRootView);
    }

    /**
     * A new HwColumnSystem is built on each call, so the suggested width follows the current
     * screen configuration; the view's layout params must be ConstraintLayout params.
     */
    private void adaptColumnWidth(ViewGroup viewGroup) {
        if (viewGroup == null) {
            LogUtil.warn(TAG, "adaptColumnSystem viewGroup is null");
            return;
        }

        // Any failure, such as layout params that are not ConstraintLayout.LayoutParams, is only logged, and
        // the view keeps its current width.
        try {
            HwColumnSystem hwColumnSystem = new HwColumnSystem(this, "c4m24g12t4-c8m24g12t8-c12m24g12t12");
            ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) viewGroup.getLayoutParams();
            clp.width = hwColumnSystem.getSuggestWidth();
            viewGroup.setLayoutParams(clp);
            LogUtil.info(TAG, "adaptColumnSystem column system width is " + hwColumnSystem.getSuggestWidth());
        } catch (Exception e) {
            LogUtil.warn(TAG, "adaptColumnSystem error msg = " + e.getMessage());
        }
    }
}
