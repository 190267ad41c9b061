/*
 * Presents one AimApp from an AimTpl template. It builds the download SDK's DownloadInstallTask
 * for the app, listens for the app's download states, keeps the newest in currentState and pushes
 * it to the attached AimBusinessView, and reports clicks. The constructor reads a display type
 * from remote config and creates a ReportHelper and a type-3 TypedCallbackHolder, both tied to the
 * app's package name. While clickState is non-null, the next state whose source is 1 is handled as
 * the click's response: it may show an error toast, sends an AimAppClickEvent with before and
 * after state codes, then clears clickState. onItemClick opens a privacy, permissions or intro web
 * page and reports that click through both reporters.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.adsdk.base.R;
import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallTask;
import com.hihonor.dlinstall.ability.syncapp.AdAppReport;
import com.calrorix.sms.feature.ui.TedWebViewActivity;
import com.calrorix.sms.model.AimApp;
import com.calrorix.sms.model.AimTpl;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.disposables.Disposable;

import org.json.JSONObject;

public final class AimAppPresenter implements AppDownloadRegistry.AppStateListener {
    public final AimApp app;
    public final AimTpl tpl;
    public Disposable uiState;
    /**
     * A non-null value marks a click still waiting for its response; onSuccess reads it as the
     * before-state and resets it to null after reporting, while onFailure only reads it.
     */
    public DownloadStateInfo clickState; // 点击事件状态
    /**
     * Starts null; onSuccess drops every source-1 state until a state from another source has
     * filled it.
     */
    public DownloadStateInfo currentState; // 下载状态数据
    public AimBusinessView listener; // 视图对象
    public final ReportHelper reporter; // 用于上报状态
    public final TypedCallbackHolder eventTracker;
    /**
     * Shared by all instances and bound to the main looper, so anything posted to it runs on the
     * UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays 1 unless remote config holds a parsable storeDetailPageShowType.
     */
    public int displayType; // 控制展示样式类型的配置变量
    public String detailInfo; // the market detail page's extra; nothing in the tree sets it

    public AimAppPresenter(AimTpl tpl, AimApp app) {
        // Local default, so an empty config or any parse failure leaves displayType at 1.
        int type = 1;
        this.displayType = 1;
        this.app = app;
        this.tpl = tpl;

        // 从remote config系统读取配置
        RemoteConfigProcessor.getInstance();
        String config = RemoteConfigProcessor.getRemoteConfigValue("app_store_display_type");
        // TextUtils.isEmpty is true for both null and "", so a missing key also keeps the default.
        if (TextUtils.isEmpty(config)) {
            Logger2.tag("StoreDisplayConfig").info("store display config is empty");
        } else {
            try {
                // optInt falls back to 1 when the key is absent or not numeric:
                // {"storeDetailPageShowType":2} gives 2 and {} gives 1, while text that is not
                // JSON throws and is caught below.
                int resolved = new JSONObject(config).optInt("storeDetailPageShowType", 1);
                Logger2.tag("StoreDisplayConfig").debug("resolved display type: " + resolved);
                type = resolved;
            } catch (Throwable e) {
                Logger2.LogBuilder logger = Logger2.tag("StoreDisplayConfig");
                UpdateCallbacks.reportThrowable(e, new StringBuilder("failed to get store display"), logger);
            }
        }
        this.displayType = type;
        String pkgName = app.getPkgName();
        // Reused by createTask and by the click reports, which read the template back from
        // reporter.tpl.
        this.reporter = new ReportHelper(tpl, pkgName);
        String trackerPkgName = app.getPkgName();
        // Type 3 reports this template's app events: the template is the payload and the
        // package name the extra.
        this.eventTracker = new TypedCallbackHolder(3, tpl, trackerPkgName);
    }

    // 创建与平台交互的SDK核心对象`DownloadInstallTask`
    public final DownloadInstallTask createTask(int taskType) {
        AdAppReport report = new AdAppReport();
        String channelInfo = this.app.getChannelInfo();
        HashMap<String, String> params = new HashMap<>();

        try {
            // If splitQueryParams returns null, nothing is added and the report gets neither
            // channelInfo nor extraJson; if the second decode throws after the first put, only
            // channelInfo is kept.
            HashMap parsed = ParamParser.splitQueryParams(channelInfo);
            if (parsed != null) {
                params.put("channelInfo", ParamParser.decodeValue((String) parsed.get("channelInfo")));
                params.put("extraJson", ParamParser.decodeValue((String) parsed.get("extraJson")));
            }

            Logger2.tag("ParamParserUtils").debug(params.toString());
        } catch (Throwable e) {
            Logger2.LogBuilder logger = Logger2.tag("ParamParserUtils");
            UpdateCallbacks.reportThrowable(e, new StringBuilder("splitQueryParams error "), logger);
        }

        // Only the key is checked, not its value, so a key whose decoded value is null still
        // reaches the setter as null.
        if (params.containsKey("channelInfo")) {
            report.setChannelInfo(params.get("channelInfo"));
        }

        if (params.containsKey("extraJson")) {
            report.setExtraJson(params.get("extraJson"));
        }

        // 创建builder
        DownloadInstallTask.Builder builder = DownloadInstallClient.newTaskBuilder(TedSdkLauncher.SdkRuntime.appContext, this.app.getPkgName())
                .setChannel(-1).setAdAppReport(report).setWifiRequired(true).setUseDialogTip(true);
        ReportHelper reporter = this.reporter;
        // Becomes the task's external callback parameters; task type 0 tags them with click "6"
        // and type 1 with click "2".
        ConcurrentHashMap<String, String> callbackParams = new ConcurrentHashMap<>();
        // 根据任务类型设置点击类型，未知类型不带模板参数
        if (taskType == 0) {
            callbackParams.put("click", "6");
        } else {
            if (taskType != 1) {
                Logger2.tag("TedAimAppReporter")
                        .warn("makeCallbackParams unknown taskType:" + taskType);
                // This early return still sets the caller version, so an unknown type differs from
                // the known ones only in its callback map.
                return builder.setExtCallbackParams(callbackParams)
                        .setCallerApkVer(String.valueOf(TedSdkLauncher.SdkRuntime.versionCode)).build();
            }

            callbackParams.put("click", "2");
        }

        // ConcurrentHashMap rejects null values, so the template's id, rule and message id must be
        // non-null here, or put throws NullPointerException.
        callbackParams.put("di_src", "com.hihonor.intelligent.message.DIApp");
        AimTpl reportTpl = reporter.tpl;
        callbackParams.put("tpl_id", reportTpl.getId());
        callbackParams.put("rule_id", reportTpl.getRule());
        callbackParams.put("msg_id", reportTpl.getMsgId());
        callbackParams.put("msg_type", String.valueOf(reportTpl.getMsgType()));
        return builder.setExtCallbackParams(callbackParams)
                .setCallerApkVer(String.valueOf(TedSdkLauncher.SdkRuntime.versionCode)).build();
    }

    /**
     * Filters one state callback, stores it in currentState (merging a source-1 failure with the
     * previous state), refreshes the view, and then handles a pending click when the state came
     * from source 1.
     */
    @Override
    public final void onSuccess(DownloadStateInfo state) {
        // 根据状态对象中记录的包名信息判断是否是当前视图需要的应用
        if (this.app.isNotMe(state.pkgName)) {
            Logger2.tag("TedAimAppDIPresenter").info("Not my state");
        } else if (this.currentState == null && state.source == 1) {
            Logger2.tag("TedAimAppDIPresenter").info("Not received query state, ignore listen state");
        } else {
            // 忽略错误码为111的无效回调
            if (state.state == -1 && state.errorCode == 111) {
                Logger2.tag("TedAimAppDIPresenter").info("Ignore invalid callback, state:" + state.stateName() + " errCode:" + state.errorCode);
            } else {
                boolean failed = state.state == -1;
                // Only the log skips state 2; that state is still stored and shown.
                if (state.state != 2) {
                    Logger2.tag("TedAimAppDIPresenter")
                            .info(new StringBuilder("State:").append(state.stateName()).append(" from:").append(state.source)
                            .append(" is click:").append(this.clickState != null).toString());
                }

                // A failure from source 1 is merged with the previous state instead of replacing
                // it.
                if (failed && state.source == 1) {
                    int lastState = this.currentState.state;
                    // Unless the previous state is 1, 2 or 5, the previous state stays and only
                    // takes the failure's errorCode and errorExtra: previous state 4 plus a
                    // failure with code 105 gives state 4 with code 105.
                    if (lastState != 1 && lastState != 2 && lastState != 5)  {
                        DownloadStateInfo.Builder stateBuilder = this.currentState.toBuilder();
                        stateBuilder.errorCode = state.errorCode;
                        stateBuilder.errorExtra = state.errorExtra;
                        this.currentState = new DownloadStateInfo(stateBuilder);
                    } else {
                        // Otherwise the failure becomes the state, re-tagged as source 4 and
                        // keeping the previous byte counts: previous state 1 at 300 of 1000 bytes
                        // gives state -1 at 300 of 1000.
                        DownloadStateInfo.Builder stateBuilder = state.toBuilder();
                        stateBuilder.source = 4;
                        stateBuilder.downloadedBytes = this.currentState.downloadedBytes;
                        stateBuilder.totalBytes = this.currentState.totalBytes;
                        this.currentState = new DownloadStateInfo(stateBuilder);
                    }
                } else {
                    // Any other state, including a failure from a source other than 1, replaces
                    // currentState as it is.
                    this.currentState = state;
                }

                // Without an attached view the state is still kept for later.
                if (this.listener != null) {
                    this.listener.showState(this.currentState);
                }

                // 点击后收到的监听回调：提示错误并上报点击
                if (this.clickState != null && state.source == 1) {
                    Logger2.tag("TedAimAppDIPresenter").info("Click response, app state:" + state.stateName() + " errCode:" + state.errorCode);
                    int stateCode = state.state;
                    // Because && binds tighter than ||, the first toast covers state -1 with code
                    // 10003 or -2. Code -3 gets the removed-from-shelves toast, any state -2 the
                    // install-failed hint and code 105 the no-space hint, while other -1 codes
                    // show no toast.
                    if (stateCode == -1 || stateCode == -2) {
                        // 根据不同的错误码和状态展示不同的Toast提示
                        if (stateCode == -1 && state.errorCode == 10003 || stateCode == -1 && state.errorCode == -2) {
                            ToastState.ToastHelper.INSTANCE.showToastById(TedSdkLauncher.SdkRuntime.appContext, R.string
                                    .ads_download_no_network);
                        } else if (stateCode == -1 && state.errorCode == -3) {
                            ToastState.ToastHelper.INSTANCE.showToastById(TedSdkLauncher.SdkRuntime.appContext, R.string
                                    .ads_download_app_removed_from_shelves);
                        } else if (stateCode == -2) {
                            ToastState.ToastHelper.INSTANCE.showToastById(TedSdkLauncher.SdkRuntime.appContext, com.calrorix.sms.plugin.R.string.aim_app_install_failed_hint);
                        } else if (stateCode == -1 && state.errorCode == 105) {
                            ToastState.ToastHelper.INSTANCE.showToastById(TedSdkLauncher.SdkRuntime.appContext, com.calrorix.sms.plugin.R.string.no_space_errors_hint);
                        }
                    }

                    // 上报点击前后的应用状态
                    ReportHelper reporter = this.reporter;
                    // The before-state comes from the state saved in clickState, not from this
                    // callback.
                    DownloadStateInfo clicked = this.clickState;
                    AimAppClickEvent.Builder eventBuilder = reporter.newEventBuilder();
                    eventBuilder.clickType = "6";
                    String stateValue;
                    // The enclosing check already made clickState non-null, so on this path the
                    // else branch does not run.
                    if (clicked != null) {
                        // Before-state codes: -1 gives "5" if any bytes were downloaded, else "1";
                        // 0 gives "1"; 1 and 2 give "4"; 4 gives "5"; 5 gives "2" for an upgrade,
                        // else "3"; 7 gives "6"; 6, 3 and any other value give "0". For example, a
                        // click at state -1 with 2048 bytes done reports "5".
                        switch(clicked.state) {
                            case -1:
                                if (clicked.downloadedBytes > 0L) {
                                    stateValue = "5";
                                } else {
                                    stateValue = "1";
                                }
                                break;
                            case 0:
                                stateValue = "1";
                                break;
                            case 1:
                            case 2:
                                stateValue = "4";
                                break;
                            case 4:
                                stateValue = "5";
                                break;
                            case 5:
                                if (clicked.isUpgrade()) {
                                    stateValue = "2";
                                } else {
                                    stateValue = "3";
                                }
                                break;
                            case 6:
                            default:
                                stateValue = "0";
                                break;
                            case 7:
                                stateValue = "6";
                                break;
                        }
                    } else {
                        Logger2.tag("TedAimAppReporter").warn("convert2BeforeState state is null");
                        stateValue = "0";
                    }

                    eventBuilder.beforeState = stateValue;
                    stateCode = state.state;
                    // After-state codes differ: -1 gives "4" for code 10003, "10" for 105, else
                    // "9"; 1 gives "6" once bytes are downloaded, else "1"; 2 gives "6"; 3 gives
                    // "8"; 4 gives "5"; 5 gives "2" or "3" as above; 7 gives "7"; anything else,
                    // including -2, gives "0".
                    switch(stateCode) {
                        case -1:
                            if (stateCode == -1 && state.errorCode == 10003) {
                                stateValue = "4";
                            } else if (stateCode == -1 && state.errorCode == 105) {
                                stateValue = "10";
                            } else {
                                stateValue = "9";
                            }
                            break;
                        case 1:
                            if (stateCode == 1 && state.downloadedBytes > 0L) {
                                stateValue = "6";
                            } else {
                                stateValue = "1";
                            }
                            break;
                        case 2:
                            stateValue = "6";
                            break;
                        case 3:
                            stateValue = "8";
                            break;
                        case 4:
                            stateValue = "5";
                            break;
                        case 5:
                            if (state.isUpgrade()) {
                                stateValue = "2";
                            } else {
                                stateValue = "3";
                            }
                            break;
                        case 6:
                        default:
                            stateValue = "0";
                            break;
                        case 7:
                            stateValue = "7";
                    }

                    eventBuilder.afterState = stateValue;
                    AimAppClickEvent event = new AimAppClickEvent(eventBuilder);
                    event.send();
                    Logger2.tag("TedAimAppReporter").info("report tpl button click.");
                    // Clearing it means only the first source-1 state after a click is reported;
                    // later states only update the view.
                    this.clickState = null;
                }

            }
        }
    }

    // 点击后任务失败时通知视图
    @Override
    public final void onFailure(int code, String pkgName) {
        // XOR with true negates isNotMe, so the view is told only when the failure is for this app
        // and a click is pending. clickState is not cleared, so the next source-1 success still
        // reports the click.
        if ((this.app.isNotMe(pkgName) ^ true) && this.clickState != null) {
            if (this.listener != null) {
                this.listener.showFailure(code, pkgName);
            }

        }
    }

    // 按类型打开隐私政策、权限说明或应用介绍页面，并上报点击
    public final void onItemClick(Activity activity, int type) {
        // A null activity means no page and no report.
        if (activity != null) {
            Logger2.logValue("onItemClick type:", type, Logger2.tag("TedAimAppDIPresenter"));
            AimApp app = this.app;
            Intent intent;
            String url;
            // Types 1, 2 and 3 pick the privacy, permissions and intro URLs; any other type
            // returns before anything is opened or reported.
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        return;
                    }

                    url = app.getIntro();
                } else {
                    url = app.getPermissions();
                }
            } else {
                url = app.getPrivacy();
            }

            intent = new Intent(activity, TedWebViewActivity.class);
            intent.putExtra("page_type", "cpd_web");
            intent.putExtra("page_url", url);

            // A failure to start the page is only logged; the click is still reported below.
            try {
                activity.startActivity(intent);
            } catch (Throwable e) {
                Logger2.tag("TedAimAppDIPresenter").warn("onItemClick error:" + e);
            }

            ReportHelper reporter = this.reporter;
            String clickType;
            // Type is already 1, 2 or 3 here, so this return and the one below are not taken; the
            // click types are "3", "4" and "5".
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        return;
                    }

                    clickType = "5";
                } else {
                    clickType = "4";
                }
            } else {
                clickType = "3";
            }

            AimAppClickEvent.Builder eventBuilder = reporter.newEventBuilder();
            eventBuilder.clickType = clickType;
            AimAppClickEvent event = new AimAppClickEvent(eventBuilder);
            event.send();
            Logger2.logValue("report other click, type:", type, Logger2.tag("TedAimAppReporter"));
            // Each click is also sent through the type-3 tracker with its own event name and the
            // code "103".
            TypedCallbackHolder tracker = this.eventTracker;
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        return;
                    }

                    tracker.reportIpMessage("EVENT_CLICK_INTRO", "103");
                } else {
                    tracker.reportIpMessage("EVENT_CLICK_PERMISSION", "103");
                }
            } else {
                tracker.reportIpMessage("EVENT_CLICK_PRIVACY", "103");
            }

        }
    }
}
