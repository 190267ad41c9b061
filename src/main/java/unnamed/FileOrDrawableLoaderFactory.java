/*
 * Width, height and options are ignored; the key is only cast and wrapped, and handles accepts
 * every key for both types.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Wraps a {@link File} (type 0) or a {@link Drawable} (other types) as a resource.
 */
public final class FileOrDrawableLoaderFactory implements ResourceDecoder {

    /**
     * 0 selects the File path; any other value selects the Drawable path.
     */
    public final int type;

    public FileOrDrawableLoaderFactory(int type) {
        this.type = type;
    }

    @Override
    public final GifResource load(Object key, int width, int height, DecodeOptions options) {
        switch (type) {
            case 0:
                return new BytesResource((File) key);
            default:
                Drawable drawable = (Drawable) key;
                // A null Drawable yields null instead of a resource, while in type 0 the cast File
                // is passed to BytesResource as it is.
                if (drawable != null) {
                    return new DrawableResource(drawable, 1);
                }
                return null;
        }
    }

    @Override
    public final boolean handles(Object key, DecodeOptions options) {
        switch (type) {
            case 0:
                return true;
            default:
                return true;
        }
    }

}
