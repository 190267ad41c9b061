package unnamed;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of the parser resources under files/teddata/bls/: the current version (store) and the
 * version unpacked next to it that waits to become current (pendingVersion, the build time from
 * the archive name, in directory pendingVersionNumber).
 */
public final class ResourceState {
    public static final ExpiringLock initGate = new ExpiringLock("KVResManager", false);
    public static volatile File resDir;
    public static volatile VersionStore store;
    public static volatile long pendingVersion;
    public static volatile int pendingVersionNumber;
    /** Set from an update's unzip until the engine's reload of that directory has answered. */
    public static final AtomicBoolean reloading = new AtomicBoolean();

    /**
     * The build time in a resource archive name: its leading digits, for example 20240601120000
     * in "20240601120000_baolongconfig.zip". A name without leading digits gives -1.
     */
    public static long parseVersion(String fileName) {
        if (fileName == null) {
            return -1L;
        }
        int end = 0;
        while (end < fileName.length() && Character.isDigit(fileName.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return -1L;
        }
        try {
            return Long.parseLong(fileName.substring(0, end));
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * Makes the pending version current and deletes the directory it replaces.
     */
    public static synchronized void saveVersion() {
        VersionStore versionStore = store;
        int oldNumber = versionStore.versionNumber;
        try {
            versionStore.save(pendingVersionNumber, pendingVersion);
        } catch (Exception e) {
            Logger2.getLogger("KVResManager").error("save res version error:", e);
            return;
        }
        if (oldNumber != pendingVersionNumber) {
            File oldDir = new File(resDir, String.valueOf(oldNumber));
            if (oldDir.exists()) {
                FileUtils.deleteDirContents(oldDir);
                oldDir.delete();
            }
        }
        Logger2.getLogger("KVResManager").info("res version now " + pendingVersion + " in dir " + pendingVersionNumber);
    }

    /** The engine loaded the pending version: it becomes current. */
    public static void markReady() {
        saveVersion();
    }
}
