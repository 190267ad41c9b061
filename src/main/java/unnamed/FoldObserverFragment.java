/*
 * Activity that applies the fold-screen orientation on creation and keeps a FoldObserver
 * registered as a ContentObserver on its uri until onDestroy unregisters it.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

public class FoldObserverFragment extends androidx.fragment.app.FragmentActivity {
    public FoldObserver foldObserver;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FoldScreenOrientation.applyOrientation(this);
        this.foldObserver = new FoldObserver(this);
        Logger2.of("FoldObserver").info("register");
        Uri uri = this.foldObserver.uri;
        // With a null uri nothing is registered, and onDestroy checks the same field and skips
        // unregistering too.
        if (uri != null) {
            ContentResolver contentResolver = this.foldObserver.context.getContentResolver();
            contentResolver.registerContentObserver(uri, false, this.foldObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FoldObserver foldObserver2 = this.foldObserver;
        if (foldObserver2 != null) {
            Logger2.of("FoldObserver").info("unregister");
            Uri uri = foldObserver2.uri;
            if (uri != null) {
                ContentResolver contentResolver = foldObserver2.context.getContentResolver();
                contentResolver.unregisterContentObserver(foldObserver2);
            }
        }
    }
}
