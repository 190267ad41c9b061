/*
 * Methods exposed to WebView JavaScript for a privacy page. jumpOOBE opens the Privacy Center
 * activity in com.hihonor.systemmanager from the referenced activity. needReadMore tells the page
 * whether the device identifies itself as HONOR.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

public final class SystemManagerLauncher {
    /**
     * A weak reference does not keep the activity alive; a null or cleared reference makes
     * jumpOOBE do nothing.
     */
    public WeakReference<Activity> activityRef;

    @JavascriptInterface
    public void jumpOOBE() {
        try {
            WeakReference<Activity> weakReference = this.activityRef;
            if (weakReference != null) {
                Activity activity = (Activity) weakReference.get();
                if (activity != null) {
                    Intent intent = new Intent();
                    // Explicit component, so the launch fails instead of showing a chooser when
                    // the package or activity is absent.
                    intent.setComponent(new ComponentName("com.hihonor.systemmanager", PrivacyCenterActivityResolver.PRIVACY_CENTER_ACTIVITY));
                    activity.startActivity(intent);
                }
            }
        } catch (SecurityException | ActivityNotFoundException e) {
            // A missing or protected activity is only logged, so the JavaScript call returns
            // normally.
            Log.e("PrivacyJsInterface", e.getMessage(), e);
        }
    }

    // True only when both the brand and the manufacturer property read "HONOR".
    @JavascriptInterface
    public boolean needReadMore() {
        String tag = SystemPropertyReader.CLASS_NAME;
        // The comparison is case-sensitive, so a value of "Honor" yields false.
        return SystemPropertyReader.get("ro.product.brand").equals("HONOR") && SystemPropertyReader.get("ro.product.manufacturer").equals("HONOR");
    }
}
