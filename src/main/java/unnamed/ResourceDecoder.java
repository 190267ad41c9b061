/*
 * handles checks a source and its options; decode turns the source into a Resource of the
 * requested size.
 */
package unnamed;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {

    boolean handles(T source, DecodeOptions options) throws IOException;

    Resource<Z> decode(T source, int width, int height, DecodeOptions options)
        throws IOException;
}
