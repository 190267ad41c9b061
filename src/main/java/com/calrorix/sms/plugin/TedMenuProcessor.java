/*
 * Builds a row of SMS menu buttons for a conversation. init, which must run off the main thread,
 * validates the key and device state and resolves the number. It then fetches the menu record from
 * NumberRepository, parses and filters its "menus"/"sms" array, and schedules bindMenu on the main
 * thread through a weak reference. bindMenu inflates one item per entry, with dividers between
 * them. A click either opens a PopupMenu of sub-entries or runs the entry's action, and view and
 * click reports go out through MenuReport. The show, hide and animation methods swap visibility
 * between editRoot and menuGroup, with editToMenu as the toggle. All of them rely on the views,
 * menuJson and menu stored by init.
 */
package com.calrorix.sms.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.hihonor.linker.entry.api.IMenuProcessor;
import com.calrorix.sms.model.TedMenu;
import com.calrorix.sms.plugin.databinding.ComposeMessageMenuItemSpliteViewBinding;
import com.calrorix.sms.plugin.databinding.LinkerComposeMsgMenuBinding;
import com.calrorix.sms.plugin.databinding.LinkerComposeMsgMenuItemBinding;
import com.calrorix.sms.plugin.utils.MsgUtils;
import com.calrorix.sms.plugin.utils.ResUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTracker;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.IntentHelper;
import unnamed.BubbleUtils;
import unnamed.AppUtils2;
import unnamed.NumberRepository;
import unnamed.LogSanitizer;
import unnamed.DeviceSetup;
import unnamed.FetchRequest;
import unnamed.TedActionDispatcher;
import unnamed.Logger2;
import unnamed.MenuReport;
import unnamed.Registry;
import unnamed.ReportEvent;
import unnamed.TedSdkLauncher;
import unnamed.MenuCache;
import unnamed.UpdaterLog;
import unnamed.StringUtils2;
import unnamed.ThemeHelper;
import unnamed.Schedulers;

/**
 * This class is {@link IMenuProcessor} Implementation class
 */
public class TedMenuProcessor implements IMenuProcessor, UpdaterLog.OverseasListener {

    private JSONArray menuJson;
    public static final String TAG = "TedMenu";
    private Animation showAnim, fadeAnim;
    private LayoutInflater inflater;
    private ViewGroup menuGroup, editRoot;
    private volatile TedMenu menu;
    private LinkerComposeMsgMenuBinding composeMsgMenuBinding;
    private View editToMenu;
    private Map<String, String> params;
    private IMenuEvent menuListener;
    private String iccid;
    private int moreColor;
    private volatile Context hostContext;
    private static final boolean debug = false;

    private static final String KEY_SERVICE_NAME = "sender_name";
    private PopupMenu popupSubMenu;

