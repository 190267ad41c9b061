package unnamed;

import com.calrorix.sms.model.AimAck;
import com.calrorix.sms.model.AimTpl;

/**
 * Fixed outcomes of an IP AIM template request (type 32), and the failed-ack handling of its
 * error mapper (ServiceRespMapper kind 22).
 */
public final class AimResults {
    /** Nothing to show, and nothing to retry: code 0 without a template. */
    public static final RenderQueue<AimTpl> EMPTY_RESULT = new RenderQueue<>(0, null, 32);
    /** The request failed: code -1, so the message is parsed again later. */
    public static final RenderQueue<AimTpl> ERROR_RESULT = RenderQueue.create(32);
    /** Where the acks of failed templates wait to be sent again. */
    public static final AimAckCache cache = AimAckCache.getInstance();

    /** Keeps the ack and schedules its resend. */
    public static void store(AimAck ack, AimAckCache cache) {
        cache.add(ack);
        cache.save();
        cache.scheduleResend();
    }

    /**
     * A template that came back but could not be used; payload is the failure ack to report.
     */
    public static final class WrappedException extends Exception {
        public final AimAck payload;

        public WrappedException(AimAck payload, String message) {
            super(message);
            this.payload = payload;
        }
    }
}
