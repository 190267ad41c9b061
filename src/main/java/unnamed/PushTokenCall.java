package unnamed;

import com.calrorix.network.ServiceResp;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Uploads the push token with the SM status to /ip/sm/uploadPushToken. The answer comes back as a
 * RenderQueue whose result is the ServiceResp. The body is built under the IP message SDK lock;
 * a busy lock answers the local code 10604.
 */
public final class PushTokenCall implements Function<Object, SingleSource<?>> {
    public final String pushToken;
    public final int smStatus;

    public PushTokenCall(String pushToken, int smStatus) {
        this.pushToken = pushToken;
        this.smStatus = smStatus;
    }

    @Override
    public final SingleSource<?> apply(Object ignored) {
        ExpiringLock lock = IpMessageHelper.LOG;
        if (!lock.acquireWithTimeout(0L)) {
            return Single.just(RenderQueue.succeeded(0, new ServiceResp<>(10604, "acquire lock fail!")));
        }
        DeviceRegisterBody body = new DeviceRegisterBody();
        ApiService api;
        try {
            body.setPushToken(pushToken);
            body.setSmStatus(smStatus);
            body.setVersion(IpMessageHelper.simSlot);
            body.setUdid(AppUtils2.udid);
            api = IpMessageHelper.service.api;
        } finally {
            lock.release();
        }
        return api.uploadPushToken(body).map(resp -> RenderQueue.succeeded(0, resp));
    }
}
