package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Retries of the phone binding. delayHandler holds the verification-code requests the server asked
 * to delay (retryAfter), one message per phone (messageIdOf). retryHandler (ReportRetryHandler)
 * holds the bind retries (key phone + "_bind") and the code retries (key phone), one message per
 * key, whose id maps back to the key in retryKeys. pendingRetries counts the retries per key, at
 * most MAX_RETRY, each waiting twice as long as the one before.
 */
public final class ReportRetryManager {
    public static final ReportRetryManager instance = new ReportRetryManager();
    // Phones that ever had a delayed request; the index gives the message id (index + 200).
    public static final ArrayList<String> retryPhones = new ArrayList<>();
    public static final ConcurrentHashMap<String, Integer> pendingRetries = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Integer, String> retryKeys = new ConcurrentHashMap<>();
    private static final int MAX_RETRY = 3;
    private static final long FIRST_DELAY_MS = 30_000L;

    public volatile Handler delayHandler;
    public volatile Handler retryHandler;

    public static int messageIdOf(String phone) {
        int index = retryPhones.indexOf(phone);
        return index < 0 ? -1 : index + 200;
    }

    /** Binds the phone again later with the same arguments (RetryTask 0). */
    public void addBindRetry(String pushToken, String phone, String imsi, String auth, String bindType) {
        Bundle data = new Bundle();
        data.putString("pushToken", pushToken);
        data.putString("phone", phone);
        data.putString("imsi", imsi);
        data.putString("auth", auth);
        data.putString("bindType", bindType);
        schedule(phone + "_bind", data);
    }

    /** Asks for a new verification code for the phone later (RetryTask 1). */
    public void requestVCodeAgain(String phone, String imsi) {
        Bundle data = new Bundle();
        data.putString("phone", phone);
        data.putString("imsi", imsi);
        schedule(phone, data);
    }

    /** Drops the retries of the phone (after a request that must not be repeated). */
    public void removeRetry(String phone, String imsi) {
        Logger2.get("ReportRetryManager").info("removeRetry");
        clearRetry(phone);
    }

    /** Drops the bind and code retries of the phone and their counts. */
    public void clearRetry(String phone) {
        if (phone == null) {
            return;
        }
        for (String key : new String[]{phone, phone + "_bind"}) {
            pendingRetries.remove(key);
            Handler handler = retryHandler;
            if (handler != null) {
                handler.removeMessages(whatOf(key));
            }
        }
    }

    private static synchronized int whatOf(String key) {
        for (Map.Entry<Integer, String> entry : retryKeys.entrySet()) {
            if (entry.getValue().equals(key)) {
                return entry.getKey();
            }
        }
        int what = retryKeys.size() + 1;
        retryKeys.put(what, key);
        return what;
    }

    private synchronized void schedule(String key, Bundle data) {
        if (data.getString("phone") == null) {
            return;
        }
        int count = pendingRetries.getOrDefault(key, 0);
        if (count >= MAX_RETRY) {
            Logger2.get("ReportRetryManager").warn("retry limit reached");
            return;
        }
        pendingRetries.put(key, count + 1);
        if (retryHandler == null) {
            HandlerThread thread = HandlerThreadFactory.newThread("ReportRetry");
            thread.start();
            retryHandler = new ReportRetryHandler(thread.getLooper());
        }
        int what = whatOf(key);
        long delay = FIRST_DELAY_MS << count;
        Logger2.get("ReportRetryManager").info("retry " + (count + 1) + " in " + delay + " ms");
        retryHandler.removeMessages(what);
        Message message = retryHandler.obtainMessage(what);
        message.setData(data);
        retryHandler.sendMessageDelayed(message, delay);
    }
}