    /**
     * Return codes are 0 when binding was scheduled, and -201 when there is no menu to show or any
     * unexpected throwable occurs. It returns -5 for a blank key, and 999 when called on the main
     * thread or when the menu query throws.
     */
    @Override
    public int init(Context context, String key, String iccId, View editToMenu,
            ViewGroup editLayout, ViewGroup menuLayout, Map<String, String> params) {
        try {
            ArrayList<Application.ActivityLifecycleCallbacks> listeners =
                    ActivityTracker.lifecycleCallbacks;
            // Only the first Activity seen is stored, weakly, in ActivityTracker.listActivityRef,
            // and only while none is stored yet.
            if (context instanceof Activity && ActivityTracker.listActivityRef == null) {
                ActivityTracker.listActivityRef = new WeakReference<>(context);
            }
            // menuJson is cleared up front, so an early return leaves showMenu doing nothing and
            // hideMenu hiding editToMenu.
            menuJson = null;
            // Keys the host treats as IP messages, and devices whose setup is not ready, get -201
            // before any other work.
            if (MsgUtils.thisIsIpMessageByHost(key) || !DeviceSetup.isReady(context)) {
                return -201;
            }

            if (UpdaterLog.isOverseas()) {
                Logger2.withTag(TAG).info("Currently overseas, no menu data.");
                return -201;
            }

            // On the main thread init returns 999 before fetching anything, so callers must invoke
            // it from a background thread for a menu to load.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return 999;
            }

            // Step-1: Check input param
            if (StringUtils2.isBlank(key)) {
                return -5;
            }

            // Step-2: Resolve number from parameter
            String serviceName = "";
            String number;
            // An alias key is resolved to a number, and only then is the optional "sender_name"
            // param read as the service name. Other keys are just normalized. The resolved number
            // is only validity-checked: the fetch below still uses the raw key.
            if (LogSanitizer.isAliasNumber(key)) {
                number = LogSanitizer.resolveAlias(key);
                if (params != null) {
                    serviceName = params.getOrDefault(KEY_SERVICE_NAME, "");
                }
            } else {
                number = LogSanitizer.normalizeNumber(key);
            }
            if (LogSanitizer.isInvalidNumber(number)) {
                return -201;
            }

            // Step-3: Resolve parameter
            this.iccid = iccId;
            this.editToMenu = editToMenu;
            this.editRoot = editLayout;
            this.menuGroup = menuLayout;
            this.params = params;

            // Step-4: Hide pre popup menu
            tryHidePrePopupSubMenu();

            // Step-5: Check menu data
            try {
                // The request uses channel type 3 with forceRefresh set. A query exception yields
                // 999, while a null or empty result yields -201.
                FetchRequest.Builder builder = new FetchRequest.Builder();
                builder.number = key;
                builder.channelType = 3;
                builder.serviceName = serviceName;
                builder.forceRefresh = true;
                menu = NumberRepository.getMenu(new FetchRequest(builder));
            } catch (Exception e) {
                Logger2.withTag(TAG).error("queryMenu error:" + e);
                return 999;
            }
            if (menu == null || menu.isEmpty()) {
                return -201;
            }

            // The menu value is a JSON string. Malformed JSON or a missing "menus"/"sms" path
            // makes findMenus throw, which yields -201.
            String suggestions = menu.getValue();
            try {
                menuJson = findMenus(suggestions);
            } catch (Exception e) {
                return -201;
            }
            // Filtering runs only on a non-empty array. If it removes every entry, init returns
            // -201, though menuJson stays non-null.
            if (menuJson.length() > 0) {
                filterMenus();
            }
            if (menuJson.length() == 0) {
                return -201;
            }
            // hostContext is set only once a menu will be bound, and bindMenu reads it for the
            // theme, colors and reports.
            this.hostContext = context;
            // Bind the menu on the main thread
            Observable<WeakReference<TedMenuProcessor>> observable = Observable.just(new WeakReference<>(TedMenuProcessor.this));
            // The weak reference lets the main-thread step skip binding if this processor is gone.
            // subscribe() starts the chain, and its Boolean result is not observed.
            Observable<Boolean> Source = observable.observeOn(AndroidSchedulers.mainThread()).map(
                    ref -> initMenuOnMain(ref));
            Scheduler scheduler = Schedulers.messageScheduler;
            Source.subscribe();
        } catch (Throwable e) {
            StringUtils2.logThrowable("TedMenuProcessor.init", e, false);
            return -201;
        }

