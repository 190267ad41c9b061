package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * A lock per key: acquire waits while another caller holds the same key (e.g. one phone number),
 * different keys never wait on each other. Each acquire must be paired with a release.
 */
public final class TagLabel<T> {
    public final String tag;
    private final Set<T> held = new HashSet<>();

    public TagLabel(String tag) {
        this.tag = tag;
    }

    public void acquire(T key) throws InterruptedException {
        synchronized (held) {
            while (held.contains(key)) {
                held.wait();
            }
            held.add(key);
        }
    }

    public void release(T key) {
        synchronized (held) {
            if (held.remove(key)) {
                held.notifyAll();
            } else {
                Logger2.tag(tag).warn("release without acquire");
            }
        }
    }
}
