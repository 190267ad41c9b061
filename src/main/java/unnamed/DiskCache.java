/*
 * Contract for a disk cache: put writes through a ResourceStore under a key, and get returns the
 * cached File.
 */
package unnamed;

import java.io.File;
import com.bumptech.glide.load.Key;

public interface DiskCache {

    void put(Key cacheKey, ResourceStore resourceStore);

    File get(Key cacheKey);
}
