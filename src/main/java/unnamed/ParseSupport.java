package unnamed;

import com.calrorix.sms.model.TedMessage;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shared pieces of the IP parse chains: the stream of a step that stopped on purpose and the
 * error end of the chain.
 */
public final class ParseSupport {
    /** A step that stopped gives this, so the chain ends without a message and without a notification. */
    public static final Single<TedMessage> STOPPED = Single.error(new StoppedException());

    public static final ErrorConsumer ON_ERROR = new ErrorConsumer();

    private ParseSupport() {
    }

    /** Logs why a parse ended without a message; a stop on purpose only at info level. */
    public static final class ErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable error) {
            if (error instanceof StoppedException) {
                Logger2.of("IpMsgBasePro").info("parseMsg stopped, nothing to show");
            } else {
                Logger2.of("IpMsgBasePro").error("parseMsg error:" + error);
            }
        }
    }

    public static final class StoppedException extends Exception {
        public StoppedException() {
            super("parse stopped", null, false, false);
        }
    }
}
