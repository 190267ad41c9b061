/*
 * A BitmapProvider that pools nothing: both get methods allocate a new bitmap on each call,
 * putBitmap recycles the bitmap it is given, and the trim and clear calls do nothing.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapPoolImpl implements BitmapProvider {

    @Override
    public final Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public final void trimMemory(int i) {

    }

    @Override
    public final void clearMemory() {

    }

    @Override
    public final Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void putBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

}
