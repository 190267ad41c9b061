package unnamed;

import com.calrorix.sms.model.AimTpl;

import io.reactivex.rxjava3.functions.Function;

/**
 * Fallbacks of the IP template chains.
 */
public final class TplSchedulers {
    /**
     * A failed template query gives the failed template outcome; a failure that carries its ack
     * (AimTplQueryMapper) sends that ack first.
     */
    public static final Function<Throwable, RenderQueue<AimTpl>> DEFAULT = error -> {
        Logger2.of("IpAimSdk").warn("queryAimForm error:" + error);
        if (error instanceof AimSdk.AimAckException) {
            IpAimSdk.sendAck(((AimSdk.AimAckException) error).ack, IpAimSdk.ackHandler);
        }
        return AimSdk.sendQueue;
    };

    private TplSchedulers() {
    }
}
