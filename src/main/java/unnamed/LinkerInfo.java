package unnamed;

import android.content.Context;

/**
 * What the host's linker offers the plug-in. The plug-in is linked when it runs inside the host
 * (not under its own package); version is the host build, the first six digits of its version
 * code (e.g. 802300123 gives 802300), read once when this class is first used, 0 when unknown.
 */
public final class LinkerInfo {
    private static final String OWN_PACKAGE = "com.hihonor.intelligentmessage";
    public static final int version = readVersion();

    private LinkerInfo() {
    }

    private static int readVersion() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return 0;
        }
        try {
            long code = PackageUtilsKt.getVersionCode(context);
            String digits = String.valueOf(code);
            return digits.length() > 6 ? Integer.parseInt(digits.substring(0, 6)) : (int) code;
        } catch (Throwable t) {
            Logger2.tag("LinkerInfo").warn("read linker version error:" + t);
            return 0;
        }
    }

    public static boolean isLinked() {
        Context context = AppContextHolder.getContext();
        return context != null && !OWN_PACKAGE.equals(context.getPackageName());
    }

    /** The IP message, IP AIM and request parts run only inside the host. */
    public static boolean isEnabled() {
        return isLinked();
    }

    public static boolean isReportEnabled() {
        return isEnabled() && Analytics.reportEnabled.get();
    }

    /** The host can deliver IP push messages: linked, and the device has the RCS service. */
    public static boolean isPushServiceSupported() {
        return isEnabled() && RcsUtils.isSupported();
    }
}
