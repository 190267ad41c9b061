/*
 * Shared base for the message processors. Subclasses implement parseMsg and reuse these helpers to
 * fetch the sender's channel and the display template as Singles, to detect repeated messages and
 * to report outcomes. Failures are reported three ways: a StateEvent with a bundle through
 * EventReporter, a numeric code through ReceiveIpMsgReporter, and a failure entry in
 * RecMsgMonitorManager. The query Singles carry hooks built from ChannelFetchTask and
 * StatusReportConsumer. Their public static on methods forward to private handlers that do this
 * reporting and record elapsed times.
 */
package com.calrorix.sms.plugin.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.hihonor.linker.entry.api.IIpMsgProcessor;
import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sms.model.AimImgText;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.plugin.report.RecMsgMonitorManager;

import unnamed.StringUtils2;
import io.reactivex.rxjava3.core.Single;
import unnamed.ActivityTracker;
import unnamed.FlatMapSingle;
import unnamed.ReceiveIpMsgReporter;
import unnamed.MessageDispatcher2;
import unnamed.TplFetchFunction;
import unnamed.UpdateCallbacks;
import unnamed.TplSchedulers;
import unnamed.EventReporter;
import unnamed.IpMessageHelper;
import unnamed.ChannelFetchTask;
import unnamed.StatusReportConsumer;
import unnamed.StateEvent;
import unnamed.Logger2;

public abstract class IpMsgBasePro {

    private static final String TAG = "IpMsgBasePro";

    public abstract void parseMsg(String reqId, PushMsgData data,
        IIpMsgProcessor.IParseCallback callback);
    /**
     * Returns true and reports code 1003 through all three channels when the dispatcher sees the
     * message as a duplicate or as repeated; isRepeated is asked only when isDuplicate is false.
     * Both subclasses stop on true by returning null.
     */
    public boolean isDupIpMessage(String reqId, PushMsgData data) {
        if (MessageDispatcher2.getInstance().isDuplicate(data) || MessageDispatcher2.getInstance().isRepeated(data)) {
            Logger2.of(TAG).warn("parseMsg, the msg is duplicative.");
            ReceiveIpMsgReporter.reportReceive(reqId, 1003, "", "", data);
            callbackIpMessage(StateEvent.RECEIVE_MSG_DUPLICATE,
                IpMessageHelper.buildBundle(data.getOrigMsgId(), null, null, data.getTo()));
            RecMsgMonitorManager.getInstance()
                .reportRecMsgFailed("884901010028", reqId,
                    1003, "verify ip msg result : 1");
            return true;
        }
        return false;
    }

    public Single<AimTpl> loadAimTplInfo(String reqId, PushMsgData data) {
        Logger2.of(TAG).info("loadAimTplInfo");
        // The start time is taken when this method is called, not on subscription. For example, a
        // start of 1000 ms and a success hook at 1250 ms record 250 ms.
        long startTime = System.currentTimeMillis();
        Single source = Single.just(data);
        // onErrorReturn turns a failed fetch into whatever TplSchedulers.DEFAULT returns, so that
        // failure continues down the chain as a value, not as an error.
        Single tplSingle = new FlatMapSingle<>(source, new TplFetchFunction(data)).onErrorReturn(TplSchedulers.DEFAULT);
        Single chainedTask = tplSingle.map(new StringUtils2(8));
        Single successStep =
            chainedTask.doOnSuccess(new ChannelFetchTask(this, data, reqId, startTime, 1));
        return successStep.doOnError(new ChannelFetchTask(this, data, reqId, startTime, 2));
    }

    public Single<TedChannel> queryChannelInfo(String reqId, PushMsgData data) {
        Logger2.of(TAG).info("queryChannelInfo");
        long startTime = System.currentTimeMillis();
        // The order of the two hooks does not matter here, because the channel query Single
        // signals either success or error, never both.
        return IpMessageHelper.queryIpServiceChain(data.getFrom(), data, true, false)
            .doOnError(new ChannelFetchTask(this, data, reqId, startTime, 0))
            .doOnSuccess(new StatusReportConsumer(reqId, startTime));
    }

    /**
     * Counts the store as successful only when mmsMsgId parses to a positive int. For example,
     * "57" succeeds and reports 2002, while null, empty, "0" or "-3" fail with 2003. "abc" or a
     * value beyond int range throws NumberFormatException, which is logged and also counts as a
     * failure.
     */
    public void reportSaveMms(String mmsMsgId, String reqId, PushMsgData data) {
        boolean isSuccess = false;
        try {
            int subId = 0;
            if (!TextUtils.isEmpty(mmsMsgId)) {
                subId = Integer.parseInt(mmsMsgId);
            }
            isSuccess = subId > 0;
        } catch (NumberFormatException e) {
            Logger2.of(TAG).warn("reportSaveMms NumberFormatException");
        }


        StateEvent errEventName =
            isSuccess ? StateEvent.SAVE_MSG_MMS_SUCCESS : StateEvent.SAVE_MSG_MMS_FAILED;
        int errCode =
            isSuccess ? 2002 : 2003;

        callbackIpMessage(errEventName,
            IpMessageHelper.buildBundle(data.getOrigMsgId(), null, null, data.getTo()));
        ReceiveIpMsgReporter.reportReceive(reqId, errCode, "", "", data);
        if (isSuccess) {
            RecMsgMonitorManager.getInstance().recMsgSuccess("884901010028", reqId);
        } else {
            RecMsgMonitorManager.getInstance()
                .reportRecMsgFailed("884901010028", reqId,
                    2003, "mms store msg failed");
        }
    }

