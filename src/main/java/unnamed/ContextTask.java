package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Work posted with a context. Kind 2 writes the app's baseline profile on a fresh background
 * thread, so the main thread only schedules it.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The pool has no core thread, so its single worker ends once the write is done.
        ThreadPoolExecutor executor = NamedExecutors.newExecutor("ProfileInstaller", 0, 1, 0L, TimeUnit.MILLISECONDS, false);
        Context appContext = this.context;
        executor.execute(() -> ProfileInstaller.writeProfile(appContext));
    }
}
