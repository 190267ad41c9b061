package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;

import io.reactivex.rxjava3.functions.Function;

/**
 * Shared helpers: text checks, the colour map, request/DNS/SIM/exception monitor reports, asset
 * and buffer reads, scheme launches.
 */
public final class StringUtils2 implements Function<Object, Object> {
    /** number_color, menu_color and button_color, each merged with the palette (SmartSmsApp). */
    public static HashMap colorMap;

    /** As a mapper: kind 8 unwraps a RenderQueue result (the template or message a chain loaded). */
    public final int kind;

    public StringUtils2(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 8: a successful RenderQueue gives its result; a failed or empty one ends the chain with
     * an error, so the caller's error step runs. Any other value passes unchanged.
     */
    @Override
    public Object apply(Object value) {
        if (value instanceof RenderQueue) {
            RenderQueue<?> queue = (RenderQueue<?>) value;
            if (!queue.isSuccess() || queue.result == null) {
                throw new IllegalStateException("no result, code:" + queue.code + " type:" + queue.type);
            }
            return queue.result;
        }
        return value;
    }

    // ---- text ----

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }

    /** The items joined with commas: [1, 2, 3] gives "1,2,3". */
    public static String join(Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /** SHA-256 of the UTF-8 text as lower-case hex; the content hash IP messages carry (cHash). */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] out = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return Hex.encodeHex(out);
        } catch (Exception e) {
            Logger2.tag("StringUtils").error("hash error:" + e);
            return "";
        }
    }

    // ---- colour map ----

    public static int[] getColors(Resources resources, int[] ids) {
        int[] colors = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            colors[i] = resources.getColor(ids[i], null);
        }
        return colors;
    }

    /** Each colour mixed (xor) with the palette entry at its index, as 8 hex digits per colour. */
    public static String mergeColors(int[] colors, int[] palette) {
        StringBuilder sb = new StringBuilder(colors.length * 8);
        for (int i = 0; i < colors.length; i++) {
            int mixed = palette.length == 0 ? colors[i] : colors[i] ^ palette[i % palette.length];
            String hex = Integer.toHexString(mixed);
            for (int pad = hex.length(); pad < 8; pad++) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /** A digest (SHA-256, hex) of both word lists, in order. */
    public static String combine(int[] first, int[] second) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            ByteBuffer buffer = ByteBuffer.allocate((first.length + second.length) * 4);
            for (int v : first) {
                buffer.putInt(v);
            }
            for (int v : second) {
                buffer.putInt(v);
            }
            return Hex.encodeHex(digest.digest(buffer.array()));
        } catch (Exception e) {
            Logger2.tag("StringUtils").error("combine error:" + e);
            return "";
        }
    }

    // ---- monitor reports ----

    /**
     * One server request: path, result ("0" success, "1" failure), result code, message and the
     * elapsed milliseconds, as a request_monitor event.
     */
    public static void reportRequest(String path, String result, String code, String msg, String consumeTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventName", "request_monitor");
        map.put("url", path);
        map.put("result", result);
        map.put("code", code);
        map.put("msg", msg == null ? "" : msg);
        map.put("consumeTime", consumeTime);
        Logger2.tag("CommonReport").info("reportRequest " + path + " result:" + result + " code:" + code);
        Analytics.reportEvent("request_monitor", map);
    }

    /** One DNS lookup of the SDK's resolver: domain, resolved host, result "0" success or "1". */
    public static void reportResult(String domain, String host, String result) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventName", "dns_monitor");
        map.put("domain", domain);
        map.put("host", host);
        map.put("result", result);
        Analytics.reportEvent("dns_monitor", map);
    }

    /** A SIM change: "0" loaded, "1" absent. */
    public static void reportSimState(String state) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventName", "sim_state_monitor");
        map.put("simState", state);
        Analytics.reportEvent("sim_state_monitor", map);
    }

    /**
     * Logs an exception the plug-in caught at an entry point the host calls, and reports it as an
     * exception_monitor event (isSmsCrash "1" when it would have crashed the host).
     */
    public static void reportException(String where, Throwable t, boolean crash) {
        Logger2.tag("CommonReport").error("reportException: " + where + " " + t);
        try {
            LinkedHashMap<String, String> info = new LinkedHashMap<>();
            info.put("eventName", "exception_monitor");
            info.put("requestMethod", where);
            info.put("isSmsCrash", crash ? "1" : "0");
            info.put("exceptionMessage", t == null ? "" : String.valueOf(t.getMessage()));
            info.put("exceptionStackTrace", Log.getStackTraceString(t));
            Analytics.reportEventTo("884903010002", info, "900001145");
        } catch (Throwable e) {
            Logger2.logThrowable("reportException error: ", e, Logger2.tag("CommonReport"));
        }
    }

    public static void handleException(String where, Throwable t, boolean crash) {
        reportException(where, t, crash);
    }

    public static void logError(String where, Throwable t, boolean crash) {
        reportException(where, t, crash);
    }

    public static void logThrowable(String where, Throwable t, boolean crash) {
        reportException(where, t, crash);
    }

    public static void reportError(String where, Throwable t, boolean crash) {
        reportException(where, t, crash);
    }

    public static void reportCrash(String where, Throwable t) {
        reportException(where, t, true);
    }

    public static void recordException(String where, Throwable t) {
        reportException(where, t, false);
    }

    public static void reportThrowable(String where, Throwable t) {
        reportException(where, t, false);
    }

    /** Logs the exception with its stack trace. */
    public static void logException(Throwable t) {
        Logger2.tag("StringUtils").error("exception:", t);
    }

    // ---- reads and launches ----

    /** Copies bytes.length bytes from the buffer at position, leaving the buffer's position alone. */
    public static void readBytes(ByteBuffer buffer, int position, byte[] bytes) {
        ByteBuffer view = buffer.duplicate();
        view.position(position);
        view.get(bytes);
    }

    public static byte[] readAssetBytes(AssetManager assets, String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(in.available(), 1024));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    /** Opens a scheme URL (e.g. an Alipay mini program) in the app that handles it. */
    public static void openScheme(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            Logger2.tag("TedDoAction").error("openScheme: no context or url");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.tag("TedDoAction").error("no app for scheme:" + Uri.parse(url).getScheme());
        }
    }
}
