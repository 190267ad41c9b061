/*
 * Turns an image-text push message into a stored, dispatched and notified message. parseMsg
 * combines the sender's channel query and the display-template load with a zip that builds a
 * TedMessage. A flatMap step then stores, reports and dispatches that message, and a consumer
 * shows the notification. The chain runs on the RxJava io scheduler. The public static call and
 * create methods forward to the private steps for the step objects built in parseMsg, and they
 * rethrow any throwable unchanged. When the template may not be shown, the chain stops after that
 * outcome is reported.
 */
package com.calrorix.sms.plugin.factory;

import android.annotation.SuppressLint;

import com.hihonor.linker.entry.api.IIpMsgProcessor;
import com.hihonor.linker.entry.model.IpMsgData;
import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sdk.data.PushMsgDataV2;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.IpMsgRsp;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMessage;
import com.calrorix.sms.plugin.report.RecMsgMonitorManager;
import com.calrorix.sms.plugin.utils.MmsContactUtil;

import java.util.Objects;

import unnamed.ServiceRespMapper;
import unnamed.MenuPersistTask;
import unnamed.ParseStepFunction;
import unnamed.ParseResultConsumer;
import unnamed.CallbackObserver;
import io.reactivex.rxjava3.core.Single;
import unnamed.TedMessageFactory;
import unnamed.FlatMapSingle;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.AppUtils2;
import io.reactivex.rxjava3.core.SingleSource;
import unnamed.ReceiveIpMsgReporter;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.MessageDispatcher2;
import unnamed.IpMessageHelper;
import unnamed.ParseSupport;
import unnamed.StateEvent;
import unnamed.Logger2;

public class ImageTextMsgProImpl extends IpMsgBasePro {

    private static final String TAG = "ImageTextMsgProImpl";

    @Override
    @SuppressLint("CheckResult")
    public void parseMsg(String reqId, PushMsgData data, IIpMsgProcessor.IParseCallback callback) {
        // ipMsgData is built once, and the same instance is handed to the zipper, the dispatch
        // step and the result consumer, so storeIpMsg and showNotification see one object.
        final IpMsgData ipMsgData = IpMsgRsp.createIpMsgData(data);
        // Each of these calls takes its start time now, before subscription, so the consume times
        // reported later include any wait for the io scheduler.
        Single<TedChannel> channelSingle = queryChannelInfo(reqId, data);
        Single<AimTpl> aimTplSingle = loadAimTplInfo(reqId, data);
        MenuPersistTask zipper = new MenuPersistTask(this, reqId, data, ipMsgData);
        // Throws NullPointerException before any operator is assembled if either source is null.
        Objects.requireNonNull(channelSingle, "source1 is null");
        Objects.requireNonNull(aimTplSingle, "source2 is null");
        // The channel comes first and the template second, which matches the argument order of
        // buildTedMessage.
        Single zipSingle = Single.zip(channelSingle, aimTplSingle, zipper);
        // It is a flatMap so that the step can return the dispatcher's SingleSource, and that
        // source's result becomes the chain's value.
        ParseStepFunction dispatchStep = new ParseStepFunction(this, reqId, data, callback, ipMsgData, 0);
        Single flatMapSingle = new FlatMapSingle<>(zipSingle, dispatchStep);
        Scheduler scheduler = Schedulers.io();
        // subscribeOn starts the upstream work (channel query, template load, storing, dispatch)
        // on an io thread, and observeOn delivers the result and error consumers on an io thread
        // too.
        Single scheduledSingle = flatMapSingle.subscribeOn(scheduler).observeOn(scheduler);
        // The trailing 0 here, against 1 in PlainTextMsgProImpl, is the only difference in how the
        // two processors build this consumer.
        ParseResultConsumer resultConsumer = new ParseResultConsumer(callback, ipMsgData, 0);
        ParseSupport.ErrorConsumer errorConsumer = ParseSupport.ON_ERROR;
        // Subscribing is what starts the chain, and parseMsg returns at once. Every later outcome
        // arrives through these two consumers.
        scheduledSingle.subscribe(new CallbackObserver<>(resultConsumer, errorConsumer));
    }

