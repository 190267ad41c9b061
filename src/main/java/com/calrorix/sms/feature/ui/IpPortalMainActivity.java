/*
 * Shows a portal screen for one service, keyed by the "address" string in the intent's "bundle"
 * extra. onCreate builds the window and layout from the plugin context and fills logo, name and
 * description from NumberCache. It then runs a chained service query on the io scheduler and
 * delivers the result on the main thread to an observer owned by IpPortalViewModel, whose LiveData
 * this activity observes. The options menu toggles between rejecting and receiving messages for
 * the service through the lazily created processor. onDestroy disposes the view model's
 * disposables.
 */
package com.calrorix.sms.feature.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.linker.entry.api.ISmartSmsUtilProcessor;
import com.calrorix.sdk.util.MagicRomUtil;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.plugin.R;
import com.calrorix.sms.plugin.TedSmartSmsUtilProcessor;
import com.calrorix.sms.plugin.utils.ResUtils;

import unnamed.ActivityTracker;
import unnamed.ServiceHolder;
import unnamed.ClickDispatcher3;
import unnamed.FoldObserverFragment;
import unnamed.NavBarContrastHelper;
import unnamed.IpMessageHelper;
import unnamed.IpPortalViewModel;
import unnamed.Logger2;
import unnamed.MagicUiKt;
import unnamed.NumberCache;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ScreenDeviceUtil;
import unnamed.UpdateCallbacks;
import unnamed.ThemeHelper;
import unnamed.ToolbarHelper;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class IpPortalMainActivity extends FoldObserverFragment {

    public static final int DEFAULT_MODE = 0;

    public ConstraintLayout problemFeedbackView;
    public IpPortalViewModel viewModel;
    public String serviceId;
    public android.widget.ImageView logoView;
    public TextView nameView;
    public TextView descView;
    public Drawable logoDrawable;
    /**
     * Created on first use by getSmsUtilProcessor; the field is null until then, so callers go
     * through that getter.
     */
    public ISmartSmsUtilProcessor smsUtilProcessor;

    public final ISmartSmsUtilProcessor getSmsUtilProcessor() {
        if (smsUtilProcessor == null) {
            smsUtilProcessor = new TedSmartSmsUtilProcessor();
        }
        return smsUtilProcessor;
    }

    /**
     * Passes along the same "bundle" extra that onCreate reads, so the opened page gets the
     * address this screen was started with.
     */
    public final void openSmartSmsPage2() {
        getSmsUtilProcessor().openSmartSmsPage(this, 2, getIntent().getBundleExtra("bundle"));
    }

    @SuppressLint("CheckResult")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature has to run before setContentView, which is why the window is configured
        // ahead of inflation.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Below API 29 the decor view's system UI flags are set here, with a different value in
        // dark mode than in light mode.
        if (Build.VERSION.SDK_INT < 29) {
            if (ThemeHelper.isDarkMode()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(9216);
            }
        }
        ThemeHelper.attach(getBaseContext());
        Logger2.getLogger("IpPortalMainActivity").info("MagicRomUtil.isMagicHighRom() is " + MagicRomUtil.isMagic6HighRom());
        // The layout and colours are resolved from this context, so without it nothing can be
        // inflated and the activity finishes and returns at once.
        Context pluginContext = ActivityTracker.getFallbackContext();
        if (pluginContext == null) {
            Logger2.getLogger("IpPortalMainActivity").info("plugin context is null");
            finish();
            return;
        }
        // Inflating through the plugin context makes R.layout and R.id resolve against the
        // plugin's resources rather than the host's.
        View view = LayoutInflater.from(pluginContext).inflate(R.layout.activity_ip_portal_main, null);
        setContentView(view);
        ScreenDeviceUtil.setFullScreenFlag(window, getResources().getConfiguration().orientation);
        ThemeHelper.applyViewTheme(view);
        Resources pluginResource = pluginContext.getResources();
        if (pluginResource == null) {
            Logger2.getLogger("IpPortalMainActivity").info("plugin context resources is null");
            finish();
        } else {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(pluginResource.getColor(R.color.feedback_background, null));
            getWindow().setBackgroundDrawable(pluginResource.getDrawable(R.color.feedback_background, null));

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The changed attributes only take effect once they are written back with
            // setAttributes below.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;

            getWindow().setAttributes(lp);

            if (Build.VERSION.SDK_INT >= 29) {
                NavBarContrastHelper.disableNavBarContrast(getWindow());
            }
        }
        Bundle bundleParamet = this.getIntent().getBundleExtra("bundle");
        // The address is the service id; a missing bundle or an empty address ends the activity.
        if (bundleParamet == null || TextUtils.isEmpty(bundleParamet.getString("address"))) {
            Logger2.getLogger("IpPortalMainActivity").info("bundle or ServiceId is null");
            finish();
        } else {
            serviceId = bundleParamet.getString("address");
            logoView = findViewById(R.id.logo);
            nameView = findViewById(R.id.name);
            descView = findViewById(R.id.desc);
            problemFeedbackView = findViewById(R.id.problem_feedback);
            problemFeedbackView.setOnClickListener(new ClickDispatcher3(6, this));
            ToolbarHelper.setupToolbar(this, this, findViewById(R.id.toolbar_container_layout), 0, "");
            MagicUiKt.applyMagicBackgroundColor(problemFeedbackView);
            // The logo falls back to a default plugin drawable when the cache has none; a missing
            // channel ends the activity instead.
            TedChannel targetChannel = NumberCache.getChannel(serviceId);
            if (targetChannel != null && serviceId != null) {
                logoDrawable = NumberCache.getLogo(serviceId);
                if (logoDrawable == null) {
                    logoDrawable = ResUtils.getPluginDrawable(R.drawable.ic_host_logo_def);
                }
                logoView.setImageDrawable(logoDrawable);
                nameView.setText(targetChannel.getName());
                descView.setText(targetChannel.getServiceDesc());

                // the demibold font family name comes from the host system's resources
                Context fontContext = nameView.getContext();
                // getIdentifier returns 0 when the resource does not exist, in which case typeface
                // stays null and the view keeps its default font.
                int fontId = fontContext.getResources()
                        .getIdentifier("magic_text_font_family_demibold", "string", "androidhnext");
                Typeface typeface;
                if (fontId != 0) {
                    try {
                        // A failure to create the typeface is logged and treated like a missing
                        // one, so nameView is left unchanged.
                        typeface = MagicUiKt.createTypeface(fontContext.getString(fontId));
                    } catch (Throwable e) {
                        Logger2.logError("hostFontTypeface magic_text_font_family_demibold error:", e, Logger2.getLogger("TedMagicUI"));
                        typeface = null;
                    }
                } else {
                    typeface = null;
                }
                Logger2.getLogger("TedMagicUI").debug("magicTypeface id=magic_text_font_family_demibold typeface=" + typeface);
                if (typeface != null) {
                    nameView.setTypeface(typeface);
                }
            } else {
                finish();
            }
            if (serviceId == null) {
                Logger2.getLogger("IpPortalMainActivity").info("[initViewModel] mServiceId is null");
                return;
            } else {
                viewModel = new ViewModelProvider(this).get(IpPortalViewModel.class);
                // The query runs on an io thread and its result comes back on the main thread to a
                // ResultObserver tied to this view model; ServiceHolder then receives LiveData
                // updates only while this activity's lifecycle is active.
                IpMessageHelper.queryIpServiceChain(serviceId, null, true, true).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(viewModel.new ResultObserver());
                viewModel.resultLiveData.observe(this, new ServiceHolder(4, this));
                return;
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // The title reflects the current state: when isShowRejectIpMsg is true the item reads as
        // the reject action, otherwise as the receive action.
        String toolbarTitle = ActivityTracker.getFallbackContext().getString(getSmsUtilProcessor().isShowRejectIpMsg(serviceId) ? R.string.reject_ip_msg : R.string.receive_ip_msg);
        menu.add(0, R.id.menu_no_message_received, 0, toolbarTitle).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            // Disposes whatever the view model has collected in its CompositeDisposable, so those
            // subscriptions are cut off once the screen is gone.
            CompositeDisposable disposables = viewModel.disposables;
            if (disposables != null) {
                disposables.dispose();
            }
        }
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_no_message_received) {
            // After the toggle the state is read again, so the title flips to the opposite action;
            // when reject was shown and the call succeeds, the item then reads as receive.
            getSmsUtilProcessor().handleRejectOrReceiveIpMsg(this, serviceId);
            boolean isShowReject = getSmsUtilProcessor().isShowRejectIpMsg(serviceId);
            Logger2.getLogger("IpPortalMainActivity").info("refreshToolbarMenu menuItem:" + item + " isShowReject:" + isShowReject);
            item.setTitle(ActivityTracker.getFallbackContext().getString(isShowReject ? R.string.reject_ip_msg : R.string.receive_ip_msg));
            return true;
        }
        // Items other than the reject/receive entry fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
