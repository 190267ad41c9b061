package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallTask;
import com.calrorix.sms.plugin.R;

/**
 * id 0–2 forward to onActionClick with 1–3, id 3 opens the detail page, and any other id acts as
 * the download/open button.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int id;
    public final AimBusinessView view;

    public ButtonClickListener(AimBusinessView view, int id) {
        this.id = id;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.id) {
            case 0:
                this.view.getPresenter().onActionClick(this.view.getActivity(), 1);
                return;
            case 1:
                this.view.getPresenter().onActionClick(this.view.getActivity(), 2);
                return;
            case 2:
                this.view.getPresenter().onActionClick(this.view.getActivity(), 3);
                return;
            case 3: {
                AimAppPresenter presenter = this.view.getPresenter();
                Activity activity = this.view.getActivity();
                // Without an activity, a detail click does nothing and nothing is reported.
                if (activity != null) {
                    LogHelper.tag("DemoAimAppDIPresenter").info("onDetailClick");
                    DownloadInstallClient.openDetailPage(activity, presenter.createTask(1), presenter.detailInfo, 2);
                    AimAppReport.Builder builder = presenter.reportFactory.newBuilder();
                    builder.action = "2";
                    new AimAppReport(builder).send();
                    LogHelper.tag("DemoAimAppReporter").info("report detail click.");
                    presenter.callback.reportEvent("EVENT_CLICK_APP_INFO", "101");
                }
                return;
            }
            default: {
                AimAppPresenter presenter = this.view.getPresenter();
                Context activity = this.view.getActivity();
                if (presenter.appState == null) {
                    LogHelper.tag("DemoAimAppDIPresenter").info("onButtonClick appState is null.");
                    return;
                }
                LogHelper.tag("DemoAimAppDIPresenter")
                        .info("onButtonClick current state:" + presenter.appState.stateName() + " errCode:" + presenter.appState.errCode);
                // While an earlier state change is pending, every further button click is ignored.
                if (presenter.pendingState != null) {
                    LogHelper.tag("DemoAimAppDIPresenter").info("onButtonClick, wait previous click response.");
                    return;
                }
                AppDICallback callback = presenter.callback;
                AppState reportedState = presenter.appState;
                if (reportedState == null) {
                    LogHelper.tag("AppDICallback").info("reportButtonClick appState is null");
                } else {
                    LogHelper.Printer printer = LogHelper.tag("AppDICallback");
                    int buttonState = reportedState.state;
                    printer.info("button state is " + buttonState);
                    // Only states 0, 4 and 7 report a click event. Other states change the task
                    // silently.
                    if (buttonState == 0) {
                        callback.reportEvent("EVENT_CLICK_DOWNLOAD_NOW", "");
                    } else if (buttonState == 4) {
                        callback.reportEvent("EVENT_CLICK_RESUME_DOWNLOAD", "");
                    } else if (buttonState == 7) {
                        callback.reportEvent("EVENT_CLICK_OPEN", "100");
                    }
                }
                DownloadInstallTask task = presenter.createTask(0);
                AppState current = presenter.appState;
                int state = current.state;
                // States -2, -1, 0 and 4 start the task, 1 and 2 pause it, 5 toggles between pause
                // and start, 7 launches the app, and anything else does nothing.
                if (state != -2 && state != -1 && state != 0) {
                    if (state == 1 || state == 2) {
                        // pendingState is set before pause so that a second tap arriving before
                        // the response is dropped.
                        presenter.pendingState = current;
                        task.pause();
                        return;
                    }
                    if (state != 4) {
                        if (state != 5) {
                            if (state != 7) {
                                return;
                            }
                            // state 7: the app is installed, so launch it
                            String pkgName = presenter.appInfo.getPkgName();
                            PackageManager packageManager = activity.getPackageManager();
                            if (packageManager == null) {
                                LogHelper.tag("DemoPkgUtil").info("launch app failed, getPackageManager is null.");
                            } else {
                                Intent launchIntent = packageManager.getLaunchIntentForPackage(pkgName);
                                if (launchIntent != null) {
                                    try {
                                        activity.startActivity(launchIntent);
                                    } catch (Throwable e) {
                                        UpdateCallbacks.logError("launch app error:", e, LogHelper.tag("DemoPkgUtil"));
                                        ((ToastPresenter.Handler) null).show(Toasts.Duration.SHORT, R.string.open_app_not_support);
                                        return;
                                    }
                                    // The open-app report is sent only when startActivity did not
                                    // throw.
                                    AimAppReport.Builder builder = presenter.reportFactory.newBuilder();
                                    builder.action = "6";
                                    builder.actionType = "6";
                                    builder.actionResult = "7";
                                    new AimAppReport(builder).send();
                                    LogHelper.tag("DemoAimAppReporter").info("report open app.");
                                    return;
                                }
                                LogHelper.tag("DemoPkgUtil").info("get launch intent is null");
                            }
                            ((ToastPresenter.Handler) null).show(Toasts.Duration.SHORT, R.string.open_app_not_support);
                            return;
                        }
                        presenter.pendingState = current;
                        if (current.isPaused()) {
                            task.start();
                            return;
                        }
                        task.pause();
                        return;
                    }
                }
                presenter.pendingState = current;
                task.start();
                return;
            }
        }
    }
}