    // static entry points called by the callback objects created in parseMsg
    public static SingleSource callDispatchMessage(ImageTextMsgProImpl impl, String reqId, PushMsgData data,
        IIpMsgProcessor.IParseCallback callback, IpMsgData ipMsgData, TedMessage message) {
        try {
            return impl.dispatchMessage(reqId, data, callback, ipMsgData, message);
        } catch (Throwable throwable) {
            // The throw keyword only tells the compiler the method ends here; sneakyThrow itself
            // does the throwing, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    public static void callShowNotification(IIpMsgProcessor.IParseCallback callback, IpMsgData ipMsgData,
        TedMessage tedMessage) {
        try {
            showNotificationFor(callback, ipMsgData, tedMessage);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static TedMessage createImageMessage(ImageTextMsgProImpl impl, String reqId, PushMsgData data,
        IpMsgData ipMsgData, TedChannel channel, AimTpl aimTpl) {
        try {
            // A ParseSupport.StoppedException from buildTedMessage passes through here unwrapped,
            // so the zip ends with that error.
            return impl.buildTedMessage(reqId, data, ipMsgData, channel, aimTpl);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Maps a template result code to a state event, a report code and a description, then reports
     * through the event reporter, the receive reporter and the monitor. For example, 1013 gives
     * RECOVER_MSG_HAS_INSTALLED, code 1013 and "app has installed". Any other code is logged and
     * still reported, with a null event, code 0 and an empty description.
     */
    private void doCallbackIpMessage(String reqId, PushMsgData data, int errorCode) {
        StateEvent eventCallbackName;
        String errDesc = "";
        int eventResultCode = 0;
        switch (errorCode) {
            case 1012:
                eventCallbackName = StateEvent.RECOVER_MSG_PACKAGE_NAME_NULL;
                eventResultCode = 1012;
                errDesc = "package name is null";
                break;
            case 1013:
                eventCallbackName = StateEvent.RECOVER_MSG_HAS_INSTALLED;
                eventResultCode = 1013;
                errDesc = "app has installed";
                break;
            case 1014:
                eventCallbackName = StateEvent.RECOVER_MSG_IS_NOT_PRE;
                eventResultCode = 1014;
                errDesc = "app is not pre";
                break;
            case 1015:
                eventCallbackName = StateEvent.RECOVER_MSG_IS_LOW_SYSTEM_API;
                eventResultCode = 1015;
                errDesc = "system api is < 7.0";
                break;
            default:
                ServiceRespMapper.logInfoWithCode("cdoCallbackIpMessage def, errorCode: ", errorCode,
                    Logger2.of(TAG));
                eventCallbackName = null;
        }
        callbackIpMessage(eventCallbackName,
            IpMessageHelper.buildBundle(data.getOrigMsgId(), null, null, data.getTo()));
        ReceiveIpMsgReporter.reportReceive(reqId, eventResultCode, "", "", null);
        RecMsgMonitorManager.getInstance()
            .reportRecMsgFailed("884901010028", reqId, eventResultCode, errDesc);
    }

    /**
     * After reporting, ends the chain with ParseSupport.StoppedException when the template may not
     * be shown, since the zip that calls this takes no null.
     */
    private TedMessage buildTedMessage(String reqId, PushMsgData data, IpMsgData ipMsgData, TedChannel ch,
        AimTpl aimTpl) throws Throwable {
        int errorCode = AppUtils2.resolveTplResult(aimTpl);
        ServiceRespMapper.logInfoWithCode("create ip msg tedMessage, errorCode: ", errorCode, Logger2.of(TAG));
        // -1 means the template can be shown
        if (errorCode != -1) {
            doCallbackIpMessage(reqId, data, errorCode);
            throw new ParseSupport.StoppedException();
        }
        // Receive time and subscription id are taken from ipMsgData, not from the push data.
        TedMessage tedMessage =
            TedMessageFactory.create(data, ipMsgData.getReceiveTime(), ipMsgData.getSubId());
        tedMessage.setAimTpl(aimTpl);
        tedMessage.setFlag(124);
        return tedMessage;
    }

    private SingleSource dispatchMessage(String reqId, PushMsgData data, IIpMsgProcessor.IParseCallback callback,
        IpMsgData ipMsgData, TedMessage message) throws Throwable {
        // A null message and a duplicate both end the step with null. For a duplicate,
        // isDupIpMessage has already reported code 1003.
        if (message == null) {
            return null;
        }
        if (isDupIpMessage(reqId, data)) {
            return null;
        }

        // save to the mms database
        final String mmsMsgId = callback.storeIpMsg(ipMsgData);
        Logger2.of(TAG).info("mms storeIpMsg done, mms msg id => " + mmsMsgId);
        TedMessageFactory.bindMmsMsgId(mmsMsgId, 4, message);
        // report mms store
        reportSaveMms(mmsMsgId, reqId, data);
        // The contact subtitle is updated only when the push data is a PushMsgDataV2, whose
        // telecom number is passed along.
        if (data instanceof PushMsgDataV2) {
            MmsContactUtil.updateContactA2pSubtitle(data.getFrom(),
                ((PushMsgDataV2) data).getTelecomNum());
        }
        // dispatch message
        return MessageDispatcher2.getInstance().dispatch(message, data, true);
    }

    private static void showNotificationFor(IIpMsgProcessor.IParseCallback callback, IpMsgData ipMsgData,
        TedMessage tedMessage) throws Throwable {
        Logger2.of(TAG).info("showNotification");
        // The log line is written even when tedMessage is null. In that case no notification is
        // shown.
        if (tedMessage != null) {
            callback.showNotification(tedMessage.getMsgId(), ipMsgData);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
