package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Watches the fold state of a fold-screen device for one plug-in page (FoldObserverFragment) and
 * re-applies the page's orientation lock when it changes (FoldScreenOrientation).
 */
public final class FoldObserver extends ContentObserver {
    /** The page; the observer is registered and unregistered through its content resolver. */
    public final Context context;
    /** The fold-state setting, or null on a device without the fold-screen interface. */
    public final Uri uri;

    public FoldObserver(Activity activity) {
        super(new Handler(Looper.getMainLooper()));
        this.context = activity;
        this.uri = FoldScreenOrientation.isFoldScreenSupported()
                ? Settings.Global.getUriFor("hn_fold_screen_state") : null;
    }

    @Override
    public void onChange(boolean selfChange) {
        Logger2.of("FoldObserver").info("fold state changed");
        FoldScreenOrientation.applyOrientation((Activity) context);
    }
}
