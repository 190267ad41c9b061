package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts delayed SDK work, by type: TYPE_MAIN runs on the main thread, every other type on the
 * dispatcher's own background thread. A task posted under a tag replaces one still pending under
 * the same tag, so a repeated schedule runs once.
 */
public final class TaskDispatcher {
    public static final int TYPE_MAIN = 1;
    private static volatile TaskDispatcher instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Handler workHandler;

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    private Handler workHandler() {
        if (workHandler == null) {
            synchronized (this) {
                if (workHandler == null) {
                    HandlerThread thread = new HandlerThread("TedTaskDispatcher");
                    thread.start();
                    workHandler = new Handler(thread.getLooper());
                }
            }
        }
        return workHandler;
    }

    public void postDelayed(int type, Runnable task, String tag, long delayMillis) {
        Handler handler = type == TYPE_MAIN ? mainHandler : workHandler();
        if (tag != null) {
            handler.removeCallbacksAndMessages(tag);
        }
        handler.postAtTime(task, tag, SystemClock.uptimeMillis() + Math.max(0L, delayMillis));
        Logger2.tag("TedTaskDispatcher").info("post " + tag + " type:" + type + " delay:" + delayMillis);
    }
}
