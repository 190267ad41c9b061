package unnamed;

import android.os.Handler;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

/**
 * Helper class for dispatching font results back to the callback through a handler.
 */
public final class MessageDispatcher {
    /**
     * Callback handler
     */
    public final Handler handler;
    /**
     * Font manager callback
     */
    public final FontRequestCallback callback;

    /**
     * Constructor
     *
     * @param callback Manager callback
     * @param handler  Handler that will receive callback messages
     */
    public MessageDispatcher(final FontRequestCallback callback, final Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * Posts the result to the callback through the handler.
     */
    public final void dispatch(FontLoader.FontResult fontResult) {
        final int resultCode = fontResult.resultCode;
        final Handler h = handler;
        final FontRequestCallback c = callback;
        // on success
        if (resultCode == 0) {
            h.post(new ReloadTask(c, fontResult.typeface));
        } else {
            h.post(new NoOpRunnable(c, resultCode));
        }
    }

}
