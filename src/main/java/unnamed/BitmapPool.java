/*
 * Contract for a bitmap pool: fetch a bitmap by size and config, hand one back, and trim or clear
 * held memory.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {

    Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config);

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    void putBitmap(Bitmap bitmap);

    void trimMemory(int level);

    void clearMemory();
}
