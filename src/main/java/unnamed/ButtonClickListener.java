/*
 * Routes clicks for one view according to a fixed id. Ids 0 to 2 forward item clicks 1 to 3 to the
 * presenter, and id 3 opens the detail page and reports a detail click. Any other id drives the
 * download button from the presenter's current download state: it logs and reports the click, then
 * starts or pauses the download task, or launches the installed app. Setting presenter.clickState
 * before a start or pause makes later button clicks return early while that field stays set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallTask;
import com.calrorix.sms.plugin.R;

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
                this.view.getPresenter().onItemClick(this.view.getActivity(), 1);
                return;
            case 1:
                this.view.getPresenter().onItemClick(this.view.getActivity(), 2);
                return;
            case 2:
                this.view.getPresenter().onItemClick(this.view.getActivity(), 3);
                return;
            case 3: {
                AimAppPresenter presenter = this.view.getPresenter();
                Activity activity = this.view.getActivity();
                // Without an activity the detail page cannot be opened, so nothing is opened or
                // reported.
                if (activity != null) {
                    Logger2.tag("DemoAimAppDIPresenter").info("onDetailClick");
                    DownloadInstallClient.openDetailPage(activity, presenter.createTask(1), presenter.detailInfo, 2);
                    AimAppClickEvent.Builder builder = presenter.reporter.newEventBuilder();
                    builder.clickType = "2";
                    new AimAppClickEvent(builder).send();
                    Logger2.tag("DemoAimAppReporter").info("report detail click.");
                    presenter.eventTracker.reportIpMessage("EVENT_CLICK_APP_INFO", "101");
                }
                return;
            }
            default: {
                AimAppPresenter presenter = this.view.getPresenter();
                Context activity = this.view.getActivity();
                // With no known download state the click is only logged and ignored.
                if (presenter.currentState == null) {
                    Logger2.tag("DemoAimAppDIPresenter").info("onButtonClick appState is null.");
                    return;
                }
                Logger2.tag("DemoAimAppDIPresenter")
                        .info("onButtonClick current state:" + presenter.currentState.stateName() + " errCode:" + presenter.currentState.errorCode);
                // A non-null clickState means an earlier start or pause has not yet been answered,
                // so repeat clicks are dropped.
                if (presenter.clickState != null) {
                    Logger2.tag("DemoAimAppDIPresenter").info("onButtonClick, wait previous click response.");
                    return;
                }
                TypedCallbackHolder callback = presenter.eventTracker;
                DownloadStateInfo reportedState = presenter.currentState;
                if (reportedState == null) {
                    Logger2.tag("AppDICallback").info("reportButtonClick appState is null");
                } else {
                    Logger2.LogBuilder printer = Logger2.tag("AppDICallback");
                    int buttonState = reportedState.state;
                    printer.info("button state is " + buttonState);
                    // Only states 0, 4 and 7 send a tracking event. Other states send none but
                    // still continue to the action below.
                    if (buttonState == 0) {
                        callback.reportIpMessage("EVENT_CLICK_DOWNLOAD_NOW", "");
                    } else if (buttonState == 4) {
                        callback.reportIpMessage("EVENT_CLICK_RESUME_DOWNLOAD", "");
                    } else if (buttonState == 7) {
                        callback.reportIpMessage("EVENT_CLICK_OPEN", "100");
                    }
                }
                DownloadInstallTask task = presenter.createTask(0);
                DownloadStateInfo current = presenter.currentState;
                int state = current.state;
                // Resulting dispatch: states -2, -1, 0 and 4 reach the start at the bottom; 1, 2
                // and 5 pause; 7 launches the app; any other state does nothing.
                if (state != -2 && state != -1 && state != 0) {
                    if (state == 1 || state == 2) {
                        presenter.clickState = current;
                        task.pause();
                        return;
                    }
                    if (state != 4) {
                        if (state != 5) {
                            if (state != 7) {
                                return;
                            }
                            // state 7: the app is installed, so launch it
                            String pkgName = presenter.app.getPkgName();
                            PackageManager packageManager = activity.getPackageManager();
                            if (packageManager == null) {
                                Logger2.tag("DemoPkgUtil").info("launch app failed, getPackageManager is null.");
                            } else {
                                Intent launchIntent = packageManager.getLaunchIntentForPackage(pkgName);
                                // A missing launch intent and a failed startActivity both end with
                                // the same not-supported toast. Only a successful launch is
                                // reported as an open-app click.
                                if (launchIntent != null) {
                                    try {
                                        activity.startActivity(launchIntent);
                                    } catch (Throwable e) {
                                        Logger2.logError("launch app error:", e, Logger2.tag("DemoPkgUtil"));
                                        ToastState.ToastHelper.INSTANCE.showToastById(activity, R.string.open_app_not_support);
                                        return;
                                    }
                                    AimAppClickEvent.Builder builder = presenter.reporter.newEventBuilder();
                                    builder.clickType = "6";
                                    builder.type = "6";
                                    builder.result = "7";
                                    new AimAppClickEvent(builder).send();
                                    Logger2.tag("DemoAimAppReporter").info("report open app.");
                                    return;
                                }
                                Logger2.tag("DemoPkgUtil").info("get launch intent is null");
                            }
                            ToastState.ToastHelper.INSTANCE.showToastById(activity, R.string.open_app_not_support);
                            return;
                        }
                        // Reached only for state 5, so the task is paused here.
                        presenter.clickState = current;
                        if (current.state == 4) {
                            task.start();
                            return;
                        }
                        task.pause();
                        return;
                    }
                }
                // Recording the state before start marks this click as pending, so the clickState
                // check above ignores repeats.
                presenter.clickState = current;
                task.start();
                return;
            }
        }
    }
}
