package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Kind 0: posts a verification pass for the scene (reason) to the RequestUtils handler
 * (VerificationCodeHandler, message 1001) after DELAY_MS; a pass still waiting is replaced, so a
 * burst of triggers gives one pass.
 */
public final class VerificationDelayTask implements Runnable {
    private static final int MESSAGE_GET_VERIFICATION_CODE = 1001;
    private static final long DELAY_MS = 5_000L;
    public final String reason;
    public final int kind;

    public VerificationDelayTask(String reason, int kind) {
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Handler handler = SmsRequestUtils.cacheHolder;
        if (handler == null) {
            Logger2.get("RequestUtils").warn("getVerificationCodeDelay handler is null");
            return;
        }
        handler.removeMessages(MESSAGE_GET_VERIFICATION_CODE);
        Message message = handler.obtainMessage(MESSAGE_GET_VERIFICATION_CODE, reason);
        handler.sendMessageDelayed(message, DELAY_MS);
    }
}
