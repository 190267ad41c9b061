/*
 * Handles plain-text push messages, which load no template. parseMsg queries the sender's channel.
 * A single flatMap step then builds the TedMessage, checks for duplicates, stores it in the mms
 * database, reports the save and dispatches it. A result consumer shows the notification. As in
 * the image-text processor, the chain runs on the RxJava io scheduler, and the public static
 * methods forward to private steps and rethrow throwables unchanged.
 */
package com.calrorix.sms.plugin.factory;

import android.annotation.SuppressLint;

import com.hihonor.linker.entry.api.IIpMsgProcessor;
import com.hihonor.linker.entry.model.IpMsgData;
import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.sdk.data.PushMsgDataV2;
import com.calrorix.sms.model.IpMsgRsp;
import com.calrorix.sms.model.TedChannel;
import com.calrorix.sms.model.TedMessage;
import com.calrorix.sms.plugin.utils.MmsContactUtil;

import unnamed.ParseStepFunction;
import unnamed.ParseResultConsumer;
import unnamed.CallbackObserver;
import io.reactivex.rxjava3.core.Single;
import unnamed.TedMessageFactory;
import unnamed.FlatMapSingle;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.MessageDispatcher2;
import unnamed.ParseSupport;
import unnamed.Logger2;

public class PlainTextMsgProImpl extends IpMsgBasePro {

    private static final String TAG = "PlainTextMsgProImpl";

    @Override
    @SuppressLint("CheckResult")
    public void parseMsg(String reqId, PushMsgData data, IIpMsgProcessor.IParseCallback callback) {
        final IpMsgData ipMsgData = IpMsgRsp.createIpMsgData(data);
        // Only the channel query runs here, so its result feeds the build step directly with no
        // zip.
        Single channelSingle = queryChannelInfo(reqId, data);
        // This one step both creates and dispatches the message, where the image-text processor
        // splits that work between the zipper and the dispatch step.
        ParseStepFunction parseStep = new ParseStepFunction(this, data, ipMsgData, reqId, callback);
        Single flatMapSingle = new FlatMapSingle<>(channelSingle, parseStep);
        Scheduler scheduler = Schedulers.io();
        Single scheduledSingle = flatMapSingle.subscribeOn(scheduler).observeOn(scheduler);
        ParseResultConsumer resultConsumer = new ParseResultConsumer(callback, ipMsgData, 1);
        ParseSupport.ErrorConsumer errorConsumer = ParseSupport.ON_ERROR;
        scheduledSingle.subscribe(new CallbackObserver<>(resultConsumer, errorConsumer));
    }

    // static entry points called by the callback objects created in parseMsg
    public static void callShowPlainNotification(IIpMsgProcessor.IParseCallback callback, IpMsgData ipMsgData,
        TedMessage tedMessage) {
        try {
            showPlainNotification(callback, ipMsgData, tedMessage);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static SingleSource callBuildPlainMessage(PlainTextMsgProImpl impl, PushMsgData data,
        IpMsgData ipMsgData, String reqId, IIpMsgProcessor.IParseCallback callback, TedChannel channel) {
        try {
            // Any throwable from building, storing or dispatching reaches the stream unwrapped and
            // ends in the error consumer.
            return impl.buildPlainMessage(data, ipMsgData, reqId, callback, channel);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private SingleSource buildPlainMessage(PushMsgData data, IpMsgData ipMsgData, String reqId,
        IIpMsgProcessor.IParseCallback callback, TedChannel ch) throws Throwable {
        Logger2.of(TAG).info("create ip msg tedMessage");
        // The message is created before the duplicate check, so a duplicate still builds one that
        // is then discarded.
        TedMessage tedMessage =
            TedMessageFactory.create(data, ipMsgData.getReceiveTime(), ipMsgData.getSubId());
        // On a duplicate, nothing is stored, and isDupIpMessage has already reported code 1003.
        if (isDupIpMessage(reqId, data)) {
            return null;
        }

        // save to the mms database
        final String mmsMsgId = callback.storeIpMsg(ipMsgData);
        Logger2.of(TAG).info("mms storeIpMsg done, mms msg id => " + mmsMsgId);
        TedMessageFactory.bindMmsMsgId(mmsMsgId, 4, tedMessage);
        // report mms store
        reportSaveMms(mmsMsgId, reqId, data);
        if (data instanceof PushMsgDataV2) {
            MmsContactUtil.updateContactA2pSubtitle(data.getFrom(),
                ((PushMsgDataV2) data).getTelecomNum());
        }
        // dispatch message
        return MessageDispatcher2.getInstance().dispatch(tedMessage, data, true);
    }

    private static void showPlainNotification(IIpMsgProcessor.IParseCallback callback, IpMsgData ipMsgData,
        TedMessage tedMessage) throws Throwable {
        // Unlike the image-text variant, the log line is written only when a notification is
        // actually shown.
        if (tedMessage != null) {
            Logger2.of(TAG).info("showNotification");
            callback.showNotification(tedMessage.getMsgId(), ipMsgData);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
