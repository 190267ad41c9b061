/*
 * Creates a temporary font file in the app cache directory and fills it from an input stream or a
 * raw resource. The file-creation and copy helpers report failure with null or false instead of
 * throwing. closeQuietly swallows close errors for both paths. The nested helper forwards
 * file-descriptor opening to a ContentResolver with a cancellation signal.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Internal helper class for Typeface related operations on older platforms.
 */
public final class TypefaceCompatUtil {

    /**
     * 创建字库文件
     *
     * @param context 上下文
     * @return 字库文件
     */
    public static File createTempFontFile(final Context context) {
        final File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // The process and thread ids in the prefix keep concurrent callers apart; a name looks
        // like ".font<pid>-<tid>-0".
        final String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        // Tries up to 100 suffixes and gives up with null if each name already exists or cannot be
        // created.
        for (int index = 0; index < 100; ++index) {
            final File file = new File(cacheDir, prefix + index);
            try {
                // createNewFile creates the file only if absent and reports false when it already
                // exists, so a returned file is newly made by this call.
                final boolean isNewFile = file.createNewFile();
                if (isNewFile) {
                    return file;
                }
            } catch (final IOException ignored) {
            }
        }
        return null;
    }

    /**
     * 将输入流内容写入文件，成功返回true
     */
    public static boolean copyToFile(final File file, final InputStream inputStream) {
        // Allows disk writes under StrictMode on this thread for the copy; the previous policy is
        // restored in finally on every path.
        final StrictMode.ThreadPolicy prevPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        try {
            // Opens without append, so any earlier content of the file is replaced.
            outputStream = new FileOutputStream(file, false);
            final byte[] buffer = new byte[1024];
            int readLen;
            // Copies in 1 KB chunks until read signals end of stream with -1.
            while ((readLen = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLen);
            }
            return true;
        } catch (final IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            // Only the output stream is closed here; the input stream stays owned by the caller,
            // as in copyRawResource.
            closeQuietly(outputStream);
            StrictMode.setThreadPolicy(prevPolicy);
        }
    }

    /**
     * 将原始资源内容写入文件，成功返回true
     */
    public static boolean copyRawResource(final File file, final Resources resources, final int resId) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resId);
            // The resource stream is closed in finally whether the copy succeeds, fails or throws.
            return copyToFile(file, inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * closeQuietly
     *
     * @param closeable 关闭对象
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are ignored, so callers in finally blocks are never interrupted
                // by them.
                closeable.close();
            } catch (final IOException e) {
            }
        }
    }

    /**
     * 通过ContentResolver打开文件描述符.
     */
    public static final class ContentResolverHelper {

        /**
         * openFileDescriptor
         *
         * @param resolver       ContentResolver
         * @param uri            Uri
         * @param mode           String
         * @param cancellationSignal CancellationSignal
         * @return ParcelFileDescriptor
         */
        public static ParcelFileDescriptor openFileDescriptor(
            final ContentResolver resolver, final Uri uri, final String mode, final CancellationSignal cancellationSignal)
                throws FileNotFoundException {
            // The signal lets a caller cancel the open while it is in progress.
            return resolver.openFileDescriptor(uri, mode, cancellationSignal);
        }
    }
}
