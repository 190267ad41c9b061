package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.util.concurrent.locks.Lock;

/**
 * Paints, lock and alpha-safe copy for the bitmap transforms. The lock is Glide's own bitmap
 * drawing lock, so these draws are serialised with Glide's.
 */
public final class BitmapDrawHelper {
    public static final Paint DEFAULT_PAINT = new Paint(TransformationUtils.PAINT_FLAGS);
    public static final Paint CIRCLE_PAINT = new Paint(TransformationUtils.PAINT_FLAGS | Paint.ANTI_ALIAS_FLAG);
    // Keeps only the bitmap pixels that fall inside the shape already drawn.
    public static final Paint BITMAP_PAINT = new Paint(TransformationUtils.PAINT_FLAGS | Paint.ANTI_ALIAS_FLAG);
    public static final Lock LOCK = TransformationUtils.getBitmapDrawableLock();

    static {
        BITMAP_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /** Draws a shape into the canvas with the paint, inside the rectangle. */
    public interface Renderer {
        void draw(Canvas canvas, Paint paint, RectF rectF);
    }

    /**
     * The bitmap itself when it is ARGB_8888 or RGBA_F16; otherwise an ARGB_8888 copy from the
     * pool, which the caller puts back when done.
     */
    public static Bitmap getAlphaSafeBitmap(BitmapPool pool, Bitmap bitmap) {
        Bitmap.Config safeConfig = Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())
                ? Bitmap.Config.RGBA_F16
                : Bitmap.Config.ARGB_8888;
        if (safeConfig.equals(bitmap.getConfig())) {
            return bitmap;
        }
        Bitmap copy = pool.get(bitmap.getWidth(), bitmap.getHeight(), safeConfig);
        new Canvas(copy).drawBitmap(bitmap, 0, 0, null);
        return copy;
    }
}
