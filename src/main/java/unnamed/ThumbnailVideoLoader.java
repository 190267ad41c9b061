/*
 * A Glide model loader for media Uris with a video path segment. It produces load data only for
 * small targets, at most 512 by 384, and only when the decode options carry a duration of -1. The
 * load data is keyed on the Uri and fetches a thumbnail through the content resolver; in every
 * other case buildLoadData returns null. The Factory builds a new loader on each build call and
 * ignores its argument.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class ThumbnailVideoLoader implements ModelLoader {
    public final Context context;

    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(GlideContext multiFactory) {
            return new ThumbnailVideoLoader(this.context);
        }
    }

    public ThumbnailVideoLoader(Context context) {
        // Keeps the application context, so the loader does not hold on to a shorter-lived context
        // passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        return SmsUtils.isMediaUri(uri) && uri.getPathSegments().contains("video");
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, DecodeOptions options) {
        Uri uri = (Uri) model;
        // Integer.MIN_VALUE, Glide's original-size marker, is rejected. For example, 512x384
        // passes, while 513x384 returns null.
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
            Long duration = options.get(VideoOptions.duration);
            // Any duration other than -1, or none at all, returns null.
            if (duration != null && duration.longValue() == -1) {
                ValueSignature signature = new ValueSignature(uri);
                Object projection = ThumbnailFetcher.VideoQuery.PROJECTION;
                return new ModelLoader.LoadData<>(signature, ThumbnailFetcher.create(this.context, uri, new ThumbnailFetcher.VideoQuery(this.context.getContentResolver())));
            }
        }
        return null;
    }
}
