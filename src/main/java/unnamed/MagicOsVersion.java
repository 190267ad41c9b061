/*
 * Reads the MagicOS major version from Build.MAGIC_VERSION and caches it in a static field, where
 * -1 means not yet known.
 */
package unnamed;

import com.hihonor.android.os.Build;

/**
 * Magic OS version
 */
public final class MagicOsVersion {
    public static int cachedVersion = -1;

    /**
     * get magic os version
     *
     * @return version
     */
    public static int getMagicOsVersion() {
        if (cachedVersion < 0) {
            try {
                String str = Build.MAGIC_VERSION;
                // Takes the digits between "MagicOS_" and the next dot, so "MagicOS_8.0" gives 8.
                // Without the marker or a dot, the cache stays -1 and parsing repeats on the next
                // call.
                int index = str.indexOf("MagicOS_");
                if (index >= 0) {
                    index += "MagicOS_".length();
                    String str2 = str.substring(index);
                    int dotIndex = str2.indexOf('.');
                    if (dotIndex > 0) {
                        cachedVersion = Integer.parseInt(str2.substring(0, dotIndex));
                    }
                }
            } catch (Throwable e) {
                // Any failure, such as a null value or a non-numeric major part, fixes the cache
                // at 0.
                cachedVersion = 0;
            }
        }
        return cachedVersion;
    }
}
