/*
 * Loads a list of ads for one slot through AppAdLoad and publishes the outcome. loading holds
 * whether a request is running and adItems holds the CpdListResult, while each outcome is sent as
 * an AdReport on EventBus and the static CpdLoadTimer fields collect timing. slotId, slotIds and
 * loadParams must be set before loadCpdList, which starts a request only when none is running and
 * no first item has been loaded. A failure with code "1012" arms retryPending, and the next
 * network callback then posts one retry DispatchTask to the work thread. onCleared sets aborted so
 * late SDK callbacks are dropped, reports the elapsed time of an unfinished load, unregisters the
 * network callback and stops the thread.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.ViewModel;

import com.hihonor.adsdk.app.api.AppAdExpress;
import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.app.api.AppAdLoad;
import com.hihonor.adsdk.app.api.AppAdLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CpdViewModel extends ViewModel {
    /**
     * Volatile so the listener callbacks, which compute elapsed times from it, see the latest
     * start.
     */
    public volatile long loadStartTime;
    public long lastLoadTime;
    /**
     * Null until the first result; a result whose firstItem is non-null counts as loaded.
     */
    public final StateLiveData<CpdListResult> adItems;
    public final StateLiveData<Boolean> loading;
    public final AppAdLoadListener adLoadListener;
    public final ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Armed only by error "1012" and consumed with compareAndSet, so one arming yields at most one
     * retry.
     */
    public final AtomicBoolean retryPending;
    public String loadParams;
    public String slotId;
    public final Handler workHandler;
    public final HandlerThread workThread;
    public String cpdTag;
    /**
     * Must hold at least one entry; its first element is reported as packageName.
     */
    public ArrayList slotIds;
    public boolean ready;
    public AdReport.Params reportParams;
    public boolean aborted;

    public CpdViewModel() {
        this.loading = new StateLiveData<>(Boolean.FALSE);
        this.adItems = new StateLiveData<>(null);
        this.workThread = new HandlerThread("TedCpdModel");
        this.retryPending = new AtomicBoolean(false);
        this.adLoadListener = new AppAdLoadListener() {
            @Override
            public final void onAdLoad(AppAdExpress express) {
                // Once onCleared has run, results are dropped, so no state or report follows the
                // model's end.
                if (CpdViewModel.this.aborted) {
                    Logger2.tag("TedCpdModel").info(
                            "CpdViewModel ignore onAdLoaded");
                } else {
                    long now = System.currentTimeMillis();
                    int adFlag = express.getAdFlag();
                    List<AppAdExpressItem> items = express.getAdItemList();
                    int size;
                    // A null list counts as size 0 and takes the empty branch below.
                    if (items == null) {
                        size = 0;
                    } else {
                        size = items.size();
                    }

                    Logger2.tag("TedCpdModel")
                            .info(ServiceRespMapper.newBuilderWithInts("Load cpd list size:", " flag:", " times:", size, adFlag)
                            .append(now - CpdViewModel.this.loadStartTime).toString());
                    CpdViewModel.this.loading.setState(Boolean.FALSE);
                    CpdViewModel model = CpdViewModel.this;
                    // Elapsed milliseconds since the load began, narrowed to int.
                    model.reportParams.time = (int) (now - model.loadStartTime);
                    if (items != null && !items.isEmpty()) {
                        // The first item is split off, so with three items the result holds one
                        // first item and a list of two.
                        AppAdExpressItem firstItem = items.remove(0);
                        AdReport.Params loadedParams = CpdViewModel.this.reportParams;
                        loadedParams.requestId = firstItem.getRequestId();
                        // "01" marks a non-empty load, "02" an empty one and "03" a failure, while
                        // "04" is what each load starts with.
                        loadedParams.status = "01";
                        CpdViewModel.this.adItems.setState(new CpdListResult(firstItem, items, adFlag, "0"));
                        // A lastMark of 0 means nothing was marked yet, so loadCost keeps its
                        // value.
                        long lastMark = CpdLoadTimer.lastMark;
                        if (lastMark > 0L) {
                            CpdLoadTimer.loadCost = now - lastMark;
                        }
                        CpdLoadTimer.lastMark = now;
                    } else {
                        CpdViewModel.this.adItems.setState(new CpdListResult());
                        CpdViewModel.this.reportParams.status = "02";
                        CpdLoadTimer.markResult(now, "02");
                    }

                    AdReport.Params params = CpdViewModel.this.reportParams;
                    // Sent for non-empty and empty results alike.
                    EventBus.post(new AdReport(params));
                }
            }

            @Override
            public final void onFailed(String errorCode, String errorMsg) {
                if (CpdViewModel.this.aborted) {
                    Logger2.tag("TedCpdModel").info(
                            "CpdViewModel ignore onFailed");
                } else {
                    long now = System.currentTimeMillis();
                    Logger2.tag("TedCpdModel").error(
                            "Load cpd list error:" + errorCode + "->" + errorMsg);
                    CpdViewModel.this.loading.setState(Boolean.FALSE);
                    CpdListResult result = new CpdListResult(null, null, 0, errorCode);
                    // Set, not just raised: any other error code disarms a retry left from an
                    // earlier failure.
                    CpdViewModel.this.retryPending.set("1012".equals(errorCode));
                    CpdViewModel.this.adItems.setState(result);
                    CpdViewModel model = CpdViewModel.this;
                    AdReport.Params params = model.reportParams;
                    params.time = (int) (now - model.loadStartTime);
                    params.errorCode = errorCode;
                    params.errorMsg = errorMsg;
                    params.status = "03";
                    AdReport report = new AdReport(params);
                    EventBus.post(report);
                    CpdLoadTimer.markResult(now, "03");
                }
            }
        };
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public final void onAvailable(Network network) {
                super.onAvailable(network);
                // Both callbacks may fire for one network change; the compareAndSet in retryLoad
                // lets only one retry through.
                CpdViewModel.retryLoad(CpdViewModel.this);
            }

            @Override
            public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                super.onCapabilitiesChanged(network, capabilities);
                CpdViewModel.retryLoad(CpdViewModel.this);
            }
        };
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive.
        this.workThread.start();
        this.workHandler = new Handler(this.workThread.getLooper());
        UpdateLogger.registerCallback(this.networkCallback, "TedCpdModel");
    }

    /**
     * With resetTimer true a new timing session begins: all CpdLoadTimer costs are zeroed, and
     * sessionStart and lastMark move to this load's start.
     */
    public final void loadCpdList(boolean resetTimer) {
        Boolean loadingValue = Boolean.TRUE;

        // Boolean.TRUE.equals(null) is false, so a null loading value counts as idle; while a load
        // runs, the call does nothing.
        if (!loadingValue.equals(this.loading.getValue())) {
            CpdListResult result = this.adItems.getValue();
            // A missing result, or an empty or failed one (firstItem null), triggers a new
            // request; an earlier success only refreshes the timer below.
            if (result == null || result.firstItem == null) {
                int defaultValue = AdReport.DEFAULT_VALUE;
                AdReport.Params params = new AdReport.Params();
                params.requestId = "";
                params.status = "04";
                params.errorCode = "";
                params.errorMsg = "";
                params.adId = this.slotId;
                // Throws if slotIds is empty.
                params.packageName = (String) this.slotIds.get(0);
                this.reportParams = params;
                this.loadStartTime = System.currentTimeMillis();
                if (resetTimer) {
                    long start = this.loadStartTime;
                    CpdLoadTimer.preLoadCost = 0L;
                    CpdLoadTimer.loadCost = 0L;
                    CpdLoadTimer.showCost = 0L;
                    CpdLoadTimer.resultCode = null;
                    CpdLoadTimer.sessionStart = start;
                    CpdLoadTimer.lastMark = start;
                }

                long start = this.loadStartTime;
                long lastMark = CpdLoadTimer.lastMark;
                // After a reset, lastMark equals start, so preLoadCost is 0; without one, a mark
                // at 1000 and a start at 1600 give 600.
                if (lastMark > 0L) {
                    CpdLoadTimer.preLoadCost = start - lastMark;
                }

                CpdLoadTimer.lastMark = start;
                Logger2.tag("TedCpdModel").info(
                        "load cpd list params:" + this.loadParams);
                // Raised before loadAd so that a second call during the request returns at the
                // check above.
                this.loading.setState(loadingValue);
                AppAdLoad adLoad = new AppAdLoad();
                adLoad.loadAd(this.slotId, 1, this.loadParams, 1, this.adLoadListener);
                return;
            }

            long now = System.currentTimeMillis();
            long lastMark = CpdLoadTimer.lastMark;
            if (lastMark > 0L) {
                CpdLoadTimer.preLoadCost = now - lastMark;
            }
            CpdLoadTimer.lastMark = now;
            Logger2.tag("TedCpdModel").info("cpd list already loaded params:" + this.loadParams);
        }

    }

    public static void retryLoad(CpdViewModel model) {
        // The swap from true to false happens once, so concurrent network callbacks cannot post
        // two retries for one failure.
        if (model.retryPending.compareAndSet(true, false)) {
            Logger2.tag("TedCpdModel").info("retry load ad data");
            // Kind 2 runs on workThread rather than on the thread that delivered the network
            // callback.
            model.workHandler.post(new DispatchTask(model, 2));
        }

    }

    @Override
    public final void onCleared() {
        super.onCleared();
        Logger2.tag("TedCpdModel").info("CpdViewModel onCleared");
        // Set first so that callbacks racing with clearing are ignored.
        this.aborted = true;
        Boolean loadingValue = Boolean.TRUE;

        // Only a load still running reports, with its time measured up to now.
        if (loadingValue.equals(this.loading.getValue()) && this.loadStartTime > 0L) {
            AdReport.Params params = this.reportParams;
            if (params != null) {
                params.time = (int) (System.currentTimeMillis() - this.loadStartTime);
                AdReport report = new AdReport(params);
                EventBus.post(report);
                Logger2.tag("TedCpdModel").info("report sdk abort time");
            }
        }

        UpdateLogger.unregisterCallback(this.networkCallback);
        if (this.lastLoadTime > 0L) {
            // quitSafely still runs messages already queued, so this task runs before the thread
            // ends.
            this.workHandler.post(new DispatchTask(this, 0));
        }
        this.workThread.quitSafely();

    }
}
