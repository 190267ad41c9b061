/*
 * Screen that shows a list page: onCreate checks that a host context exists, applies the theme and
 * window colors, reads the slot id, package list and load parameters from the launching intent,
 * sets up the shared CpdViewModel, adds one of two list fragments on first creation, resets the
 * static timing fields of CpdStatTracker and starts the first load. Each lifecycle callback is
 * forwarded to the callbacks object taken from TedSdkLauncher.SdkRuntime. onStart records a time
 * that onStop turns into a StayTimeReport posted through EventBus, and onDestroy reports the page
 * end. A failed intent check logs an error and finishes the screen.
 */
package com.calrorix.sms.feature.ui.cpd;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.adsdk.app.R;
import com.calrorix.sms.plugin.databinding.CpdMainActivityBinding;

import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.ActivityTracker;
import unnamed.CpdStatTracker;
import unnamed.CpdResultCallback;
import unnamed.CpdViewModel;
import unnamed.CpdCardStyle;
import unnamed.ExpiringLock;
import unnamed.FoldObserverFragment;
import unnamed.IntentHelper;
import unnamed.Initializer;
import unnamed.Logger2;
import unnamed.ScreenDeviceUtil;
import unnamed.StayTimeReport;
import unnamed.TedSdkLauncher;
import unnamed.ThemeConstants;
import unnamed.ThemeHelper;
import unnamed.ThemeUtils;
import unnamed.ToolbarHelper;
import unnamed.CpdAdFragment;
import unnamed.EventBus;
import unnamed.ResourceExHelper;
import unnamed.ExpressAdListFragment;

public class CpdActivity extends FoldObserverFragment implements CpdBaseFragment.ConfigProvider {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Read once at construction from SdkRuntime; every lifecycle method below passes its event on
     * to it, and onDestroy alone checks it for null first.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleHelper;
    /**
     * Context whose resources give the back-button string and whose inflater builds the layout, in
     * place of this screen's own context.
     */
    public final Context appContext;
    public CpdViewModel viewModel;
    public CpdCardStyle config;
    /**
     * Navigation bar color the window had before any styling, put back in portrait under the old
     * theme.
     */
    public int navBarColor;
    /**
     * Created only on the successful path of onCreate; onStop fills in its stay time.
     */
    public StayTimeReport.Params pageStat;
    public long startTime;
    public CpdMainActivityBinding binding;

