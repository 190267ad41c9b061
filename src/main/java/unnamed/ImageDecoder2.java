/*
 * Decodes an input into a resource in one of three modes chosen by decoderType. A ByteBuffer or a
 * ParcelFileDescriptor is wrapped in an image source that shares the sampler's parser list and
 * byte-array pool, then decoded by that sampler at the requested size. In any other mode, the
 * bitmap the input already holds is wrapped as a pooled resource from the bitmap cache. handles
 * tells whether the same mode accepts a source, and decode relies on the input and dependency
 * types matching the mode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ImageDecoder2 implements ResourceDecoder {

    /**
     * 0 and 1 pick the sampler paths, and any other value picks the bitmap passthrough, in both
     * decode and handles.
     */
    public final int decoderType;
    /**
     * Cast to BitmapSampler in modes 0 and 1 and to BitmapCache otherwise, so a mismatch only
     * shows as a ClassCastException when decode runs.
     */
    public final Object dependency;

    /**
     * Creates a new decoder instance.
     *
     * @param decoderType the type of decoder (0 for ByteBuffer decoder, 1 for ParcelFileDescriptor decoder, other for Bitmap passthrough)
     * @param dependency  the sampler used by types 0 and 1, or the bitmap cache used by the passthrough
     */
    public ImageDecoder2(int decoderType, Object dependency) {
        this.decoderType = decoderType;
        this.dependency = dependency;
    }

    @Override
    public final GifResource decode(Object input, int width, int height, DecodeOptions options) {
        try {
            switch (decoderType) {
                case 0:
                    {
                        ByteBuffer buffer = (ByteBuffer) input;
                        BitmapSampler sampler = (BitmapSampler) dependency;
                        ArrayList parsers = sampler.parsers;
                        ByteArrayPool arrayPool = sampler.arrayPool;
                        // Width, height and options pass straight to the sampler, and both sampler
                        // modes use the same DEFAULT_CALLBACKS.
                        return sampler.decode(new ImageSource.BufferSource(buffer, parsers, arrayPool), width, height, options, BitmapSampler.DEFAULT_CALLBACKS);
                    }
                case 1:
                    {
                        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) input;
                        BitmapSampler sampler = (BitmapSampler) dependency;
                        ArrayList parsers = sampler.parsers;
                        ByteArrayPool arrayPool = sampler.arrayPool;
                        return sampler.decode(new ImageSource.FileDescriptorSource(descriptor, parsers, arrayPool), width, height, options, BitmapSampler.DEFAULT_CALLBACKS);
                    }
                default:
                    {
                        // No decoding happens here: the held bitmap is wrapped as is, and width,
                        // height and options are ignored.
                        Bitmap bitmap = ((BitmapHolder) input).getBitmap();
                        return PooledBitmapResource.obtain((BitmapCache) dependency, bitmap);
                    }
            }
        } catch (Throwable thrown) {
            // rethrow never returns, so the original throwable, checked or not, leaves decode
            // unwrapped; the throw keyword only ends the method.
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean handles(Object source, DecodeOptions options) {
        switch (decoderType) {
            case 0:
                {
                    ByteBuffer buffer = (ByteBuffer) source;
                    // The cast rejects a wrong source type with ClassCastException; any ByteBuffer
                    // is accepted.
                    return true;
                }
            case 1:
                {
                    ParcelFileDescriptor descriptor = (ParcelFileDescriptor) source;
                    // The manufacturer match ignores case, and the limit 536870912 equals 512 ×
                    // 1024 × 1024 bytes; a robolectric fingerprint rejects descriptors on every
                    // device.
                    String manufacturer = Build.MANUFACTURER;
                    // On these devices only descriptors up to 512 MB are handled.
                    return (!"HUAWEI".equalsIgnoreCase(manufacturer) && !"HONOR".equalsIgnoreCase(manufacturer)
                            || descriptor.getStatSize() <= 536870912L) && !"robolectric".equals(Build.FINGERPRINT);
                }
            default:
                {
                    BitmapHolder holder = (BitmapHolder) source;
                    return true;
                }
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast does not check anything and the throwable
        // propagates unchanged.
        throw (T) thrown;
    }
}
