package unnamed;

import android.content.Context;
import android.view.View;

import com.calrorix.sms.feature.ui.action.SimpleActionLayout;

/**
 * Action layouts of the message list. init (when a conversation opens) starts the layout cache;
 * create takes a prebuilt layout from it, or builds one on the given context.
 */
public final class SimpleActionLayoutFactory {

    public static void init(Context context) {
        if (TedSdkLauncher.SdkRuntime.appContext == null) {
            Logger2.of("LayoutCache").warn("sdk context not set, layout cache not started");
            return;
        }
        LayoutRegistry.init();
    }

    public static SimpleActionLayout create(Context context) {
        View view = CardRegistry.get("SimpleAction");
        if (view instanceof SimpleActionLayout && view.getParent() == null) {
            return (SimpleActionLayout) view;
        }
        return new SimpleActionLayout(context);
    }
}
