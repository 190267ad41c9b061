package unnamed;

import com.calrorix.sms.model.AimAck;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The AIM client of IP messages: the same endpoints as AimSdk, against R.string.ip_aim_host
 * (set by TedSdkLauncher.initSecondary when the linker is enabled). Template queries go through
 * AimRequestMapper with aimApi; acks through sendAck.
 */
public final class IpAimSdk {
    public static final ExpiringLock initGate = new ExpiringLock("IpAimSdk", false);
    public static volatile ServiceClient aimApi;

    /** Logs the answer of an ack; a failed send is handled by the chain's error handler. */
    public static final SingleObserver<Object> ackHandler = new SingleObserver<Object>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(Object result) {
            Logger2.of("IpAimSdk").debug("send ack result:" + result);
        }

        @Override
        public void onError(Throwable e) {
            Logger2.of("IpAimSdk").warn("send ack error:" + e);
        }
    };

    /**
     * Sends the ack to aim/cb. When the SDK is not ready the ack waits in AimAckCache; a failed
     * send puts it there too (Dispatcher.accept).
     */
    public static void sendAck(AimAck ack, SingleObserver callback) {
        if (!initGate.acquireWithTimeout(0L)) {
            AimResults.store(ack, AimResults.cache);
            return;
        }
        try {
            AimReportRequest.Builder builder = new AimReportRequest.Builder();
            builder.timestamp = System.currentTimeMillis();
            builder.sdkVersion = TedSdkLauncher.SdkRuntime.sdkVersion;
            builder.udid = AppUtils2.udid;
            builder.event = ack.getEvent();
            builder.msgId = ack.getMsgId();
            builder.result = ack.getResult();
            builder.ruleId = ack.getRule();
            builder.status = ack.getStatus();
            builder.tplId = ack.getTlpId();
            builder.eventTime = System.currentTimeMillis();
            builder.simId = ack.getSimId();
            builder.plmn = ack.getPlmn();
            builder.shortUrl = ack.getShortUrl();
            builder.smsTime = ack.getSmsTime();
            builder.tplTime = ack.getTplTime();
            Single.just(new AimReportRequest(builder))
                    .flatMap(new AimRequestMapper(aimApi, 1))
                    .subscribeOn(Schedulers.aimScheduler)
                    .doOnError(new Dispatcher(0, ack))
                    .subscribe(callback);
        } finally {
            initGate.release();
        }
    }
}