        // 0 means binding was queued for the main thread, not that it has finished.
        return 0;
    }

    /**
     * Applies the theme from the SDK context onto hostContext, registers this processor in
     * MenuCache under TAG, and binds. Returns false when the reference has already been cleared.
     */
    private Boolean initMenuOnMain(final WeakReference<TedMenuProcessor> objectRef)
            throws Throwable {
        ThemeHelper.applyTheme(TedSdkLauncher.SdkRuntime.appContext, hostContext);
        TedMenuProcessor weakThis = objectRef.get();
        if (weakThis != null) {
            MenuCache.register(TAG, weakThis);
            weakThis.bindMenu();
        }
        return weakThis != null;
    }

    private void bindMenu() {
        // moreColor caches the host theme's colorPrimary for tinting the sub-menu icon. A value of
        // 0 leaves the icon untinted.
        moreColor = ResUtils.getSystemAttrColor(hostContext, android.R.attr.colorPrimary);

        inflater = (LayoutInflater) TedSdkLauncher.SdkRuntime.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Clearing menuGroup first means a repeated bind replaces the bar rather than adding a
        // second one.
        menuGroup.removeAllViews();
        // Step-5: Bind menu ui
        composeMsgMenuBinding = LinkerComposeMsgMenuBinding.inflate(inflater, menuGroup, true);
        composeMsgMenuBinding.layoutExchange.setVisibility(View.VISIBLE);
        composeMsgMenuBinding.layoutMenu.setVisibility(View.VISIBLE);
        composeMsgMenuBinding.layoutExchangeBtn.setOnClickListener(v -> handleMenuExchangeClick(v));
        // Set menu style
        View composeMessageMenuSplite = composeMsgMenuBinding.composeMessageMenuSplite;
        Drawable drawable = ResUtils.getDrawable(hostContext, 1000203, R.color.honor_color_list_divider);
        if (composeMessageMenuSplite != null) {
            composeMessageMenuSplite.setBackground(drawable);
        }
        composeMsgMenuBinding.logoExchange.setImageDrawable(ResUtils.getDrawable(hostContext, 104005, R.drawable.linker_btn_menu_exchange));
        View layoutExchangeBtn = composeMsgMenuBinding.layoutExchangeBtn;
        Drawable drawable1 = ResUtils.getDrawable(hostContext, 1000005, R.drawable.linker_rectangle_radius_s_selector);
        if (layoutExchangeBtn != null) {
            layoutExchangeBtn.setBackground(drawable1);
        }
        // Step-5.2: Bind menu data

        ((View) editRoot.getParent()).setVisibility(View.VISIBLE);
        try {
            bindMenuData(menuJson);
        } catch (JSONException e) {
            Logger2.logError(TAG, "bindMenuData() :" + e);
        }
        editToMenu.setVisibility(View.VISIBLE);
        editToMenu.setOnClickListener(v -> handleEditToMenuClick(v));
    }

    private void bindMenuData(JSONArray menuJsonArray) throws JSONException {
        // A null or empty array hides the whole menu group instead of leaving an empty bar.
        if (menuJsonArray == null || menuJsonArray.length() == 0) {
            menuGroup.setVisibility(View.GONE);
            return;
        }
        ViewGroup layoutMenu = composeMsgMenuBinding.layoutMenu;
        layoutMenu.removeAllViews();

        int menuJsonArrayLength = menuJsonArray.length();
        String message = TedActionDispatcher.concatPrefixed(menuJsonArrayLength, "bindMenuData menuJsonArray len:");
        Object[] args = new Object[0];
        Logger2.printer.log(Logger2.level, TAG, message, null, args);
        for (int i = 0; i < menuJsonArrayLength; i++) {
            JSONObject menuData = menuJsonArray.getJSONObject(i);
            // Each entry is tagged in place with the message type under "k_msg_type", so later
            // actions and reports carry it.
            menuData.put("k_msg_type", menu.getMsgType());
            LinkerComposeMsgMenuItemBinding menuItemBinding = LinkerComposeMsgMenuItemBinding.inflate(inflater);
            View root = menuItemBinding.getRoot();
            // Weight 1 with MATCH_PARENT width splits the row evenly among items.
            root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            root.setBackground(ResUtils.getDrawable(0, R.drawable.linker_rectangle_radius_s_selector));
            ResUtils.setTextColor(hostContext, menuItemBinding.custommenuName,
                    1000201, R.color.honor_functional_blue);
            // Entries holding a "submenu" array get a trailing more icon, tinted with moreColor
            // and bounded to its minimum size so it can be drawn.
            if (menuData.has("submenu")) {
                Drawable moreIcon = ResUtils.getPluginDrawable(R.drawable.ic_more2);
                if (moreIcon != null) {
                    if (moreColor != 0) {
                        moreIcon.setTint(moreColor);
                    }
                    moreIcon.setBounds(0, 0, moreIcon.getMinimumWidth(), moreIcon.getMinimumHeight());
                }
                menuItemBinding.custommenuName.setCompoundDrawablesRelative(null, null, moreIcon, null);
            }
            LinearLayout menuWrapper = menuItemBinding.menuWrapper;
            String menuName = menuData.getString("name");
            menuItemBinding.custommenuName.setText(menuName);
            menuItemBinding.custommenuName.setMaxLines(1);
            // Reports that the item was viewed, with isClick false and the 1-based position i + 1.
            reportDataMainMenu(hostContext, false, i, menuName, menuData);
            // With only one or two entries, each item's wrapper gets margin_xl horizontal padding.
            if (menuJsonArrayLength <= 2) {
                int padding = ResUtils.getPluginDimension(R.dimen.margin_xl);
                if (menuWrapper != null) {
                    menuWrapper.setPadding(padding, 0, padding, 0);
                }
            }
            // The loop index is copied so the click lambda captures a fixed value.
            int index = i;
            root.setOnClickListener(v -> {
                handleMenuDataClick(menuWrapper, menuData, index, menuName, v);
            });
            layoutMenu.addView(root);
            // Dividers go only between items. For three entries the row is item, divider, item,
            // divider, item.
            if (i < menuJsonArrayLength - 1) {
                ComposeMessageMenuItemSpliteViewBinding splitMenuItemBinding = ComposeMessageMenuItemSpliteViewBinding.inflate(inflater);
                View composeMessageMenuItemSplit = splitMenuItemBinding.composeMessageMenuItemSplit;
                Drawable drawable = ResUtils.getDrawable(hostContext, 1000203, R.color.honor_color_list_divider);
                if (composeMessageMenuItemSplit != null) {
                    composeMessageMenuItemSplit.setBackground(drawable);
                }
                splitMenuItemBinding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                layoutMenu.addView(splitMenuItemBinding.getRoot()); // menuItemSpliteView
            }
            // Queue the main menu report
            int reportType = MenuReport.eventType;
            // Besides the immediate view report, an equivalent main-menu view report is queued in
            // Registry.pendingReports. The builder fields are reached through its self and owner
            // links, each cast back to MenuReport.Builder.
            MenuReport.Builder builder = new MenuReport.Builder();
            builder.context = hostContext;
            MenuReport.Builder menuBuilder = (MenuReport.Builder) builder.self;
            menuBuilder.mainMenu = true;
            menuBuilder.clickEvent = false;
            MenuReport.Builder positionBuilder = (MenuReport.Builder) menuBuilder.owner;
            positionBuilder.position = i + 1;
            MenuReport.Builder linkBuilder = (MenuReport.Builder) positionBuilder.self;
            linkBuilder.ownerValue = menu.getId();
            MenuReport.Builder numberBuilder = (MenuReport.Builder) linkBuilder.self;
            numberBuilder.smsNumber = menu.getNumber();
            MenuReport.Builder textBuilder = (MenuReport.Builder) numberBuilder.self;
            textBuilder.buttonText = menuName;
            MenuReport.Builder configBuilder = (MenuReport.Builder) textBuilder.self;
            configBuilder.config = menuData;
            MenuReport.Builder reportBuilder = ((MenuReport.Builder) configBuilder.self).setMessageType(menu.getMsgType());
            Registry.pendingReports.add(new MenuReport(reportBuilder));
        }
    }

    /**
     * Runs the item's action first, then submits a click report for the same 1-based position.
     */
    private void handleMenuDataClick(LinearLayout menuWrapper, JSONObject menuData, int i, String menuName, View v) {
        handleMenuItemClick(menuWrapper, menuData, i);
        reportDataMainMenu(hostContext, true, i, menuName, menuData);
    }

    /**
     * An entry with "submenu" opens a popup anchored to its wrapper, and any other entry's JSON is
     * handed to IntentHelper as the action. The listener gets event 202 in both cases, even when
     * the sub-menu array cannot be read.
     */
    private void handleMenuItemClick(LinearLayout menuWrapper, JSONObject menuData, int i) {
        if (menuData.has("submenu")) {
            try {
                JSONArray submenuDatas = menuData.getJSONArray("submenu");
                showSubPopupMenu(hostContext, menuWrapper, submenuDatas,
                        TedMenuProcessor.this.menuListener, i);
            } catch (JSONException e) {
                Logger2.logError(TAG, "submenuData :" + e);
            }
        } else {
            IntentHelper.handleMenuAction(menuData);
        }

        if (menuListener != null) {
            menuListener.onMenuEvent(202, null);
        }
    }

    @Override
    public Object callChannelAction(Context context, String action, JSONObject params) {
        // No channel actions are handled, so every call returns null.
        return null;
    }

    @Override
    public void setMenuEventListener(IMenuEvent listener) {
        menuListener = listener;
    }

    @Override
    public void showMenu() {
        // Acts only after init has parsed a menu array. It then hides the edit area and shows the
        // menu and its toggle.
        try {
            if (menuJson != null) {
                AppUtils2.setVisibilityIfNotNull(editRoot, View.GONE);
                AppUtils2.setVisibilityIfNotNull(menuGroup, View.VISIBLE);
                AppUtils2.setVisibilityIfNotNull(editToMenu, View.VISIBLE);
            }
        } catch (Throwable e) {
            StringUtils2.logThrowable("TedMenuProcessor.showMenu", e, false);
        }
    }

    @Override
    public void hideMenu() {
        try {
            if (popupSubMenu != null) {
                popupSubMenu.dismiss();
            }
            AppUtils2.setVisibilityIfNotNull(menuGroup, View.GONE);
            AppUtils2.setVisibilityIfNotNull(editRoot, View.VISIBLE);
            AppUtils2.setVisibilityIfNotNull(editToMenu, (menuJson != null) ? View.VISIBLE : View.GONE);
        } catch (Throwable e) {
            StringUtils2.logThrowable("TedMenuProcessor.hideMenu", e, false);
        }
    }

    /**
     * Reports event 200, then animates menuGroup in and editRoot out.
     */
    private void handleEditToMenuClick(View v) {
        IMenuEvent listener = menuListener;
        if (listener != null) {
            listener.onMenuEvent(200, null);
        }
        playMenuChangeAnim(menuGroup, editRoot);
    }

    @Override
    public void showMenuWithAnim() {
        try {
            playMenuChangeAnim(menuGroup, editRoot);
        } catch (Throwable e) {
            StringUtils2.logThrowable("TedMenuProcessor.showMenuWithAnim", e, false);
        }
    }

    /**
     * Reports event 201, then animates the edit area back in and the menu out.
     */
    private void handleMenuExchangeClick(View v) {
        IMenuEvent listener = menuListener;
        if (listener != null) {
            listener.onMenuEvent(201, null);
        }
        playMenuChangeAnim(editRoot, menuGroup);
    }

    @Override
    public void hideMenuWithAnim() {
        try {
            playMenuChangeAnim(editRoot, menuGroup);
        } catch (Throwable e) {
            StringUtils2.logThrowable("TedMenuProcessor.hideMenuWithAnim", e, false);
        }
    }

    @Override
    public void reShowMenu() {
        try {
            // Acts only while a sub-menu popup is open and menu data exists. The popup is then
            // dismissed 100 ms later through a post on layoutMenu.
            if (menuJson != null && menuJson.length() > 0 && popupSubMenu != null) {
                if (composeMsgMenuBinding != null) {
                    composeMsgMenuBinding.layoutMenu.postDelayed(() -> dismissSubPopupInternal(), 100);
                }
            }
        } catch (Throwable e) {
            StringUtils2.logThrowable("TedMenuProcessor.reShowMenu", e, false);
        }
    }

    @Override
    public void initMenuAnimation(Animation showAnim, Animation fadeAnim) {
        // Both animations are optional. Unless both are set, playMenuChangeAnim just swaps
        // visibility.
        this.showAnim = showAnim;
        this.fadeAnim = fadeAnim;
    }

    @Override
    public boolean isPopMenuShow() {
        // popupSubMenu is cleared on dismiss and by tryHidePrePopupSubMenu, so a non-null value
        // means a popup was shown and not yet closed.
        return popupSubMenu != null;
    }

    /**
     * Drops menu entries of type "cpd", and main menus left without sub-menus, when the app
     * check fails
     */
    private void filterMenus() {
        // When the app market check passes, nothing is filtered.
        boolean supportChangKey = BubbleUtils.isAppMarketVersionOk(TedSdkLauncher.SdkRuntime.appContext);
        if (supportChangKey) {
            return;
        }

        try {
            // Removal happens in place, so the index steps back after each remove to revisit the
            // shifted slot. For example, a sub-menu [cpd, cpd, x] removes slot 0, returns to slot
            // 0, removes again and ends as [x].
            for (int i = 0; i < menuJson.length(); i++) {
                JSONObject object = menuJson.getJSONObject(i);
                if (object.has("submenu")) {
                    JSONArray submenu = object.getJSONArray("submenu");
                    for (int j = 0; j < submenu.length(); j++) {
                        JSONObject subObject = submenu.optJSONObject(j);
                        String type = subObject.optString("type");
                        if (type.equals("cpd")) {
                            submenu.remove(j);
                            j--;
                        }
                    }
                    // A main entry whose sub-menus were all removed is dropped as well. i steps
                    // back so the next entry is not skipped.
                    if (submenu.length() == 0) {
                        menuJson.remove(i);
                        i--;
                    }
                } else {
                    String type = object.optString("type");
                    if (type.equals("cpd")) {
                        menuJson.remove(i);
                        i--;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops filtering, and entries already removed stay removed.
            Logger2.logError(TAG, "filterMenus :" + e);
        }
    }

    @Override
    public void onOverseasChanged(boolean overseas) {
        Logger2.withTag(TAG).info("On overseas changed:" + overseas);
        if (menuGroup != null) {
            // The change is posted to menuGroup so it runs on that view's thread. Before init has
            // stored views, nothing happens.
            menuGroup.post(() -> handleOverseasChanged(overseas));
        }
    }

    private void handleOverseasChanged(boolean overseas) {
        // Going overseas hides both the menu and its toggle. Otherwise showMenu restores them only
        // if menu data was parsed.
        if (overseas) {
            // Hide menu
            AppUtils2.setVisibilityIfNotNull(menuGroup, View.GONE);
            AppUtils2.setVisibilityIfNotNull(editRoot, View.VISIBLE);
            AppUtils2.setVisibilityIfNotNull(editToMenu, View.GONE);
        } else {
            // Show menu
            showMenu();
        }
    }

    /**
     * Expects text shaped like {"menus":{"sms":[...]}}. A missing key or non-JSON text throws
     * JSONException.
     */
    private static JSONArray findMenus(String menu) throws JSONException {
        JSONObject json = new JSONObject(menu);

        JSONObject menusObj = json.getJSONObject("menus");
        JSONArray menuArray = menusObj.getJSONArray("sms");
        return menuArray;
    }

    /**
     * 一级菜单切换动画效果
     *
     * @param hiddenView 切换后显示的视图
     * @param showView   切换后隐藏的视图
     */
    private void playMenuChangeAnim(View hiddenView, View showView) {
        // With a null view nothing changes. With both animations set, the outgoing view fades and
        // the incoming one plays showAnim. In every case the incoming view ends VISIBLE and the
        // outgoing one GONE.
        if (hiddenView != null && showView != null) {
            if (showAnim != null && fadeAnim != null) {
                showView.startAnimation(fadeAnim);
                showView.setVisibility(View.GONE);
                hiddenView.startAnimation(showAnim);
            } else {
                showView.setVisibility(View.GONE);
            }
            hiddenView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Submit main menu view data
     */
    private void reportDataMainMenu(Context context, boolean isClick, int position, String menuName,
            JSONObject menuData) {
        // Reads menu for id, number and message type, so it must run only after a non-null menu
        // was fetched. Position is reported 1-based. A null menuData leaves the builder's default
        // config.
        int reportType = MenuReport.eventType;
        MenuReport.Builder builder = new MenuReport.Builder();
        builder.context = context;
        MenuReport.Builder menuBuilder = (MenuReport.Builder) builder.self;
        menuBuilder.mainMenu = true;
        menuBuilder.clickEvent = isClick;
        MenuReport.Builder positionBuilder = (MenuReport.Builder) menuBuilder.owner;
        positionBuilder.position = position + 1;
        MenuReport.Builder linkBuilder = (MenuReport.Builder) positionBuilder.self;
        linkBuilder.ownerValue = menu.getId();
        MenuReport.Builder numberBuilder = (MenuReport.Builder) linkBuilder.self;
        numberBuilder.smsNumber = menu.getNumber();
        MenuReport.Builder textBuilder = (MenuReport.Builder) numberBuilder.self;
        textBuilder.buttonText = menuName;
        MenuReport.Builder configBuilder = (MenuReport.Builder) textBuilder.self;
        if (menuData != null) {
            configBuilder.config = menuData;
        }
        MenuReport.Builder reportBuilder = ((MenuReport.Builder) configBuilder.self).setMessageType(menu.getMsgType());
        new MenuReport(reportBuilder).submit();
    }

    /**
     * Submit sub-menu view data
     */
    private void reportDataSubMenu(Context context, boolean isClick, int position, String menuName,
            JSONObject menuAction) {
        // Mirrors the main-menu report with mainMenu false. The position is the 1-based index
        // within the sub-menu array.
        int reportType = MenuReport.eventType;
        MenuReport.Builder builder = new MenuReport.Builder();
        builder.context = context;
        MenuReport.Builder menuBuilder = (MenuReport.Builder) builder.self;
        menuBuilder.mainMenu = false;
        menuBuilder.clickEvent = isClick;
        MenuReport.Builder positionBuilder = (MenuReport.Builder) menuBuilder.owner;
        positionBuilder.position = position + 1;
        MenuReport.Builder linkBuilder = (MenuReport.Builder) positionBuilder.self;
        linkBuilder.ownerValue = menu.getId();
        MenuReport.Builder numberBuilder = (MenuReport.Builder) linkBuilder.self;
        numberBuilder.smsNumber = menu.getNumber();
        MenuReport.Builder textBuilder = (MenuReport.Builder) numberBuilder.self;
        textBuilder.buttonText = menuName;
        MenuReport.Builder configBuilder = (MenuReport.Builder) textBuilder.self;
        if (menuAction != null) {
            configBuilder.config = menuAction;
        }
        MenuReport.Builder reportBuilder = ((MenuReport.Builder) configBuilder.self).setMessageType(menu.getMsgType());
        new MenuReport(reportBuilder).submit();
    }

    /**
     * 显示二级子菜单
     */
    private void showSubPopupMenu(Context context, View anchor, JSONArray submenuDatas,
            IMenuEvent listener, int index) {
        // Item ids are j + 1 in array order. Null entries are skipped, but the remaining items
        // keep their original index for ids and reports, and each shown item submits a view
        // report.
        PopupMenu popUp = new PopupMenu(context, anchor);
        popUp.setOnDismissListener(menu -> onSubPopupDismissed(index, menu));
        Menu popMenu = popUp.getMenu();
        int subLen = submenuDatas.length();
        for (int j = 0; j < subLen; j++) {
            JSONObject subMenuData = submenuDatas.optJSONObject(j);
            if (subMenuData != null) {
                try {
                    // A failed "k_msg_type" put is ignored, and the item is still added.
                    subMenuData.put("k_msg_type", menu.getMsgType());
                } catch (Throwable t) {
                }
                String menuName = subMenuData.optString("name");
                MenuItem menuItem = popMenu.add(0, j + 1, 0, menuName);
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                int position = j;
                menuItem.setOnMenuItemClickListener(item -> handleSubMenuItemSelected(subMenuData, listener,
                        context, position, menuName, item));
                reportDataSubMenu(context, false, j, menuName, subMenuData);
            }
        }
        // Set sub-menu Gravity
        popUp.setGravity(Gravity.END);
        // The popup is stored before show() so hideMenu, reShowMenu and isPopMenuShow can see it.
        popupSubMenu = popUp;
        popUp.show();
    }

    private void onSubPopupDismissed(int index, PopupMenu popUp) {
        // Clearing the field on dismiss is what makes isPopMenuShow report false again.
        popupSubMenu = null;
    }

    /**
     * Runs the sub-entry's action, sends event 202 as main items do, and submits a click report.
     * Returning true marks the click as consumed.
     */
    private boolean handleSubMenuItemSelected(JSONObject subMenuData, IMenuEvent listener,
            Context context, int index, String menuName, MenuItem item) {
        IntentHelper.handleMenuAction(subMenuData);
        if (listener != null) {
            listener.onMenuEvent(202, null);
        }
        // Submenu 点击
        reportDataSubMenu(context, true, index, menuName, subMenuData);
        return true;
    }

    /**
     * Dismisses a previously shown sub-menu on the main thread
     */
    private void tryHidePrePopupSubMenu() {
        // The field is cleared at once, while the dismiss itself is scheduled on the main thread,
        // so a new init does not see the old popup.
        PopupMenu popUp = popupSubMenu;
        popupSubMenu = null;
        if (popUp != null) {
            Observable<PopupMenu> observable = Observable.just(popUp);
            Observable<Integer> Source = observable.observeOn(AndroidSchedulers.mainThread()).map(
                    popupMenu -> hidePopupMenu(popupMenu));
            Scheduler scheduler = Schedulers.messageScheduler;
            Source.subscribe();
        }
    }

    private static Integer hidePopupMenu(PopupMenu popUp) throws Throwable {
        popUp.dismiss();
        return 0;
    }

    // Entry points of the compiled callbacks (ServiceHolder kind 10, TedActionDispatcher kind 20).
    public static Boolean initMenuOnMain(TedMenuProcessor processor, WeakReference<TedMenuProcessor> ref) {
        // Unchecked throwables are rethrown as they are, and checked ones are wrapped in
        // RuntimeException for callers that cannot declare them.
        try {
            return processor.initMenuOnMain(ref);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public static Integer dismissPopupMenu(PopupMenu popUp) throws Throwable {
        return hidePopupMenu(popUp);
    }

    /**
     * Dismissing fires the popup's dismiss listener, which clears popupSubMenu.
     */
    private void dismissSubPopupInternal() {
        PopupMenu popUp = popupSubMenu;
        if (popUp != null) {
            popUp.dismiss();
        }
    }

}
