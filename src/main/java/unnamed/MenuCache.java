package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The overseas listeners registered under a tag (UpdaterLog), so a screen's listener can be
 * dropped when the screen goes: the bottom menu ("TedMenu") registers here and ActivityTracker
 * removes it when the compose screen is destroyed. Listeners are held weakly, as in UpdaterLog.
 */
public final class MenuCache {
    private static final Map<String, WeakReference<UpdaterLog.OverseasListener>> byTag = new HashMap<>();

    private MenuCache() {
    }

    /** Registers the listener with UpdaterLog under tag, replacing the one that tag had. */
    public static void register(String tag, UpdaterLog.OverseasListener listener) {
        remove(tag);
        synchronized (byTag) {
            byTag.put(tag, new WeakReference<>(listener));
        }
        UpdaterLog.register(tag, listener);
    }

    /** Stops the listener of tag from hearing overseas changes. */
    public static void remove(String tag) {
        WeakReference<UpdaterLog.OverseasListener> ref;
        synchronized (byTag) {
            ref = byTag.remove(tag);
        }
        UpdaterLog.OverseasListener listener = ref == null ? null : ref.get();
        synchronized (UpdaterLog.receivers) {
            Iterator<WeakReference<UpdaterLog.OverseasListener>> it = UpdaterLog.receivers.iterator();
            while (it.hasNext()) {
                UpdaterLog.OverseasListener registered = it.next().get();
                // Cleared references go too.
                if (registered == null || registered == listener) {
                    it.remove();
                }
            }
        }
    }
}
