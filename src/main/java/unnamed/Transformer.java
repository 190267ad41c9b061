package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * Converts a Resource of Z into one of R under the given options.
 */
public interface Transformer<Z, R> {
    Resource<R> transform(Resource<Z> resource, Options options);
}
