package unnamed;

import android.content.Context;

import com.hihonor.linker.entry.api.IIpMsgProcessor;
import com.hihonor.linker.entry.model.PushMsgData;
import com.calrorix.network.ServiceResp;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Sends what the user writes to an IP service number as a reply (IpMessageHelper.replyMsg, at
 * ip/sm/replyMsg), with the latest push of that service as its context. The outcome is logged
 * and reported as a request.
 */
public final class MessageUtil {
    public static volatile MessageUtil instance;

    public void sendIpMsg(Context context, String orderId, String phoneNum, String content,
                          IIpMsgProcessor.IpMsgSendCallback callback) {
        long startTime = System.currentTimeMillis();
        io.reactivex.rxjava3.core.Single.fromCallable(() -> {
                    PushMsgData last = IpMessageHelper.getLastMsgEntity(phoneNum);
                    return last == null ? new PushMsgData() : last;
                })
                .flatMap(last -> IpMessageHelper.replyMsg(phoneNum, content, orderId,
                        last.getOrigMsgId() == null && last.getTo() == null ? null : last))
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> report(orderId, startTime, resp),
                        error -> {
                            Logger2.forTag("IpMessageSdk").warn("sendIpMsg error:" + error.getMessage());
                            StringUtils2.reportRequest("/ip/sm/replyMsg", "1", String.valueOf(-10000),
                                    String.valueOf(error.getMessage()), String.valueOf(System.currentTimeMillis() - startTime));
                        });
    }

    private static void report(String orderId, long startTime, ServiceResp resp) {
        Logger2.forTag("IpMessageSdk").info("sendIpMsg orderId:" + orderId + " code:" + resp.getCode());
        StringUtils2.reportRequest("/ip/sm/replyMsg", "0", String.valueOf(resp.getCode()), resp.getMsg(),
                String.valueOf(System.currentTimeMillis() - startTime));
    }
}
