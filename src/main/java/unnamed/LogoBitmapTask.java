package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * Decodes the logo stored at offset in logo.map (start in the high 32 bits, length in the low 31)
 * into a round drawable and keeps it in the logo cache under that offset. A logo already in the
 * cache is returned as it is; an offset outside the written data gives null. Runs under
 * NumberCache.logger (NumberCache.logoToDrawable).
 */
public final class LogoBitmapTask implements Supplier<Drawable> {
    public final long offset;
    public final String number;

    public LogoBitmapTask(long offset, String number) {
        this.offset = offset;
        this.number = number;
    }

    @Override
    public Drawable get() {
        if (!NumberCache.isValid(offset)) {
            return null;
        }
        synchronized (NumberCache.lock) {
            Drawable drawable = NumberCache.logoCache.get(offset);
            if (drawable != null) {
                return drawable;
            }
            int position = (int) (offset >> 32 & Integer.MAX_VALUE);
            int length = (int) (offset & Integer.MAX_VALUE);
            byte[] bytes = new byte[length];
            StringUtils2.readBytes(NumberCache.mappedBuffer, position, bytes);
            Resources resources = TedSdkLauncher.SdkRuntime.appContext.getResources();
            drawable = DrawableUtilsKt.decodeSampled(bytes, resources, 0, length);
            if (drawable == null) {
                Logger2.getLogger("TedNumCache").warn("decode logo failed:" + LogSanitizer.mask(number));
                return null;
            }
            NumberCache.logoCache.put(offset, drawable);
            return drawable;
        }
    }
}
