package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

/**
 * Kind 0: the user stopped the service and chose to clear the data too: the IP message tables
 * and the stores are cleared, then the switch state is applied as in kind 1. Kind 1: applies the
 * stopped switch (interception and updates stop). Kind 7: starts watching the RCS chat store for
 * verification messages (SmsRequestUtils.stateHolder), once.
 */
public final class Message2 implements Runnable {
    public final int kind;

    public Message2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UserDataCleaner.clearUserData(TedSdkLauncher.SdkRuntime.appContext);
                new SmartSmsStateTask(0, 1).run();
                break;
            case 1:
                new SmartSmsStateTask(0, 1).run();
                break;
            default:
                Context context = SmsRequestUtils.appContext;
                if (context == null || SmsRequestUtils.stateHolder != null) {
                    return;
                }
                RcsChatObserver observer = new RcsChatObserver(new Handler(SmsRequestUtils.requestLooper()));
                context.getContentResolver().registerContentObserver(Uri.parse("content://rcsim/chat"), true, observer);
                SmsRequestUtils.stateHolder = observer;
                break;
        }
    }
}
