package unnamed;

import android.os.Handler;

import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.base.callback.AdListener;

/**
 * Listener of one app item on the CPD page. The first exposure and click are kept in the page
 * statistics; each app state that the item's download button reports is sent, on the model's work
 * thread (TaskRunnable type 3), as a CpdReport attributed to the page's owner id (the fromId of the
 * entry that opened the page).
 */
public final class ExpressAdTracker implements AdListener, ReportListener {
    public final Handler handler;
    public final AppAdExpressItem expressItem;
    public final long owner;
    public final int position;

    public ExpressAdTracker(Handler handler, AppAdExpressItem expressItem, long owner, int position) {
        this.handler = handler;
        this.expressItem = expressItem;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onAdImpression() {
        if (CpdStatTracker.exposeTime == 0L) {
            CpdStatTracker.exposeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdClicked() {
        if (CpdStatTracker.clickTime == 0L) {
            CpdStatTracker.clickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void report(String appState) {
        handler.post(new TaskRunnable(3, this, appState));
    }

    /**
     * App data (data type 1) is reported as app type "01", ads as "02".
     */
    public static void report(long owner, AppAdExpressItem item, int position, boolean paidApp, String appStatus) {
        CpdReport.Builder builder = new CpdReport.Builder();
        builder.context = TedSdkLauncher.SdkRuntime.appContext;
        builder.requestId = item.getRequestId();
        builder.appType = item.getDataType() == 1 ? "01" : "02";
        builder.packageName = item.getAppPackage();
        builder.position = position;
        builder.paidApp = paidApp;
        builder.appStatus = appStatus;
        builder.ownerId = owner;
        EventBus.post(new CpdReport(builder));
    }
}
