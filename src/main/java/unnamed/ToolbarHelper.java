/*
 * Installs a toolbar as the host activity's action bar inside the view group's toolbar container,
 * and returns early if the container is absent. A toolbar already holding the plugin id is reused.
 * Otherwise one is built by reflection through a constructor cached in a static field, then given
 * that id so later calls find it instead of adding another. Background, title, up navigation and a
 * click listener are then applied to whichever toolbar was obtained.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toolbar;

import com.calrorix.sms.plugin.R;

import java.lang.reflect.Constructor;

public final class ToolbarHelper {
    public static Constructor<?> toolbarConstructor;

    public static void setupToolbar(Activity hostActivity, Activity activityContext,
                                    ViewGroup viewGroup, Integer backgroundColor, String title) {
        FrameLayout toolbarContainer = (FrameLayout) viewGroup.findViewById(R.id.toolbar_container_layout);
        if (toolbarContainer == null) {
            Logger2.LogBuilder log = Logger2.forTag("ToolbarEx");
            log.e("Not found toolbar container.");
            return;
        }

        Toolbar actionBarToolbar = (Toolbar) toolbarContainer.findViewById(R.id.plugin_tool_bar);

        if (actionBarToolbar == null) {
            // The constructor is resolved lazily. A failed lookup is logged and leaves the field
            // null, so the next call tries again.
            if (toolbarConstructor == null) {
                ClassLoader loader = ToolbarHelper.class.getClassLoader();

                try {
                    // Two class names are passed to the loader, the second built from a format
                    // string.
                    Class<?> toolbarCls = ReflectionInvoker.loadClass(loader,
                            "com.hihonor.android.widget.HwToolbar",
                            HonorUtil.formatPackageName("hu%si.android.widget.HwToolbar"));
                    toolbarConstructor = toolbarCls.getConstructor(Context.class);
                } catch (Throwable throwable) {
                    Logger2.LogBuilder log = Logger2.forTag("ToolbarEx");
                    UpdateCallbacks.logThrowable("find toolbar class error:",
                            throwable, log);
                }
            }

            Constructor<?> cns = toolbarConstructor;
            if (cns != null) {
                try {
                    // The toolbar is built with activityContext but becomes the action bar of
                    // hostActivity. It fills the container's width (-1) and wraps its height (-2).
                    // Failures are logged rather than thrown.
                    actionBarToolbar = (Toolbar) cns.newInstance((Object) activityContext);
                    actionBarToolbar.setId(R.id.plugin_tool_bar);
                    toolbarContainer.addView(actionBarToolbar,
                                             new FrameLayout.LayoutParams(-1, -2));
                } catch (Throwable throwable) {
                    Logger2.LogBuilder log = Logger2.forTag("ToolbarEx");
                    UpdateCallbacks.logThrowable("create toolbar error:",
                            throwable, log);
                }
            }
        }

        if (actionBarToolbar == null) {
            return;
        }

        // A transparent theme wins over the given color; a null color leaves the toolbar's
        // background unchanged.
        if (ThemeUtils.useTransparentBackground()) {
            actionBarToolbar.setBackgroundColor(0);
        } else if (backgroundColor != null) {
            actionBarToolbar.setBackgroundColor(backgroundColor);
        }

        hostActivity.setActionBar(actionBarToolbar);

        ActionBar actionBar = hostActivity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }

        actionBarToolbar.setNavigationOnClickListener(
                new ClickDispatcher3(10, hostActivity));
    }
}
