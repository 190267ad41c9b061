package unnamed;

import android.content.Context;

import com.hihonor.linker.entry.ContextUtils;

/**
 * RCS (IP message) service state of the device.
 */
public final class RcsUtils {
    // Authority of the RCS chat store (content://rcsim/chat) that IP messages arrive through.
    private static final String RCS_AUTHORITY = "rcsim";

    /** The device has the RCS service: its chat store is there. */
    public static boolean isSupported() {
        Context context = ContextUtils.getHostContext();
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        return context != null && context.getPackageManager().resolveContentProvider(RCS_AUTHORITY, 0) != null;
    }

    /** The IP message service is switched on (intelligent_message_ip_msg_enabled). */
    public static boolean isRcsServiceConfigOn() {
        return SmartSmsPrefs.isIpMsgEnabled();
    }
}
