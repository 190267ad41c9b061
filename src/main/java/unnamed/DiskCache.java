package unnamed;

import java.io.File;

public interface DiskCache {

    void write(CacheKey cacheKey, ResourceStore resourceStore);

    File resolveFile(CacheKey cacheKey);
}
