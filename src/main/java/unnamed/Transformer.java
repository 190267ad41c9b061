package unnamed;

/**
 * Converts a GifResource of Z into one of R under the given options.
 */
public interface Transformer<Z, R> {
    GifResource<R> transform(GifResource<Z> resource, DecodeOptions options);
}