    /**
     * All state events in these processors, the subclasses' included, go out through this method.
     */
    public void callbackIpMessage(StateEvent eventName, Bundle bundle) {
        EventReporter.getInstance().report(eventName, bundle);
    }

    // static entry points called by the callback objects created in loadAimTplInfo and queryChannelInfo
    public static void onLoadAimTplError(IpMsgBasePro pro, PushMsgData data, String reqId, long startTime,
        Throwable throwable) {
        try {
            pro.onAimTplFailed(data, reqId, startTime, throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onLoadAimTplSuccess(IpMsgBasePro pro, PushMsgData data, String reqId, long startTime,
        AimTpl aimTpl) {
        try {
            pro.onAimTplLoaded(data, reqId, startTime, aimTpl);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This entry point is static and takes no processor, since the handler it calls only records a
     * time.
     */
    public static void onQueryChannelSuccess(String reqId, long startTime, TedChannel channel) {
        try {
            onChannelLoaded(reqId, startTime, channel);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onQueryChannelError(IpMsgBasePro pro, PushMsgData data, String reqId, long startTime,
        Throwable throwable) {
        try {
            pro.onChannelFailed(data, reqId, startTime, throwable);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Records the channel query's elapsed time, measured from the start time taken in
     * queryChannelInfo.
     */
    private static void onChannelLoaded(String reqId, long startTime,
        TedChannel channel) throws Throwable {
        Logger2.of(TAG).info("query channel info success");
        RecMsgMonitorManager.getInstance()
            .setRequestServiceInfoConsumeTime(reqId, System.currentTimeMillis() - startTime);
    }

    private void onChannelFailed(PushMsgData data, String reqId, long startTime,
        Throwable throwable) throws Throwable {
        Logger2.of(TAG).warn("query channel info error");
        callbackIpMessage(StateEvent.GET_MSG_CHANNEL_FAILED,
            IpMessageHelper.buildBundle(data.getOrigMsgId(), null, null,
                data.getTo()));
        ReceiveIpMsgReporter.reportReceive(reqId, 3002, "", "", data);
        // The failure text is the prefix followed by whatever appendThrowableMessage adds from the
        // throwable.
        RecMsgMonitorManager.getInstance().reportGetChannelFailed("884901010028", reqId,
            System.currentTimeMillis() - startTime,
            3002,
            UpdateCallbacks.appendThrowableMessage(throwable, new StringBuilder("query channel error : ")));
    }

    private void onAimTplLoaded(PushMsgData data, String reqId, long startTime,
        AimTpl aimTpl) throws Throwable {
        Logger2.of(TAG).info("aim tpl success");
        // Only an AimImgText payload has its image URL preloaded through Glide, so a later load of
        // the same URL can be served from its cache.
        Object aimObj = aimTpl.getData().aim();
        if (aimObj instanceof AimImgText) {
            String imgUrl = ((AimImgText) aimObj).getImg();
            // fetch the template image in advance
            Glide.with(ActivityTracker.getAppContext()).load(imgUrl).preload();
        }
        // Unlike the failure paths, success passes the template's rule and id into both the bundle
        // and the receive report.
        callbackIpMessage(StateEvent.GET_MSG_TPL_SUCCESS,
            IpMessageHelper.buildBundle(data.getOrigMsgId(), aimTpl.getRule(), aimTpl.getId(), data.getTo()));
        ReceiveIpMsgReporter.reportReceive(reqId, 3000,
            aimTpl.getRule(), aimTpl.getId(), data);
        RecMsgMonitorManager.getInstance()
            .setRequestTemplateConsumeTime(reqId, System.currentTimeMillis() - startTime);
    }

    private void onAimTplFailed(PushMsgData data, String reqId, long startTime,
        Throwable throwable) throws Throwable {
        Logger2.of(TAG).warn("get tpl error");
        callbackIpMessage(StateEvent.GET_MSG_TPL_FAILED,
            IpMessageHelper.buildBundle(data.getOrigMsgId(), null, null, data.getTo()));
        ReceiveIpMsgReporter.reportReceive(reqId, 3001,
            "", "", data);
        RecMsgMonitorManager.getInstance()
            .reportGetTplFailed("884901010028", reqId,
                System.currentTimeMillis() - startTime,
                3001,
                UpdateCallbacks.appendThrowableMessage(throwable, new StringBuilder("get tpl error : ")));
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
