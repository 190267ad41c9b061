package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public final class CircleCropTransform extends BitmapTransformation {
    /**
     * These bytes go into the disk cache key. Changing them makes every circle crop that is
     * already cached miss.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(Key.CHARSET);

    /**
     * 将 Bitmap 转换为圆形
     *
     * @param pool 从内存池中获取可用的Bitmap对象
     * @param toTransform 要转换成圆形的源 Bitmap 对象
     * @param outWidth 转换后生成的圆形 Bitmap 的宽度
     * @param outHeight 转换后生成的圆形 Bitmap 的高度
     * @return 返回一个新的圆形的 Bitmap 对象
     */
    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // 定义变量，用于存储绘制的临时 Bitmap 对象
        Bitmap mAlphaSafeBitmap;
        // 定义变量，用于存储绘制的矩形区域
        RectF destRect;
        // 返回的圆形 Bitmap 对象
        Bitmap mutableBitmap;
        Paint defaultPaint = BitmapDrawHelper.DEFAULT_PAINT;


        // 获取 outWidth 和 outHeight 中较小的值的
        int diameter = Math.min(outWidth, outHeight);
        // 圆形半径
        float mRadius = diameter / 2f;


        int toTransformWidth = toTransform.getWidth(); // 源 Bitmap 的宽度
        int toTransformHeight = toTransform.getHeight(); // 源 Bitmap 的高度
        // 计算缩放比例，使得 Bitmap 能够铺满圆形区域
        float scale = Math.max(diameter / (float) toTransformWidth, diameter / (float) toTransformHeight);
        float mScaledWidth = scale * toTransformWidth; // 缩放后的宽度
        float mScaledHeight = scale * toTransformHeight; // 缩放后的高度
        float mLeft = (diameter - mScaledWidth) / 2; // 缩放后的 X 坐标（居中）
        float mTop = (diameter - mScaledHeight) / 2; // 缩放后的 Y 坐标（居中）
        destRect = new RectF(mLeft, mTop, mLeft + mScaledWidth, mTop + mScaledHeight); // 将缩放后的 Bitmap 绘制到圆形 Bitmap 的正中央


        mAlphaSafeBitmap = BitmapDrawHelper.getAlphaSafeBitmap(pool, toTransform);

        // F16 sources keep their precision. Every other config becomes ARGB_8888 so that the
        // corners can be transparent.
        Bitmap.Config safeConfig = Bitmap.Config.RGBA_F16.equals(toTransform.getConfig())
                ? Bitmap.Config.RGBA_F16
                : Bitmap.Config.ARGB_8888;


        // 获取一个新的 Bitmap 对象作为绘制的目标，宽高均为 diameter，颜色模式为 RGBA_F16 或 ARGB_8888（视情况而定）
        mutableBitmap = pool.get(diameter, diameter, safeConfig);
        // This is set explicitly because the pixels outside the circle must be transparent.
        mutableBitmap.setHasAlpha(true); // 设置图片具有透明度


        // Drawing with the shared paints happens under the shared lock. The unlock is in finally,
        // so a failed draw never leaves the lock held.
        BitmapDrawHelper.LOCK.lock(); // 加锁
        try {
            Canvas canvas = new Canvas(mutableBitmap); // 创建一个 Canvas，将 mutableBitmap 作为绘制目标
            // The circle is drawn first and the bitmap is combined with it. Swapping the two calls
            // changes the output.
            canvas.drawCircle(mRadius, mRadius, mRadius, BitmapDrawHelper.CIRCLE_PAINT); // 绘制圆形区域
            canvas.drawBitmap(mAlphaSafeBitmap, null, destRect, BitmapDrawHelper.BITMAP_PAINT); // 将缩放后的Bitmap绘制到圆形区域的正中央
            // Detaches the canvas before the bitmap is returned.
            canvas.setBitmap(null); // 解除 Canvas 与 Bitmap 的绑定
        } finally {
            BitmapDrawHelper.LOCK.unlock(); // 释放锁
        }
        // 如果mAlphaSafeBitmap不等于toTransform，说明生成了临时副本，因此需要将 mAlphaSafeBitmap 回收
        if (!mAlphaSafeBitmap.equals(toTransform)) pool.put(mAlphaSafeBitmap);

        return mutableBitmap; // 返回生成的圆形 Bitmap 对象
    }


    /**
     * All instances are interchangeable, so this equality and the constant hash keep memory cache
     * keys matching.
     */
    @Override public final boolean equals(Object o) { return o instanceof CircleCropTransform; }

    @Override public final int hashCode() { return 1101716364; }

    @Override public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
