@file:JvmName("DrawableUtilsKt")

package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

fun decodeSampled(bytes: ByteArray, resources: Resources, offset: Int, length: Int): RoundedBitmapDrawable? {
    try {
        val options = BitmapFactory.Options()
        // This pass only reads the image size and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bytes, offset, length, options)

        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1

        // The sample size doubles while both half-sides stay at least 240. For 1000x800, the
        // halves are 500x400. Size 2 gives 250x200, and 200 < 240, so the loop stops at 2 and
        // decodes 500x400.
        if (width != 0 && height != 0 && (width > 240 || height > 240)) {
            val halfWidth = width / 2
            val halfHeight = height / 2
            while (halfWidth / inSampleSize >= 240 && halfHeight / inSampleSize >= 240) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        val bitmap =
            BitmapFactory.decodeByteArray(bytes, offset, length, options)
        if (bitmap != null) {
            val drawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
            drawable.isCircular = true
            // setCircular already marks the gravity to be applied again.
            val bitmapShader: BitmapShader? = drawable.paint.shader as BitmapShader?
            val bitmapPaint: Paint = drawable.paint
            // Half the shorter side, so a square image becomes a full circle.
            drawable.cornerRadius = (minOf(drawable.intrinsicWidth, drawable.intrinsicHeight) / 2).toFloat()
            bitmapPaint.setShader(bitmapShader)
            drawable.invalidateSelf()
            return drawable
        }
    } catch (t: Throwable) {
        // Undecodable data yields no drawable.
    }
    // Reached when decoding returns null or any Throwable, including out-of-memory, is thrown.
    return null
}
/**
 * i == 3 sets all corners. With 1, the first four floats change, which are the top-left and
 * top-right x/y pairs. With 2, the last four change, the bottom corners. Any other value changes
 * nothing.
 */
fun setCornerRadii(
    drawable: Drawable?,
    f: Float,
    i: Int
) {
    if (drawable is GradientDrawable) {
        if (i == 3) {
            drawable.cornerRadius = f
        } else {
            val cornerRadii = drawable.cornerRadii
                ?: kotlin.FloatArray(8) { drawable.cornerRadius }
            when (i) {
                1 -> {
                    for (i in 0..3) {
                        cornerRadii[i] = f
                    }
                    drawable.cornerRadii = cornerRadii
                }
                2 -> {
                    for (i in 4..7) {
                        cornerRadii[i] = f
                    }
                    drawable.cornerRadii = cornerRadii
                }
            }
        }
    } else if (drawable is StateListDrawable) {
        for (index in 0 until drawable.getStateCount()) {
            val stateDrawable = drawable.getStateDrawable(index)
            if (stateDrawable != null) {
                setCornerRadii(stateDrawable, f, i)
            }
        }
    }
}

fun Drawable.toBitmap(): Bitmap {
    // A drawable without an intrinsic size reports -1, and createBitmap then throws.
    val bitmap = Bitmap.createBitmap(
        /* width = */ intrinsicWidth,
        /* height = */ intrinsicHeight,
        /* config = */ Bitmap.Config.ARGB_8888
    )

    bitmap.setHasAlpha(true)
    val canvas = Canvas(bitmap)
    // This overwrites the drawable's existing bounds.
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    draw(canvas)
    return bitmap
}
