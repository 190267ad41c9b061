/*
 * Releases resources either at once on the calling thread or by posting them to a main-looper
 * Handler whose callback releases them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadDispatcher {

    public final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback());

    public boolean running;

    public synchronized void runOrPost(Resource<?> resource, boolean onlyOnMainThread) {
        // running is true only while a direct release is under way, so a release that calls back
        // in on the same thread is posted instead of nested.
        if (running || onlyOnMainThread) {
            handler.obtainMessage(1, resource).sendToTarget();
        } else {
            running = true;
            resource.release();
            running = false;
        }
    }

    public static final class MessageCallback implements Handler.Callback {

        private static final int MSG_COMPLETE = 1;

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_COMPLETE) {
                Resource<?> resource = (Resource<?>) message.obj;
                resource.release();
                return true;
            }
            return false;
        }
    }
}
