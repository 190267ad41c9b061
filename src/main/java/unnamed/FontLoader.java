/*
 * Fetches a font family through the platform font provider and turns it into a Typeface, keeping
 * successful results by id in a small LRU cache. fetchTypeface returns a FontResult that holds
 * either a typeface with code 0 or a null typeface with a status code. The class also holds shared
 * static state: a background executor, a lock object and a map from string keys to lists of result
 * consumers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import androidx.collection.LruCache;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;

public final class FontLoader {
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final ArrayMapLite<String, ArrayList<ValueConsumer<FontResult>>> pendingRequests;
    public static final LruCache<String, Typeface> typefaceCache;

    /**
     * Outcome of a fetch: a typeface with code 0, or a null typeface with the given code.
     */
    public static final class FontResult {
        public final int resultCode;
        public final Typeface typeface;

        public FontResult(int result) {
            this.typeface = null;
            this.resultCode = result;
        }

        @SuppressLint({"WrongConstant"})
        public FontResult(Typeface typeface2) {
            this.typeface = typeface2;
            this.resultCode = 0;
        }
    }

    static {
        // Default LruCache sizing counts entries, so at most 16 typefaces stay cached.
        LruCache<String, Typeface> lruCache = new LruCache<>(16);
        typefaceCache = lruCache;
        ThreadFactoryConfig config = new ThreadFactoryConfig();
        config.namePrefix = "fonts-androidx";
        config.priority = 10;
        // With no core threads, a maximum of one and an unbounded queue, at most one worker runs
        // and tasks execute one at a time in order. The idle worker exits after ten seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), config);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new ArrayMapLite<>();
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * A cache hit returns at once without querying the provider. cacheAttempt is only passed
     * through to typeface creation.
     */
    public static FontResult fetchTypeface(String id, Context context, FontRequest request, int cacheAttempt) {
        Typeface existingTypeface = typefaceCache.get(id);
        if (existingTypeface != null) {
            return new FontResult(existingTypeface);
        }
        try {
            FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
            int statusCode = result.getStatusCode();
            // Starts as the generic failure code, and status 0 overwrites it by scanning the
            // entries. For example, codes [0, 2, -1] give 2, [0, -5] keep -3, and [0, 0] give 0.
            int finalResultCode = -3;
            if (statusCode == 0) {
                FontInfo[] entries = (FontInfo[]) result.getFonts();
                if (entries != null && entries.length != 0) {
                    int length = entries.length;
                    int loop = 0;
                    // the first entry with a non-zero code decides; negative codes map to -3
                    while (true) {
                        if (loop >= length) {
                            finalResultCode = 0;
                            break;
                        }
                        FontInfo entry = entries[loop];
                        int code = entry.getResultCode();
                        if (code != 0) {
                            if (code >= 0) {
                                finalResultCode = code;
                            }
                            break;
                        } else {
                            loop++;
                        }
                    }
                } else {
                    // A successful status with a null or empty font list reports code 1.
                    finalResultCode = 1;
                }
                if (finalResultCode != 0) {
                    return new FontResult(finalResultCode);
                }
                // Reached only when every entry reported 0. A null typeface here is reported as
                // -3, and nothing is cached.
                Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, (FontInfo[]) result.getFonts(), cacheAttempt);
                if (typeface != null) {
                    typefaceCache.put(id, typeface);
                    return new FontResult(typeface);
                }
                return new FontResult(-3);
            } else if (statusCode != 1) {
                return new FontResult(-3);
            } else {
                return new FontResult(-2);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing provider package is reported as -1.
            return new FontResult(-1);
        }
    }
}
