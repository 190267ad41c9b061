/*
 * Static helpers for several unrelated tasks: building error-report maps from request records,
 * filling two-level Huffman lookup tables, reading assets and system properties, reflective method
 * calls, expiry checks, and settings and remote-config lookups. A Glide transformation also turns
 * GIF drawables into byte resources. The only shared state is opacityMode, which loadOpacityMode
 * writes from remote config. The instance callbacks other than transform have empty bodies.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.framework.common.ExceptionCode;
import com.hihonor.framework.common.IoUtils;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.StringUtils;
import com.hihonor.framework.common.hianalytics.LinkedHashMapPack;
import com.calrorix.sms.links.LinkSpec;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.util.ByteBufferUtil;

public class SmsUtils implements ViewCallback, Transformer, AnimatorCallback {
    /**
     * Set by loadOpacityMode; it is 0 until then, and also whenever the config JSON lacks the key.
     */
    public static int opacityMode = 0;

    /**
     * Builds an ordered map of report fields. When the record carries an IOException, the error
     * code, simple class name and anonymized message come from it. Otherwise the record's stored
     * code and exception name are used, and no message key is added.
     */
    public static LinkedHashMap buildErrorReport(RequestRecord requestRecord) {
        LinkedHashMapPack linkedHashMapPack = new LinkedHashMapPack();
        IOException iOException = requestRecord.exception;
        if (iOException != null) {
            linkedHashMapPack.put("error_code", ExceptionCode.getErrorCodeFromException(iOException));
            linkedHashMapPack.put("exception_name", iOException.getClass().getSimpleName());
            linkedHashMapPack.put("message", StringUtils.anonymizeMessage(iOException.getMessage()));
        } else {
            linkedHashMapPack.put("error_code", requestRecord.errorCode);
            linkedHashMapPack.put("exception_name", requestRecord.exceptionName);
        }
        try {
            // Only the host part of the URL is reported; a malformed URL is logged and the domain
            // key left out, while the timing fields are still added.
            linkedHashMapPack.put("domain", new URL(requestRecord.url).getHost());
        } catch (MalformedURLException e) {
            Logger.w("HaReportHelper", "report host MalformedURLException", e);
        }
        linkedHashMapPack.put("req_start_time", requestRecord.requestStartTime);
        linkedHashMapPack.put("req_end_time", requestRecord.requestEndTime);
        linkedHashMapPack.put("req_total_time", requestRecord.requestTotalTime);
        return linkedHashMapPack.getAll();
    }

    // Builds a two-level Huffman lookup table: root entries for codes up to rootBits long,
    // longer codes go into sub-tables referenced from the root table.
    public static void buildHuffmanTable(int rootOffset, int rootBits, int codeLengthsSize, int[] table, int[] codeLengths) {
        // sorted receives the coded symbols ordered by code length, then by symbol number; count
        // and offset are indexed by length, so every code length must be below 16.
        int[] sorted = new int[codeLengthsSize];
        int[] count = new int[16];
        int[] offset = new int[16];
        int key = 0;
        for (int symbol = 0; symbol < codeLengthsSize; symbol++) {
            count[codeLengths[symbol]]++;
        }
        // offset[len] becomes the first slot in sorted for length len; counts {1:1, 2:1, 3:2} give
        // offsets 0, 1 and 2 for lengths 1, 2 and 3. Symbols of length 0 get no slot.
        offset[1] = 0;
        for (int len = 1; len < 15; len++) {
            offset[len + 1] = offset[len] + count[len];
        }
        for (int symbol = 0; symbol < codeLengthsSize; symbol++) {
            int length = codeLengths[symbol];
            if (length != 0) {
                sorted[offset[length]++] = symbol;
            }
        }
        int tableSize = 1 << rootBits;
        // After placement, offset[15] equals the number of symbols with a nonzero length. With
        // exactly one, every root entry holds that symbol with a length field of 0.
        if (offset[15] == 1) {
            for (int index = 0; index < tableSize; index++) {
                table[rootOffset + index] = sorted[0];
            }
            return;
        }
        // key is the current code bit-reversed, which is its index in the table; rootStep equals 2
        // to the power len while the root table is filled.
        int step = 2;
        int rootStep = 2;
        int symbol = 0;
        int len = 1;
        while (len <= rootBits) {
            while (count[len] > 0) {
                int base = rootOffset + key;
                int nextSymbol = symbol + 1;
                int entry = len << 16 | sorted[symbol];
                int index = tableSize;
                do {
                    // A code of length len leaves rootBits - len bits free, so its entry fills
                    // 2^(rootBits - len) slots spaced 2^len apart. With rootBits 2, a 1-bit code
                    // at key 0 fills slots 0 and 2.
                    index -= rootStep;
                    table[base + index] = entry;
                } while (index > 0);
                int bit;
                // Bit-reversed increment: the high set bits are cleared and the next lower zero
                // bit is set. At len 2, key 0 becomes 2, the reverse of 01.
                for (bit = 1 << len - 1; (key & bit) != 0; bit >>= 1) {}
                key = (key & bit - 1) + bit;
                count[len]--;
                symbol = nextSymbol;
            }
            len++;
            rootStep <<= 1;
        }
        // Codes longer than rootBits go into sub-tables placed after the root table. mask keeps
        // the low rootBits bits of key, which pick the root slot a sub-table hangs from, and low
        // remembers the last such slot.
        int mask = tableSize - 1;
        int subLen = rootBits + 1;
        int low = -1;
        int currentOffset = rootOffset;
        while (subLen <= 15) {
            while (count[subLen] > 0) {
                int keyLow = key & mask;
                if (keyLow != low) {
                    // currentOffset moves past the previous table, which is the root table the
                    // first time.
                    currentOffset += tableSize;
                    // Sizes the new sub-table: starting from 2^(subLen - rootBits) slots, each
                    // length's codes are subtracted and the rest doubled per extra bit until the
                    // codes fill the space. That yields the smallest width that holds the codes
                    // sharing this root prefix.
                    int left = 1 << subLen - rootBits;
                    int bitLen = subLen;
                    while (bitLen < 15) {
                        int remaining = left - count[bitLen];
                        if (remaining <= 0) {
                            break;
                        }
                        bitLen++;
                        left = remaining << 1;
                    }
                    int tableBits = bitLen - rootBits;
                    tableSize = 1 << tableBits;
                    // The root slot stores the total bit count (rootBits + tableBits) in the high
                    // 16 bits and, in the low bits, the sub-table's distance from that root slot.
                    table[rootOffset + keyLow] = tableBits + rootBits << 16 | currentOffset - rootOffset - keyLow;
                } else {
                    keyLow = low;
                }
                // key >> rootBits is the index inside the sub-table; entries there record only the
                // length beyond the root bits.
                int base = currentOffset + (key >> rootBits);
                int nextSymbol = symbol + 1;
                int entry = subLen - rootBits << 16 | sorted[symbol];
                int index = tableSize;
                do {
                    index -= step;
                    table[base + index] = entry;
                } while (index > 0);
                int bit;
                for (bit = 1 << subLen - 1; (key & bit) != 0; bit >>= 1) {}
                key = (key & bit - 1) + bit;
                count[subLen]--;
                low = keyLow;
                symbol = nextSymbol;
            }
            subLen++;
            step <<= 1;
        }
    }

    /**
     * Reads a whole asset as UTF-8 text in 8 KB chunks. A null or empty name returns "" without
     * opening anything. Any IOException, a missing asset included, is logged and also gives "", so
     * callers cannot tell a missing file from an empty one.
     */
    public static String readAssetText(Context context, String assetName) {
        if (TextUtils.isEmpty(assetName)) {
            return "";
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            return new String(byteArrayOutputStream.toByteArray(), "UTF-8");
        } catch (IOException unused) {
            Logger.w("tb", "local config file is not exist.filename is {%s}", assetName);
            return "";
        } finally {
            // Both streams are closed on every path, after the return value has been built.
            IoUtils.closeSecure(byteArrayOutputStream);
            IoUtils.closeSecure(inputStream);
        }
    }

    /**
     * Returns the Java class behind a Kotlin class reference, mapping primitive types to their
     * wrappers, such as int to Integer and void to Void; other classes come back unchanged. A
     * KClass that is not a ClassBasedDeclarationContainer makes the cast throw ClassCastException.
     */
    public static final Class toJavaClass(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        Class classType = ((kotlin.jvm.internal.ClassBasedDeclarationContainer) kClass).getJClass();
        if (classType.isPrimitive()) {
            String name = classType.getName();
            switch (name) {
                case "void":
                    classType = Void.class;
                    break;
                case "long":
                    classType = Long.class;
                    break;
                case "int":
                    classType = Integer.class;
                    break;
                case "short":
                    classType = Short.class;
                    break;
                case "byte":
                    classType = Byte.class;
                    break;
                case "double":
                    classType = Double.class;
                    break;
                case "float":
                    classType = Float.class;
                    break;
                case "boolean":
                    classType = Boolean.class;
                    break;
                case "char":
                    classType = Character.class;
                    break;
            }
        }
        return classType;
    }

    // Returns the last element of the progression start..end with the given step.
    public static final int alignToStep(int start, int end, int step) {
        // For a positive step, end is lowered by ((end mod step) - (start mod step)) mod step.
        // Start 1, end 10, step 4 gives (2 - 1) mod 4 = 1, so 9. When start is not below end, end
        // is returned as is.
        if (step > 0) {
            if (start < end) {
                int endRem = end % step;
                // Java's % keeps the dividend's sign, so negative remainders are shifted by step
                // into a true modulus; -3 % 4 = -3 becomes 1.
                int endMod = endRem < 0 ? endRem + step : endRem;
                int startRem = start % step;
                int diff = (endMod - (startRem < 0 ? startRem + step : startRem)) % step;
                end -= diff < 0 ? diff + step : diff;
            }
        } else {
            // A zero step throws. A negative step mirrors the positive case by raising end toward
            // start: start 10, end 1, step -4 gives (2 - 1) mod 4 = 1, so 2.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                int negStep = -step;
                int startRem = start % negStep;
                int startMod = startRem < 0 ? startRem + negStep : startRem;
                int endRem = end % negStep;
                int diff = (startMod - (endRem < 0 ? endRem + negStep : endRem)) % negStep;
                end += diff < 0 ? diff + negStep : diff;
            }
        }
        return end;
    }

    /**
     * Builds a US-locale pattern from java.text.DateFormat style numbers (0 full, 1 long, 2
     * medium, 3 short), with the date and time parts joined by a space. Styles 2 and 3 give "MMM
     * d, yyyy h:mm a". Full and long time styles share one pattern with the zone, and any other
     * style number throws IllegalArgumentException.
     */
    public static SimpleDateFormat createDateFormat(int dateStyle, int timeStyle) {
        String datePattern;
        StringBuilder sb = new StringBuilder();
        if (dateStyle == 0) {
            datePattern = "EEEE, MMMM d, yyyy";
        } else if (dateStyle == 1) {
            datePattern = "MMMM d, yyyy";
        } else if (dateStyle == 2) {
            datePattern = "MMM d, yyyy";
        } else {
            if (dateStyle != 3) {
                throw new IllegalArgumentException(TedActionDispatcher.concatPrefixed(dateStyle, "Unknown DateFormat style: "));
            }
            datePattern = "M/d/yy";
        }
        sb.append(datePattern);
        sb.append(" ");
        if (timeStyle == 0 || timeStyle == 1) {
            sb.append("h:mm:ss a z");
        } else if (timeStyle == 2) {
            sb.append("h:mm:ss a");
        } else {
            if (timeStyle != 3) {
                throw new IllegalArgumentException(TedActionDispatcher.concatPrefixed(timeStyle, "Unknown DateFormat style: "));
            }
            sb.append("h:mm a");
        }
        return new SimpleDateFormat(sb.toString(), Locale.US);
    }

    /**
     * Calls a possibly private instance method by name and exact parameter types, trying the
     * target's class and then each superclass. It returns the call's result, or null for a null
     * target or when no class in the chain gives a successful call.
     */
    public static Object invokeInstanceMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        if (target == null) {
            return null;
        }
        Class<?> cls = target.getClass();
        do {
            try {
                Method declaredMethod = cls.getDeclaredMethod(methodName, parameterTypes);
                declaredMethod.setAccessible(true);
                return declaredMethod.invoke(target, args);
            } catch (Exception e) {
                cls = cls.getSuperclass();
                if (cls == null) {
                    // Only the exception from the last class tried, at the top of the hierarchy,
                    // is logged.
                    ServiceRespMapper.logError("invokeInstanceMethod error:", e, Logger2.forTag("ReflectionUtils"));
                    return null;
                }
            }
        } while (cls != null);
        return null;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Checks whether a buffer looks like text. It copies at most the first 64 bytes without
     * consuming the source and decodes up to 16 UTF-8 code points from the copy. It rejects the
     * buffer on any control character that isn't whitespace, so tab and newline pass, and an empty
     * buffer counts as text.
     */
    public static final boolean isPrintableText(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        try {
            okio.Buffer buffer2 = new okio.Buffer();
            long byteCount = buffer.size();
            if (byteCount > 64) {
                byteCount = 64;
            }
            buffer.copyTo(buffer2, 0L, byteCount);
            for (int i = 0; i < 16 && !buffer2.exhausted(); i++) {
                int codePoint = buffer2.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException unused) {
            return false;
        }
    }

    /**
     * Reads the global setting intelligent_message_enabled, with -1 when it is absent; only the
     * value 1 means enabled. A null context or any exception from the lookup gives false.
     */
    public static boolean isSmartSmsPluginEnabled(Context context) {
        try {
            if (context == null) {
                Logger2.forTag("SmartSmsPluginSwitchUtil").info("isSmartSmsPluginEnabled context is null");
                return false;
            }
            int i = Settings.Global.getInt(context.getContentResolver(), "intelligent_message_enabled", -1);
            Logger2.forTag("SmartSmsPluginSwitchUtil").info("start sms state is " + i);
            return i == 1;
        } catch (Exception e) {
            Logger2.forTag("SmartSmsPluginSwitchUtil").error("isSmartSmsPluginEnabled error " + e.getMessage());
            return false;
        }
    }

    /**
     * Treats the argument as an absolute expiry time in epoch milliseconds. It counts as expired
     * when null or strictly before now, so an expiry equal to the current time is still valid.
     */
    public static boolean isSpExpired(Long l) {
        if (l == null) {
            Logger.v("tb", "Method isTimeExpire input param expireTime is null.");
            return true;
        }
        try {
            if (l.longValue() - System.currentTimeMillis() >= 0) {
                Logger.v("tb", "isSpExpire false.");
                return false;
            }
            Logger.v("tb", "isSpExpire true.");
            return true;
        } catch (NumberFormatException unused) {
            Logger.v("tb", "isSpExpire spValue NumberFormatException.");
            return true;
        }
    }

    /**
     * Like isSpExpired but with a margin of 300000 ms, five minutes. It returns false only when
     * the expiry is at least that far ahead, so one 4 minutes ahead already counts as expiring;
     * null also gives true.
     */
    public static boolean isExpiringSoon(Long l) {
        if (l == null) {
            Logger.v("tb", "Method isTimeWillExpire input param expireTime is null.");
            return true;
        }
        try {
            if (l.longValue() - (System.currentTimeMillis() + 300000) >= 0) {
                Logger.v("tb", "isSpExpire false.");
                return false;
            }
        } catch (NumberFormatException unused) {
            Logger.v("tb", "isSpExpire spValue NumberFormatException.");
        }
        return true;
    }

    public static void ignoreMessage(String message) {
    }

    public static void loadOpacityMode(boolean forceRefresh) {
        try {
            // While the app is in the foreground the refresh is skipped unless forceRefresh is
            // set.
            if (AppForegroundUtils.isAppInForeground(TedSdkLauncher.SdkRuntime.appContext) && !forceRefresh) {
                return;
            }
            RemoteConfigProcessor.getInstance().getClass();
            String remoteConfigValue = RemoteConfigProcessor.getRemoteConfigValue("msg_detail_input_opacity_mode");
            // An empty config leaves the previous mode in place, and JSON without the key sets 0.
            // Malformed JSON or any other failure is logged and leaves the mode unchanged.
            if (TextUtils.isEmpty(remoteConfigValue)) {
                return;
            }
            opacityMode = new JSONObject(remoteConfigValue).optInt("opacityMode", 0);
        } catch (Throwable th) {
            Logger2.forTag("MsgDetailOpacityModeConfig").info("get service message opacity mode error" + th.getMessage());
        }
    }

    @Override
    public void onViewBound(View view) {
    }

    /**
     * The cast to GifDrawable makes any other resource type throw ClassCastException; the decode
     * options are not consulted.
     */
    @Override
    public Resource transform(Resource resource, Options decodeOptions) {
        // The GIF's raw bytes come back as a byte array resource.
        return new BytesResource(ByteBufferUtil.toBytes(((GifDrawable) resource.get()).getBuffer()));
    }

    /**
     * Reads a JVM system property as a decimal long. An absent property, or one blocked by a
     * SecurityException, gives defaultValue. A value that doesn't parse or lies outside
     * minValue..maxValue throws IllegalStateException; otherwise the parsed value is returned.
     */
    public static final long getSystemLong(String name, long defaultValue, long minValue, long maxValue) {
        int systemPropsValue = SystemProps.value;
        String property = null;
        try {
            property = System.getProperty(name);
        } catch (SecurityException e) {
        }
        if (property != null) {
            kotlin.text.CharsKt.checkRadix(10);
            int length = property.length();
            Long parsed;
            parse: {
                invalid: {
                    if (length != 0) {
                        int index = 0;
                        char first = property.charAt(0);
                        // A first character below '0' may only be a sign; a lone sign or any other
                        // such character is invalid. Letters and other characters above '0' are
                        // rejected later by the digit check.
                        int cmp = Intrinsics.compare(first, 48);
                        // limit is the most negative value the accumulator may reach:
                        // -Long.MAX_VALUE for positive input, Long.MIN_VALUE after a minus sign.
                        long limit = -9223372036854775807L;
                        boolean isNegative = false;
                        if (cmp < 0) {
                            if (length == 1) {
                                break invalid;
                            }
                            if (first == '-') {
                                limit = Long.MIN_VALUE;
                                isNegative = true;
                                index = 1;
                            } else if (first == '+') {
                                index = 1;
                            } else {
                                break invalid;
                            }
                        }
                        // Digits are accumulated as a negative number so Long.MIN_VALUE fits.
                        long result = 0L;
                        // Starts at a preset bound. When the accumulator first passes it, the
                        // bound is recomputed as limit / 10 and checked again, and passing that
                        // bound means multiplying by 10 would overflow.
                        long limitBeforeMul = -256204778801521550L;
                        while (true) {
                            if (index >= length) {
                                // Positive input returns the negated accumulator, so "42"
                                // accumulates -42 and returns 42.
                                parsed = isNegative ? Long.valueOf(result) : Long.valueOf(-result);
                                break parse;
                            }
                            int digit = Character.digit((int) property.charAt(index), 10);
                            if (digit < 0) {
                                break;
                            }
                            if (result < limitBeforeMul) {
                                if (limitBeforeMul != -256204778801521550L) {
                                    break;
                                }
                                limitBeforeMul = limit / 10;
                                if (result < limitBeforeMul) {
                                    break;
                                }
                            }
                            long shifted = result * 10;
                            long digitValue = digit;
                            // Rejects a digit that would push past limit. "9223372036854775808"
                            // fails without a minus sign but parses as Long.MIN_VALUE with one.
                            if (shifted < limit + digitValue) {
                                break;
                            }
                            result = shifted - digitValue;
                            index++;
                        }
                    }
                }
                // Reached after an empty string, a bad character or an overflow, all of which end
                // in the IllegalStateException below.
                parsed = null;
            }
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + '\'').toString());
            }
            long parsedValue = parsed.longValue();
            // defaultValue is overwritten before the range check, but an out-of-range value throws
            // and is never returned.
            defaultValue = parsedValue;
            if (minValue > parsedValue || parsedValue > maxValue) {
                throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + parsedValue + '\'').toString());
            }
        }
        return defaultValue;
    }

    /**
     * Int variant of getSystemLong: mask bit 4 forces the minimum to 1, and bit 8 raises the
     * maximum to Integer.MAX_VALUE. Both bounds are ints, so any value that passes the range check
     * fits the final cast.
     */
    public static int getSystemInt(int defaultValue, int minValue, int maxValue, int mask, String name) {
        int resolvedMin = (mask & 4) != 0 ? 1 : minValue;
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return (int) getSystemLong(name, defaultValue, resolvedMin, maxValue);
    }

    @Override
    public void clearState() {
    }

    /**
     * Maps a link spec's single-bit option to an index: 1 to 0, 2 to 2, 4 to 1, 8 to 3 and 16 to
     * 4. Anything else, combined bits included, gives -1.
     */
    public static final int mapLinkOption(LinkSpec linkSpec) {
        Intrinsics.checkNotNullParameter(linkSpec, "<this>");
        int i = linkSpec.option;
        if (i != 1) {
            return i == 2 ? 2 : i == 4 ? 1 : i == 8 ? 3 : i == 16 ? 4 : -1;
        }
        return 0;
    }
}
