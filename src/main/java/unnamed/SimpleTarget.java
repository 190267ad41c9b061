package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Base image target that always reports Integer.MIN_VALUE for both width and height and keeps the
 * current request. All lifecycle, load-start and load-failure callbacks do nothing, and only
 * onLoadStarted can be overridden.
 */
public abstract class SimpleTarget<T> implements ImageTarget<T> {
    public final int height;
    public final int width;
    public Playback request;

    public SimpleTarget(int width) {
        // The check is made on the fixed MIN_VALUE pair, so the exception is thrown only if
        // isValidSize rejects that pair, whatever argument was passed.
        if (!BitmapUtils.isValidSize(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            StringBuilder sb = new StringBuilder();
            sb.append(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: "
            );
            sb.append(Integer.MIN_VALUE);
            sb.append(" and height: ");
            sb.append(Integer.MIN_VALUE);
            throw new IllegalArgumentException(sb.toString());
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(Size cb) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void removeCallback(Size cb) {
        // Answers the size callback at once with the stored MIN_VALUE dimensions.
        cb.onSizeReady(this.width, this.height);
    }

    @Override
    public final void setRequest(Playback request) {
        this.request = request;
    }

    @Override
    public final Playback getRequest() {
        return this.request;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
    }
}
