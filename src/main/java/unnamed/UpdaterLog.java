package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Whether the phone is used overseas, as the host's SmartSmsUtils.isOverseas(Context) says
 * (reflected by SmartSmsApp under initGate), re-checked on every SIM state change; listeners hear
 * about each change. isOverseaSim tells it for one SIM slot by the SIM's operator (MCC 460 is
 * domestic).
 */
public final class UpdaterLog {
    private static final String TAG = "TedOverseasUtil";
    public static final ExpiringLock initGate = new ExpiringLock(TAG, false);
    public static volatile Method isOverseasMethod;
    public static volatile boolean overseas;
    public static volatile Context context;
    public static volatile BroadcastReceiver receiver;
    /** Who wants to hear about changes; held weakly so a dropped menu is not kept alive. */
    public static final List<WeakReference<OverseasListener>> receivers = new ArrayList<>();

    public interface OverseasListener {
        void onOverseasChanged(boolean overseas);
    }

    private UpdaterLog() {
    }

    /** Reads the host's answer; the SIM state receiver is registered on the SDK executor. */
    public static void checkOverseas(Context ctx) throws Exception {
        context = ctx;
        Method method = isOverseasMethod;
        overseas = method != null && Boolean.TRUE.equals(method.invoke(null, ctx));
        Logger2.tag(TAG).info("isOverseas:" + overseas);
        TedSdkLauncher.SdkRuntime.executor.submit(new StartupTask(ctx, 1));
    }

    /** False until initGate succeeded (no host answer counts as domestic). */
    public static boolean isOverseas() {
        if (!initGate.acquireWithTimeout(0L)) {
            return false;
        }
        try {
            return overseas;
        } finally {
            initGate.release();
        }
    }

    public static boolean isOverseaSim(int slotId) {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        if (ctx == null) {
            return false;
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            int subId = SimSlotMap.getSubId(slotId);
            if (subId >= 0 && Build.VERSION.SDK_INT >= 24) {
                tm = tm.createForSubscriptionId(subId);
            }
            String operator = tm.getSimOperator();
            if (TextUtils.isEmpty(operator) || operator.length() < 3) {
                return false;
            }
            return !"460".equals(operator.substring(0, 3));
        } catch (Throwable t) {
            Logger2.tag(TAG).warn("isOverseaSim error:" + t);
            return false;
        }
    }

    public static void register(String tag, OverseasListener listener) {
        synchronized (receivers) {
            receivers.add(new WeakReference<>(listener));
        }
        Logger2.tag(TAG).info("register listener:" + tag);
    }

    /** Registers the SIM state receiver once; with notify each change is passed to the listeners. */
    public static void registerReceiver(Context ctx, final boolean notify) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                boolean before = overseas;
                try {
                    Method method = isOverseasMethod;
                    overseas = method != null && Boolean.TRUE.equals(method.invoke(null, c));
                } catch (Throwable t) {
                    Logger2.tag(TAG).warn("check overseas error:" + t);
                    return;
                }
                if (notify && before != overseas) {
                    List<OverseasListener> listeners = new ArrayList<>();
                    synchronized (receivers) {
                        for (WeakReference<OverseasListener> ref : receivers) {
                            OverseasListener l = ref.get();
                            if (l != null) {
                                listeners.add(l);
                            }
                        }
                    }
                    for (OverseasListener l : listeners) {
                        l.onOverseasChanged(overseas);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
        if (Build.VERSION.SDK_INT >= 33) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, filter);
        }
    }

    /** Notes the teardown of a SIM-related part. */
    public static void log(String tag) {
        Logger2.tag(tag).info("release " + tag);
    }
}
