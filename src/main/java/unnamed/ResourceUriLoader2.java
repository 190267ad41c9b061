package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Mode 0 wraps another decoder and pairs its result with Resources. Mode 1 decodes
 * "android.resource" URIs and converts the drawable to a bitmap of the requested size using the
 * pool. The constructor fixes the mode.
 */
public final class ResourceUriLoader2 implements ResourceDecoder {
    public final int mode;
    public final ResourceDecoder loader;
    public final Object resourceSource;

    public ResourceUriLoader2(UriResourceLoader uriResourceLoader, BitmapPool bitmapPool) {
        mode = 1;
        loader = uriResourceLoader;
        resourceSource = bitmapPool;
    }

    @Override
    public final GifResource decode(Object obj, int i, int i2, DecodeOptions options) {
        try {
            switch (mode) {
                case 0:
                    GifResource decode = loader.decode(obj, i, i2, options);
                    // A null from the wrapped decoder passes through as null.
                    if (decode == null) {
                        return null;
                    }
                    return new DrawableResource2((Resources) resourceSource, decode);
                default:
                    Uri uri = (Uri) obj;
                    // Assumes a Uri input, a UriResourceLoader and a DrawableResource result; any
                    // other type throws ClassCastException.
                    GifResource c2 = ((UriResourceLoader) loader).decodeUri(uri, options);
                    if (c2 != null) {
                        return DrawableConverter.toBitmapResource((BitmapPool) resourceSource, (Drawable) ((DrawableResource) c2).get(), i, i2);
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        try {
            switch (mode) {
                case 0:
                    return loader.handles(obj, options);
                default:
                    return "android.resource".equals(((Uri) obj).getScheme());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ResourceUriLoader2(Resources resources, ResourceDecoder resourceDecoder) {
        mode = 0;
        resourceSource = resources;
        loader = resourceDecoder;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
