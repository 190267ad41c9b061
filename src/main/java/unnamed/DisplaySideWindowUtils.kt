/*
 * Window helpers for side-display mode that reach a platform LayoutParamsEx class by reflection,
 * plus a dp-to-pixel conversion. enableDisplaySideMode wraps the window's current attributes and
 * sets side mode 1 on the wrapper. applySafeInsetPadding asks the same class for the side region
 * of the given insets and copies its left safe inset into equal start and end padding. Each step
 * stops when a reflective call yields null, which leaves the window or the padding unchanged.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager

/**
 * 窗口工具类
 * 提供侧屏显示相关的窗口管理功能
 */
object DisplaySideWindowUtils {

    /**
     * 关联显示侧屏
     *
     * @param window 目标窗口
     */
    fun enableDisplaySideMode(window: Window) {
        val params = window.attributes
        val paramsExObj = ReflectionUtils.createInstance(
            "com.hihonor.android.view.WindowManagerEx\$LayoutParamsEx",
            arrayOf(WindowManager.LayoutParams::class.java),
            arrayOf<Any>(params)
        )
        if (paramsExObj != null) {
            ReflectionUtils.invokeInstanceMethod(
                paramsExObj,
                "setDisplaySideMode",
                arrayOf(Int::class.java),
                arrayOf<Any>(1)
            )
        }
    }

    /**
     * dp转px
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * 应用安全边距内边距
     *
     * @param container 容器视图
     * @param insets 原始 WindowInsets
     */
    fun applySafeInsetPadding(container: View, insets: WindowInsets) {
        // 反射操作 WindowManagerEx 获取安全区域
        val regionObj = ReflectionUtils.safeInvokeStaticMethod(
            "com.hihonor.android.view.WindowManagerEx\$LayoutParamsEx",
            "getDisplaySideRegion",
            arrayOf(WindowInsets::class.java),
            arrayOf<Any>(insets)
        )

        if (regionObj != null) {
            // 获取 Safe 区域的左边距
            val safeInsetsObj = ReflectionUtils.invokeInstanceMethod(
                regionObj,
                "getSafeInsets",
                emptyArray(),
                emptyArray()
            )

            if (safeInsetsObj != null) {
                // Padding changes only when left can be read; a null value keeps the current
                // padding.
                val leftSafe = ReflectionUtils.getFieldValue<Int?>(safeInsetsObj, "left")

                if (leftSafe != null) {
                    // A positive left inset is used for both start and end, so 24 gives padding
                    // 24, 0, 24, 0.
                    if (leftSafe > 0) {
                        // 有安全区域：按照非 0 的值来设置左右边距
                        container.setPaddingRelative(
                            leftSafe, 0, leftSafe, 0
                        )
                    } else {
                        // 无安全区域：左右边距设置为 0
                        container.setPaddingRelative(0, 0, 0, 0)
                    }
                }
            }
        }
    }
}
