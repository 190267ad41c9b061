package com.hihonor.adsdk.base.dialog;

import android.widget.PopupWindow;

import com.hihonor.adsdk.common.log.LogUtil;

/**
 * Stand-in for an internal class of the Honor ad SDK (the SDK is not part of this project); the
 * shortened name is kept as the in-tree callers spell it. The SDK's pop-up tip: when its countdown ends (code 0) it is dismissed.
 */
public class a {
    public static void a(a tip, PopupWindow.OnDismissListener onDismiss, int code, long value, int extra) {
        LogUtil.info("AdTip", "tip event code:" + code + " value:" + value + " extra:" + extra);
        if (code == 0 && onDismiss != null) {
            onDismiss.onDismiss();
        }
    }
}
