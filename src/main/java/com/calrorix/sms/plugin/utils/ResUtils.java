/*
 * Looks up drawables, colors, strings and dimensions for a plugin that runs inside a host app,
 * using static fields shared by all callers. initContext and initResMapper must run first.
 * Host-first methods translate a host resource id through hostResMapper and use the host resource
 * when that works. They fall back to the plugin's own resource id when the mapped id is not usable
 * or the lookup throws. Plugin-only getters return 0 or null while no plugin context is set.
 */
package com.calrorix.sms.plugin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import unnamed.ServiceRespMapper;
import unnamed.Logger2;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public class ResUtils {
    private static final String TAG = "TedResUtils";

    /**
     * Lint is suppressed because a static Context is held; initContext stores the application
     * context here.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context hostContext;

    /**
     * Resources and theme of the context given to initContext, used by the overloads that take no
     * Context.
     */
    private static Resources hostRes;

    private static Resources.Theme hostTheme;

    @SuppressLint("StaticFieldLeak")
    private static Context pluginContext;

    private static com.hihonor.linker.entry.api.stub.IResourcesUtil hostResMapper;

    public static Drawable getDrawable(Context context, int hostResId, int plugResId) {
        try {
            // A null hostResMapper throws NullPointerException here, which is caught and leads to
            // the plugin fallback.
            int hostId = hostResMapper.getResourceId(hostResId);
            if (hostId > 0) {
                return ResourcesCompat.getDrawable(context.getResources(), hostId, context.getTheme());
            }
        } catch (Throwable e) {
            ServiceRespMapper.logError("getDrawable v2 error:", e, Logger2.withTag(TAG));
        }

        // The fallback is outside the try, so a null pluginContext or a missing plugin resource
        // throws to the caller.
        return ContextCompat.getDrawable(pluginContext, plugResId);
    }

    /**
     * Uses the host resources and theme captured at init instead of a caller's context.
     */
    public static Drawable getDrawable(int hostResId, int plugResId) {
        try {
            int hostId = hostResMapper.getResourceId(hostResId);
            if (hostId > 0) {
                return ResourcesCompat.getDrawable(hostRes, hostId, hostTheme);
            }
        } catch (Throwable e) {
            ServiceRespMapper.logError("getDrawable error:", e, Logger2.withTag(TAG));
        }

        return ContextCompat.getDrawable(pluginContext, plugResId);
    }

    /**
     * 获取插件中的颜色资源
     */
    public static int getPluginColor(int resId) {

        Context context = pluginContext;
        if (context == null) {
            return 0;
        }

        int color = 0;
        try {
            // 0 is returned when the color cannot be read, which is also the value of fully
            // transparent black.
            color = ContextCompat.getColor(context, resId);
        } catch (Throwable e) {
            ServiceRespMapper.logError("getPluginColor error:", e, Logger2.withTag(TAG));
        }
        return color;
    }

    /**
     * 获取插件中的尺寸资源
     */
    public static int getPluginDimension(int resId) {
        Context context = pluginContext;
        if (context == null) {
            return 0;
        }

        int dimension = 0;
        try {
            dimension = context.getResources().getDimensionPixelSize(resId);
        } catch (Throwable e) {
            ServiceRespMapper.logError("getPluginColor error:", e, Logger2.withTag(TAG));
        }
        return dimension;
    }

    /**
     * 获取插件中的Drawable
     */
    public static Drawable getPluginDrawable(int resId) {
        Context context = pluginContext;
        if (context == null) {
            return null;
        }

        // Not wrapped in a try, so a missing resource id throws to the caller.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return drawable;
    }

    public static String getPluginString(int hostResId, int plugResId) {
        String plugin;
        // Prefers the host's string. Without the positive-id check used elsewhere, an unmapped id
        // makes getString throw, which falls through to the plugin string; "" is returned when
        // neither context is set.
        if (hostContext != null) {
            try {
                // 优先从宿主获取文字
                int hostId = hostResMapper.getResourceId(hostResId);
                plugin = hostContext.getResources().getString(hostId);
                return plugin;
            } catch (Throwable e) {
                ServiceRespMapper.logError("getPluginString error:", e, Logger2.withTag(TAG));
            }
        }

        if (pluginContext != null) {
            plugin = pluginContext.getString(plugResId);
            return plugin;
        }
        return "";
    }

    /**
     * 获取主题属性对应的颜色
     */
    public static int getSystemAttrColor(Context context, int resID) {
        int cValue = 0;
        try {
            TypedValue typedValue = new TypedValue();
            // Only the attribute's resource id is used, so an attribute that does not resolve to a
            // color resource makes getColor throw, and 0 is returned.
            context.getTheme().resolveAttribute(resID, typedValue, true);
            cValue = ContextCompat.getColor(context, typedValue.resourceId);
        } catch (Throwable e) {
            ServiceRespMapper.logError("getSystemAttrColor error:", e, Logger2.withTag(TAG));
        }
        return cValue;
    }

    public static void initContext(Context hostContext, Context pluginContext) {
        // The host context is stored as its application context, while resources and theme come
        // from the passed context itself.
        ResUtils.hostContext = hostContext.getApplicationContext();
        ResUtils.hostRes = hostContext.getResources();
        ResUtils.hostTheme = hostContext.getTheme();
        ResUtils.pluginContext = pluginContext;
    }

    public static void initResMapper(com.hihonor.linker.entry.api.stub.IResourcesUtil resMapper) {
        hostResMapper = resMapper;
    }

    public static void setTextColor(Context context, TextView view, int hostResId, int plugResId) {
        try {
            int hostId = hostResMapper.getResourceId(hostResId);
            if (hostId > 0) {
                // Resolves the mapped host id against the given context's resources and theme
                // rather than those captured at init.
                view.setTextColor(ResourcesCompat.getColorStateList(context.getResources(), hostId, context.getTheme()));
                return;
            }

        } catch (Throwable e) {
            ServiceRespMapper.logError("setTextColor context error:", e, Logger2.withTag(TAG));
        }

        view.setTextColor(ContextCompat.getColorStateList(pluginContext, plugResId));
    }

    public static void setTextColor(TextView view, int hostResId, int plugResId) {
        try {
            int hostId = hostResMapper.getResourceId(hostResId);
            if (hostId > 0) {
                view.setTextColor(ResourcesCompat.getColorStateList(hostRes, hostId, hostTheme));
                return;
            }
        } catch (Throwable e) {
            ServiceRespMapper.logError("setTextColor error:", e, Logger2.withTag(TAG));
        }

        view.setTextColor(ContextCompat.getColorStateList(pluginContext, plugResId));
    }

    public static ColorStateList textColorPrimary(Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        ColorStateList colorStateList = typedArray.getColorStateList(typedArray.getIndex(0));
        // Recycling returns the array for reuse, so the color list is read before it.
        typedArray.recycle();
        return colorStateList;
    }
}
