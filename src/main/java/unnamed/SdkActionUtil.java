/*
 * Creates the host's ISdkDoAction on first use by reflection on a fixed class name, caches it in a
 * volatile field and routes event reports and the dark-theme check through it.
 */
package unnamed;

import com.hihonor.linker.entry.api.stub.ISdkDoAction;

import java.util.Collections;

public final class SdkActionUtil {
    public static volatile ISdkDoAction sdkAction;

    public static ISdkDoAction getSdkAction() {
        if (sdkAction != null) return sdkAction;
        synchronized (SdkActionUtil.class) {
            if (sdkAction != null) return sdkAction;
            // If loading or constructing the class fails, the error is logged and null is
            // returned, and each later call tries again.
            try {
                ISdkDoAction action = (ISdkDoAction) Class.forName("com.smartsms.proxy.honor.HonorSmartSmsSdkDoAction").getConstructor().newInstance();
                if (sdkAction == null) {
                    sdkAction = action;
                }
            } catch (Throwable throwable) {
                Logger2.of("TedDoActionUtil").error("invokeInitCompleteCallback error:", throwable);
            }
        }
        return sdkAction;
    }

    /**
     * Reads only the cached field, so it stays false until getSdkAction has run once and after
     * onUnload clears it.
     */
    public static boolean isDarkTheme() {
        ISdkDoAction action = sdkAction;
        return action != null && action.getThemeStyle() == 1;
    }

    /**
     * The plug-in is unloading: the host hears the event, then the action is dropped, so a later
     * load looks it up again.
     */
    public static void onUnload(int event) {
        reportEvent(event);
        sdkAction = null;
    }

    public static void reportEvent(int who) {
        ISdkDoAction action = getSdkAction();
        if (action != null) {
            action.onEventCallback(who, Collections.emptyMap());
        } else {
            Logger2.of("TedDoActionUtil").info("sdkAction is null");
        }
    }
}
