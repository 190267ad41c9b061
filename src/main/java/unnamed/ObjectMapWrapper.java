package unnamed;

import java.util.HashMap;
import java.util.Objects;

/**
 * A map of named values; EMPTY_WRAPPER is the shared instance for "no values".
 */
public final class ObjectMapWrapper {
    public static final ObjectMapWrapper EMPTY_WRAPPER = new ObjectMapWrapper(new ObjectMap());

    public final ObjectMap map;

    public ObjectMapWrapper(ObjectMap map) {
        this.map = map;
    }

    public static final class ObjectMap extends HashMap<String, Object> {
        /** Drops the entries that hold no value. */
        public void trim() {
            values().removeIf(Objects::isNull);
        }
    }
}