    public CpdActivity() {
        lifecycleHelper = TedSdkLauncher.SdkRuntime.sdkService;
        appContext = TedSdkLauncher.SdkRuntime.appContext;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate so the start time stored in CpdStatTracker also covers the
        // work done in this method.
        long startCreateTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        Logger2.withTag("TedCpdPage").debug("CpdActivity onCreate");

        Context authContext = ActivityTracker.appContext;
        // Without a host context the screen closes at once, before any lifecycle event is
        // forwarded.
        if (authContext == null) {
            Logger2.withTag("TedCpdPage").info("host context is null, may be run test.");
            finish();
            return;
        }
        lifecycleHelper.onActivityCreated(this, savedInstanceState);

        // The package name and theme are set before the style object and any view are created
        // further down this method.
        ThemeConstants.packageName = getPackageName();
        ThemeHelper.applyTheme(appContext, authContext);

        Resources appRes = appContext.getResources();

        Context activityContext;
        // Under the new theme the style is built from the resumed activity ActivityTracker holds,
        // falling back to its host context when the reference is absent or empty; under the old
        // theme this screen is the context.
        if (ThemeUtils.isNewTheme()) {
            if (ActivityTracker.resumedActivityRef != null) {
                activityContext = ActivityTracker.resumedActivityRef.get();
            } else {
                activityContext = null;
            }
            if (activityContext == null) {
                activityContext = ActivityTracker.appContext;
            }
        } else {
            activityContext = this;
        }

        // Shared with the fragments, which reach it through getConfig.
        this.config = new CpdCardStyle(appContext, this, activityContext);
        Configuration configuration = getResources().getConfiguration();

        Window window = getWindow();
        // Read before applyStatusBarStyle can overwrite the navigation bar color.
        navBarColor = window.getNavigationBarColor();
        applyStatusBarStyle(configuration);

        int orientation = configuration.orientation;
        ScreenDeviceUtil.setFullScreenFlag(getWindow(), orientation);

        // Set window background
        if (this.config.primaryColor != null) {
            // The gate guards the reflective lookup below, and the finally block releases it
            // whether the invocation succeeds or throws.
            ExpiringLock lock = ResourceExHelper.initGate;
            Drawable themeDrawable = null;
            // acquire() does not wait on the main thread. If the lock is busy, the themed drawable
            // is skipped and the plain primary color is used.
            if (lock.acquire()) {
                try {
                    Method isThirdThemeMethod = ResourceExHelper.isDrawableInThemesMethod;
                    if (isThirdThemeMethod != null && ResourceExHelper.getThemeDrawableByNameMethod != null) {
                        int drawableId = ResourceExHelper.magicBackgroundId;
                        if (drawableId != 0) {
                            // Static method invoked by reflection with the resources and drawable
                            // id; only a non-null Boolean true makes the themed drawable load, and
                            // any throwable is logged.
                            Object isThirdTheme = isThirdThemeMethod.invoke(null, ResourceExHelper.resources, drawableId);
                            Logger2.withTag("ResourceEx").info("is third theme:" + isThirdTheme);
                            if (isThirdTheme != null && (Boolean) isThirdTheme) {
                                themeDrawable = ResourceExHelper.resources.getDrawable(ResourceExHelper.magicBackgroundId, ResourceExHelper.theme);
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger2.withTag("ResourceEx").error("get drawable in theme error:" + e);
                } finally {
                    lock.release();
                }
            }
            // Covers a busy gate, missing methods, a zero id, a false result or an exception, all
            // of which end with the plain primary color.
            if (themeDrawable == null) {
                themeDrawable = new ColorDrawable(this.config.primaryColor);
            }
            window.setBackgroundDrawable(themeDrawable);
        }

        // Uses the inflater of appContext, so the layout is built against that context's
        // resources.
        this.binding = CpdMainActivityBinding.inflate(LayoutInflater.from(appContext));
        String backDescription = appRes.getString(R.string.ads_back);
        // The toolbar is set up on the inflated root before it becomes the content view.
        ToolbarHelper.setupToolbar(this, this, this.binding.getRoot(), this.config.primaryColor, backDescription);
        setContentView(this.binding.getRoot());
        ThemeHelper.applyViewTheme(this.binding.getRoot());

        Intent intent = getIntent();
        if (intent == null) {
            Logger2.withTag("TedCpdPage").error("intent is null.");
        } else {
            String slotId;
            ArrayList<String> packageNamesList;
            long fromId;
            try {
                // Any throwable while reading the extra falls back to 0 instead of ending
                // onCreate.
                fromId = intent.getLongExtra("fromId", 0L);
            } catch (Throwable e) {
                Logger2.logError("get int by name:fromId error:", e, Logger2.withTag("IntentHelper"));
                fromId = 0L;
            }
            String pageStyle = IntentHelper.getStringExtraSafe(intent, "page_style");
            Logger2.withTag("TedCpdPage").info("pageStyle:" + pageStyle + " fromId:" + fromId);

            slotId = IntentHelper.getStringExtraSafe(intent, "slot_id");
            // Slot id, first package name and params are checked in turn; the first empty one logs
            // and falls through to the failure path at the end.
            if (TextUtils.isEmpty(slotId)) {
                Logger2.withTag("TedCpdPage").error("slotId is empty or null.");
            } else {
                try {
                    packageNamesList = intent.getStringArrayListExtra("pkg_list");
                } catch (Throwable e) {
                    Logger2.logError("get string array by name:pkg_list error:", e, Logger2.withTag("IntentHelper"));
                    packageNamesList = null;
                }
                // Only the first entry is tracked, so ["a.b", "c.d"] gives "a.b"; a null or empty
                // list gives null, which fails the next check.
                String packageName0 = (packageNamesList == null || packageNamesList.isEmpty()) ? null : packageNamesList.get(0);

                if (TextUtils.isEmpty(packageName0)) {
                    Logger2.withTag("TedCpdPage").error("package is empty or null");
                } else {
                    String loadParams = IntentHelper.getStringExtraSafe(intent, "params");
                    if (TextUtils.isEmpty(loadParams)) {
                        Logger2.withTag("TedCpdPage").error("params is empty or null");
                    } else {
                        CpdStatTracker.slotId = slotId;
                        CpdStatTracker.packageName = packageName0;

                        // Owned by this screen, so the fragments, which ask for the same class
                        // from their host activity, read the fields set here.
                        viewModel = new ViewModelProvider(this).get(CpdViewModel.class);
                        viewModel.lastLoadTime = fromId;
                        viewModel.cpdTag = pageStyle;
                        viewModel.slotId = slotId;
                        viewModel.slotIds = packageNamesList;
                        viewModel.loadParams = loadParams;
                        // Both observers are CpdResultCallback on this screen, told apart by the
                        // second argument: 0 for the item list and 1 for the loading state.
                        viewModel.adItems.observe(this, new CpdResultCallback(this, 0));
                        viewModel.loading.observe(this, new CpdResultCallback(this, 1));

                        // After recreation the fragment manager restores the fragment already
                        // placed, so a new one is added only on first creation.
                        if (savedInstanceState == null) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            int containerViewId = com.calrorix.sms.plugin.R.id.cpd_fragment;
                            CpdBaseFragment fragment;
                            String vmSlotId = viewModel.slotId;
                            String initSlotId = Initializer.defaultSlotId;
                            // ExpressAdListFragment is chosen only when the slot id equals
                            // Initializer.defaultSlotId and page_style is "02"; style "02" with
                            // another slot, or another style with the default slot, both get
                            // CpdAdFragment.
                            boolean isExpressMode = initSlotId == null ? false : initSlotId.equals(vmSlotId);
                            String cpdTag = viewModel.cpdTag;
                            boolean isStyleTwo = "02".equals(cpdTag);

                            if (isExpressMode && isStyleTwo) {
                                fragment = new ExpressAdListFragment();

                            } else {
                                fragment = new CpdAdFragment();
                            }
                            // Same precondition as FragmentTransaction.replace checks.
                            if (containerViewId == 0) {
                                throw new IllegalArgumentException("Must use non-zero containerViewId");
                            }
                            transaction.replace(containerViewId, fragment, null);
                            transaction.commit();
                        }

                        // Clears the static timing fields a previous page may have left and starts
                        // both the start and resume times at the moment onCreate began.
                        CpdStatTracker.firstLoadTime = 0;
                        CpdStatTracker.exposeTime = 0;
                        CpdStatTracker.clickTime = 0;
                        CpdStatTracker.extra = null;
                        CpdStatTracker.startTime = startCreateTime;
                        CpdStatTracker.resumeTime = CpdStatTracker.startTime;
                        pageStat = new StayTimeReport.Params();
                        pageStat.requestId = "";

                        // Starts the first load, whose results reach the observers registered
                        // above, then returns to skip the failure path.
                        viewModel.loadCpdList(false);
                        return;
                    }
                }
            }
        }

        // Reached when the intent is null or any required extra is empty.
        Logger2.withTag("TedCpdPage").error("create cpd page failed.");
        finish();
    }

    @Override
    public final void onStart() {
        super.onStart();
        lifecycleHelper.onActivityStarted(this);
        // Start of the visible period that onStop measures.
        startTime = System.currentTimeMillis();
        Logger2.withTag("TedCpdPage").info("CpdActivity onStart");
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        ScreenDeviceUtil.setFullScreenFlag(getWindow(), orientation);
        // Re-applied on rotation because under the old theme the navigation bar color depends on
        // orientation.
        applyStatusBarStyle(newConfig);
    }

    /**
     * Colors the system bars, then picks the status bar icon mode. Bar colors change only when the
     * style has a primary color: the new theme gets a transparent status bar and the card color on
     * the navigation bar, the old theme gets the primary color on the status bar and, in landscape
     * only, on the navigation bar.
     */
    public final void applyStatusBarStyle(Configuration configuration) {
        Window window = getWindow();
        if (config.primaryColor != null) {
            if (ThemeUtils.isNewTheme()) {
                window.setStatusBarColor(0);
                if (config.cardColor != null) {
                    window.setNavigationBarColor(config.cardColor);
                }
            } else {
                window.setStatusBarColor(config.primaryColor);
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    window.setNavigationBarColor(config.primaryColor);
                } else {
                    window.setNavigationBarColor(navBarColor);
                }
            }
        }

        // The icon mode is judged from the style's context and theme, not from this screen's.
        Context themeContext = config.context;
        View decor = window.getDecorView();
        Resources themeRes = themeContext.getResources();
        Resources.Theme theme = themeContext.getTheme();
        // -1 leaves the flags alone, 0 sets the light status bar flag, 1 clears it
        int appearance = -1;
        if (ThemeUtils.isNewTheme()) {
            TypedValue value = new TypedValue();
            // Looks the attribute up by name at runtime; an id of 0 or below means it is absent,
            // and the icon mode stays unchanged.
            int attrId = themeRes.getIdentifier("colorStatusbarBg", "attr", "androidhnext");
            if (attrId <= 0) {
                Logger2.withTag("ResourceEx").info("judge status mode not found color");
            } else if (theme.resolveAttribute(attrId, value, true)) {
                // The resolved status bar color is passed to a static method found by reflection;
                // a non-zero result clears the light flag, zero sets it, and a failed call leaves
                // appearance at -1.
                int color = themeRes.getColor(value.resourceId, theme);
                Logger2.withTag("ResourceEx").info("status color:" + Integer.toHexString(color));
                Method judgeColorMode = ResourceExHelper.foregroundColorMethod;
                if (judgeColorMode != null) {
                    Object result = null;
                    try {
                        result = judgeColorMode.invoke(null, color);
                    } catch (Throwable e) {
                        Logger2.withTag("ResourceEx").error("Invoke method:" + judgeColorMode + " error:" + e);
                    }
                    Logger2.withTag("ResourceEx").debug("judgeColorMode ret:" + result);
                    if (result != null) {
                        appearance = ((Integer) result).intValue() != 0 ? 1 : 0;
                    }
                }
            }
        }
        Logger2.logValue("status bar mode:", appearance, Logger2.withTag("ThemeEx"));
        if (appearance != -1) {
            // Only the light status bar bit changes; OR and AND-NOT keep every other system UI
            // flag as it was.
            int systemUiFlags = decor.getSystemUiVisibility();
            if (appearance == 0) {
                decor.setSystemUiVisibility(systemUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(systemUiFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleHelper.onActivityResumed(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        lifecycleHelper.onActivityPaused(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onActivitySaveInstanceState(this, outState);
    }

    @Override
    public final void onStop() {
        super.onStop();
        lifecycleHelper.onActivityStopped(this);

        Logger2.withTag("TedCpdPage").info("CpdActivity onStop");
        // Stay time is now minus the onStart time, so a start at 1000 ms and a stop at 6000 ms
        // gives 5000; every stop posts its own report.
        pageStat.stayTime = System.currentTimeMillis() - startTime;
        EventBus.post(new StayTimeReport(pageStat));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Application.ActivityLifecycleCallbacks helper = lifecycleHelper;
        if (helper != null) {
            helper.onActivityDestroyed(this);
        }
        Logger2.withTag("TedCpdPage").info("CpdActivity onDestroy");
        // Reports the page end with the destroy time and the code "04".
        CpdStatTracker.reportEnd(System.currentTimeMillis(), "04");
    }

    @Override
    public final CpdCardStyle getConfig() {
        return config;
    }
}
