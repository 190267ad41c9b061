package unnamed;

import java.util.Map;

/**
 * A step on a shared map, run through the gate that guards it (for example when the SDK releases
 * the top-number cache). kind 1 empties the map; any other kind is only logged.
 */
public final class MapTask implements Runnable {
    public final Map map;
    public final int kind;

    public MapTask(Map map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                Logger2.tag("TedSdk").info("clear cache, size:" + this.map.size());
                this.map.clear();
                return;
            default:
                Logger2.tag("TedSdk").warn("unknown map task:" + this.kind);
        }
    }
}
