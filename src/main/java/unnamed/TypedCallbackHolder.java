/*
 * Serves several unrelated callback roles behind one integer type code: RxJava mapping, merging
 * window insets for a ViewPager, handling an OkHttp remote-config fetch, Glide bitmap encoding,
 * writing bind arguments, hex-style decoding through a lookup table, signing report requests, and
 * reporting IP-message events. Its only state is the type, payload and extra fields. A constructor
 * sets them once, and each method casts them to the role it expects, so a holder must be built by
 * the constructor that matches the method it will serve. The fetch path runs from onResponse or
 * onFailure into the tracker's attributes, the fetcher's database and preferences, and the
 * fetcher's listeners.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.hihonor.hm.remoteconfig.db.RemoteConfigDatabase;
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody;
import com.hihonor.hm.remoteconfig.entity.FailureInfo;
import com.hihonor.hm.remoteconfig.gson.FailureInfoDeserializer;
import com.hihonor.hm.remoteconfig.gson.ResponseBodyDeserializer;
import com.calrorix.sms.model.AimTpl;
import com.calrorix.sms.model.ExtendInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.functions.Function;
import okhttp3.Response;
import okhttp3.ResponseBody;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.BiFunction;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import okhttp3.Callback;
import com.google.gson.GsonBuilder;
import java.util.Collections;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * The type code picks the role an instance plays, and payload and extra are cast to match it.
 * Calling a method meant for another type fails with ClassCastException. Type 1 binds a
 * BiFunction to a first argument, 4 holds a HashMap, 6 holds a display value and a raw
 * value, 8 holds a request API and a key, 9 holds an AtomicReference and a Slot, 11 holds a string
 * and bind arguments, and 12 holds a ViewPager and a Rect.
 */
public final class TypedCallbackHolder implements Function, OnApplyWindowInsetsListener, Callback, FeedbackWritable, ResourceEncoder {
    /**
     * Selects the role. The apply method checks it; most other methods simply assume the matching
     * payload and extra.
     */
    public int type;
    /**
     * Its meaning depends on type, for example a BiFunction, a Rect, a label, a request API, a
     * tracker or a byte table.
     */
    public Object payload;
    /**
     * The second role-specific value, for example a bound argument, a ViewPager, bind arguments, a
     * key, a fetcher or a lookup table.
     */
    public Object extra;

    public TypedCallbackHolder(int type, Object payload, Object extra) {
        this.type = type;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Type 4 leaves payload null and gives extra a HashMap of initial capacity 16. Type 9 gets an
     * AtomicReference and a Slot. Every other type gets the two byte tables that decodeHex reads.
     */
    public TypedCallbackHolder(int type) {
        this.type = type;
        if (type != 4) {
            if (type != 9) {
                // A 16-entry table. Each entry's index becomes the value it decodes to.
                this.payload = new byte[]{(byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 97, (byte) 98, (byte) 99, (byte) 100, (byte) 101, (byte) 102};
                // Every slot starts at -1, so any index not filled below reads as negative, and
                // decodeHex rejects it.
                this.extra = new byte[128];
                for (int i = 0; i < ((byte[]) this.extra).length; i++) {
                    ((byte[]) this.extra)[i] = (byte) -1;
                }
                // Builds the inverse of payload: the slot named by payload[j] receives j, so
                // looking up a byte from payload gives back its position.
                for (int j = 0; j < ((byte[]) this.payload).length; j++) {
                    ((byte[]) this.extra)[((byte[]) this.payload)[j]] = (byte) j;
                }
                // Slots 65 to 70 are given the same values as slots 97 to 102, so each of those
                // pairs of indexes decodes to the same number.
                byte b = ((byte[]) this.extra)[97];
                ((byte[]) this.extra)[65] = b;
                ((byte[]) this.extra)[65] = b;
                b = ((byte[]) this.extra)[98];
                ((byte[]) this.extra)[66] = b;
                ((byte[]) this.extra)[66] = b;
                b = ((byte[]) this.extra)[99];
                ((byte[]) this.extra)[67] = b;
                ((byte[]) this.extra)[67] = b;
                b = ((byte[]) this.extra)[100];
                ((byte[]) this.extra)[68] = b;
                ((byte[]) this.extra)[68] = b;
                b = ((byte[]) this.extra)[101];
                ((byte[]) this.extra)[69] = b;
                ((byte[]) this.extra)[69] = b;
                byte b2 = ((byte[]) this.extra)[102];
                ((byte[]) this.extra)[70] = b2;
                ((byte[]) this.extra)[70] = b2;
                return;
            }
            this.payload = new AtomicReference();
            this.extra = new Slot();
            return;
        }
        this.extra = new HashMap(16);
    }

    /**
     * Builds the type 12 holder used by onApplyWindowInsets. Its single Rect is reused and
     * overwritten on every pass.
     */
    public TypedCallbackHolder(ViewPager viewPager) {
        this.type = 12;
        this.extra = viewPager;
        this.payload = new Rect();
    }

    /**
     * Builds a type 11 holder. getLabel returns the label, and writeTo binds the arguments.
     */
    public TypedCallbackHolder(String label, Object[] bindArgs) {
        this.type = 11;
        this.payload = label;
        this.extra = bindArgs;
    }

    /**
     * Type 8 holds the request API built against baseUrl. key is the key passed to
     * SignatureUtil.sign and returned by getKey.
     */
    public TypedCallbackHolder(String baseUrl, String key) {
        this.type = 8;
        this.extra = key;
        this.payload = RetrofitFactory.newRetrofit(HttpClientFactory.buildClient(), baseUrl).create(SignedRequestApi.class);
    }

    /**
     * Bind arguments stay null, so writeTo on this holder writes nothing.
     */
    public TypedCallbackHolder(String label) {
        this(label, (Object[]) null);
    }

    /**
     * Only the type is set, and payload and extra stay null.
     */
    public TypedCallbackHolder(int type, boolean ignored) {
        this.type = type;
    }

    /**
     * Reports a click event only when the JSON params come from the expected di_src and carry
     * non-empty tpl_id, rule_id, msg_id and msg_type, with msg_type parsing to 4. Each rejected
     * case is logged and returns. A non-numeric msg_type makes parseInt throw, and that error,
     * like any other, is caught below and passed to UpdateCallbacks.reportThrowable instead of
     * reaching the caller. traceId is passed where reportIpMessage passes its event name.
     */
    public static void handleIpCallback(String traceId, String pkgName, String params) {
        if (StringUtils2.isNullOrEmpty(pkgName)) {
            Logger2.get("AppDICallback").e("callbackIpMessage pkgName is null or empty.");
            return;
        }
        if (StringUtils2.isNullOrEmpty(params)) {
            Logger2.get("AppDICallback").e("callbackIpMessage params is null or empty.");
            return;
        }
        try {
            JSONObject obj = new JSONObject(params);
            String diSrc = obj.optString("di_src", "");
            if (!"com.hihonor.intelligent.message.DIApp".equals(diSrc)) {
                Logger2.get("AppDICallback").e("callbackIpMessage not report, It's not mine.");
                return;
            }
            String tplId = obj.optString("tpl_id", "");
            String ruleId = obj.optString("rule_id", "");
            String msgId = obj.optString("msg_id", "");
            String msgType = obj.optString("msg_type", "");
            if (tplId.isEmpty() || ruleId.isEmpty() || msgId.isEmpty() || msgType.isEmpty()) {
                Logger2.get("AppDICallback").e("callbackIpMessage not report, click: tplId:" + tplId + " ruleId:" + ruleId + " msgId:" + msgId + " msgType:" + msgType);
                return;
            }
            if (Integer.parseInt(msgType) != 4) {
                Logger2.get("AppDICallback").e("callbackIpMessage is not ip message");
                return;
            }
            // A null event from createAppEvent ends the call silently, with no log line.
            DiEvent diEvent = CommonUtils.createAppEvent(traceId, IpMessageHelper.buildBundle(msgId, ruleId, tplId, ""), pkgName, "");
            if (diEvent == null) {
                return;
            }
            Bundle bundle = diEvent.getBundle();
            StateEvent stateEvent = diEvent.getEvent();
            ExtendInfo extInfo = stateEvent.extendInfo;
            Logger2.get("AppDICallback").e("callbackIpMessage event = " + stateEvent.event + " result = " + stateEvent.result + " errorCode = " + stateEvent.errorCode + " clickId = " + extInfo.getClickId() + " packageName = " + extInfo.getAppPackageName() + " bundle = " + bundle);
            EventReporter.getInstance().report(stateEvent, bundle);
        } catch (Throwable t) {
            UpdateCallbacks.reportThrowable(t, new StringBuilder("static callbackIpMessage error "), Logger2.get("AppDICallback"));
        }
    }

    /**
     * Returns null for null or blank input. Otherwise it returns a type 6 holder whose payload is
     * the value for display and whose extra is the raw value.
     */
    public static TypedCallbackHolder fromUri(String uri) {
        if (uri == null) {
            return null;
        }
        String trimmed = uri.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        String redacted = trimmed;
        String raw;
        // A sip URI keeps its trimmed text as the raw value and is parsed for display. Any other
        // input is sanitized once for the raw value and then sanitized again below for display.
        if (trimmed.startsWith("sip")) {
            redacted = LogSanitizer.parseSipUri(trimmed);
            raw = trimmed;
        } else {
            raw = LogSanitizer.sanitize(trimmed);
        }
        // An empty display value is kept as it is instead of being sanitized.
        return new TypedCallbackHolder(6, !redacted.isEmpty() ? LogSanitizer.sanitize(redacted) : redacted, raw);
    }

    /**
     * Only newline, carriage return, tab and space count, so a form feed or a non-ASCII space is
     * treated as data.
     */
    public static boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    /**
     * data must be a Resource whose get() returns a BitmapDrawable. Its Bitmap is wrapped with
     * the BitmapPool held in payload and passed to the encoder held in extra.
     */
    @Override
    public final boolean encode(Object data, File file, Options options) {
        Resource resource = (Resource) data;
        DrawableResource2 bitmapResource = new DrawableResource2((BitmapPool) this.payload, ((BitmapDrawable) resource.get()).getBitmap());
        BitmapEncoder encoder = (BitmapEncoder) this.extra;
        return encoder.encode(bitmapResource, file, options);
    }

    /**
     * Type 1 applies the stored function to the bound extra and input. Other types map input through
     * extra and wrap the resulting source with a type 1 holder bound to input, so every emitted
     * value is combined with the original input.
     */
    @Override
    public final Object apply(Object input) {
        try {
            switch (this.type) {
                case 1:
                    return ((BiFunction) this.payload).apply(this.extra, input);
                default:
                    ObservableSource apply = (ObservableSource) ((Function) this.extra).apply(input);
                    // A null source from the mapper fails here with a NullPointerException
                    // carrying this message, instead of failing later inside the stream.
                    Objects.requireNonNull(apply, "The mapper returned a null ObservableSource");
                    return Observable.wrap(apply).map(new TypedCallbackHolder(1, (BiFunction) this.payload, input));
            }
        } catch (Throwable t) {
            // Both functions may throw checked exceptions, which apply cannot declare, so they are
            // rethrown unchanged.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(Options options) {
        // Tells Glide that the written file holds the transformed resource, whatever the options.
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public final String getLabel() {
        return (String) this.payload;
    }

    /**
     * If the parent's own dispatch consumes the insets, the children are never visited. Otherwise
     * the Rect starts at the parent's system window insets and keeps, for each side, the smallest
     * value any child leaves. Example: with a parent top of 80 and children leaving 80 and 0, the
     * top becomes 0. The result is the parent's insets with their system window insets replaced by
     * the Rect.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        WindowInsetsCompat newInsets = ViewCompat.onApplyWindowInsets(v, insets);
        if (newInsets.isConsumed()) {
            return newInsets;
        }
        Insets impl = newInsets.getSystemWindowInsets();
        Rect states = (Rect) this.payload;
        states.left = impl.left;
        states.top = impl.top;
        states.right = impl.right;
        states.bottom = impl.bottom;
        // Only the pager's direct children are visited.
        ViewGroup mViewPager = (ViewPager) extra;
        int childCount = mViewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mViewPager.getChildAt(i);
            // Each child receives the parent's insets as a whole, not whatever the previous child
            // left.
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(child, newInsets);
            Insets childImpl = childInsets.getSystemWindowInsets();
            states.left = Math.min(childImpl.left, states.left);
            states.top = Math.min(childImpl.top, states.top);
            states.right = Math.min(childImpl.right, states.right);
            states.bottom = Math.min(childImpl.bottom, states.bottom);
        }
        return newInsets.replaceSystemWindowInsets(states.left, states.top, states.right, states.bottom);
    }

    /**
     * Expects payload to be an AimTpl and extra the target package name. An empty package or a
     * template whose message type is not 4 is logged and skipped. Otherwise it builds and reports
     * the same kind of event as handleIpCallback, using the template's message id, rule and id,
     * with any throwable caught and reported.
     */
    public void reportIpMessage(String eventName, String openType) {
        final String pkgName = (String) extra;
        if (TextUtils.isEmpty(pkgName)) {
            Logger2.get("AppDICallback").e("callbackIpMessage  pkgName is empty");
            return;
        }
        final AimTpl tpl = (AimTpl) payload;
        if (tpl.getMsgType() != 4) {
            Logger2.get("AppDICallback").e("callbackIpMessage is not ip message");
            return;
        }
        try {
            DiEvent createAppDiEvent = CommonUtils.createAppEvent(eventName, IpMessageHelper.buildBundle(tpl.getMsgId(), tpl.getRule(), tpl.getId(), ""), pkgName, openType);
            if (createAppDiEvent == null) {
                return;
            }
            Bundle bundle = createAppDiEvent.getBundle();
            StateEvent stateEvent = createAppDiEvent.getEvent();
            ExtendInfo extInfo = stateEvent.extendInfo;
            Logger2.get("AppDICallback").e("callbackIpMessage event = " + stateEvent.event + " result = " + stateEvent.result + " errorCode = " + stateEvent.errorCode + " clickId = " + extInfo.getClickId() + " packageName = " + extInfo.getAppPackageName() + " bundle = " + bundle);
            EventReporter.getInstance().report(stateEvent, bundle);
        } catch (Throwable t) {
            UpdateCallbacks.reportThrowable(t, new StringBuilder("callbackIpMessage error "), Logger2.get("AppDICallback"));
        }
    }

    /**
     * Needs the byte tables from the int-only constructor, with extra as the 128-entry lookup
     * table. Each pair of table values makes one byte, high value first. Whitespace around and
     * between the two characters is skipped.
     */
    public final void decodeHex(String hex, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        byte[] out = new byte[36];
        int length;
        // ignore trailing whitespace
        for (length = hex.length(); length > 0 && isWhitespace(hex.charAt(length - 1)); length--) {
        }
        // i scans the input, and outPos counts the decoded bytes still waiting in out.
        int i = 0;
        int outPos = 0;
        while (i < length) {
            // skip whitespace before the high nibble
            for (; i < length && isWhitespace(hex.charAt(i)); i++) {
            }
            // The low character is searched for from just past the high one.
            int lowPos = i + 1;
            char highChar = hex.charAt(i);
            byte[] decodingTable = (byte[]) this.extra;
            byte high = decodingTable[highChar];
            // skip whitespace before the low nibble
            for (; lowPos < length && isWhitespace(hex.charAt(lowPos)); lowPos++) {
            }
            i = lowPos + 1;
            byte low = decodingTable[hex.charAt(lowPos)];
            // An unmapped character looks up -1, so the OR of the two values is negative whenever
            // either one is unmapped.
            if ((high | low) < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            // Example: table values 3 and 10 give (3 << 4) | 10 = 58.
            int next = outPos + 1;
            out[outPos] = (byte) ((high << 4) | low);
            // When the 36-byte buffer fills, it is written whole and refilled from position 0.
            if (next == 36) {
                byteArrayOutputStream.write(out);
                outPos = 0;
            } else {
                outPos = next;
            }
        }
        // Flushes the remainder. For example, 40 decoded bytes become one write of 36 and then one
        // write of 4.
        if (outPos > 0) {
            byteArrayOutputStream.write(out, 0, outPos);
        }
    }

    /**
     * Needs the type 8 constructor: extra is the signing key and payload the request API. The
     * header is read from ReportParams.cachedParams while holding the lock on ReportParams.class.
     * The signed map holds p2 and p5 from the header, plus recordtime and the joined contentSign
     * from the body. A missing field makes getString throw JSONException, which escapes through
     * sneakyThrow.
     */
    public final Observable buildSignedRequest(BaseRequest2 request) {
        try {
            JSONObject baseParams = ReportParams.baseParams;
            JSONObject header;
            synchronized (ReportParams.class) {
                header = ReportParams.cachedParams;
            }
            JSONObject body = request.getBody();
            HashMap signParams = new HashMap<>();
            signParams.put("p2", header.getString("p2"));
            signParams.put("p5", header.getString("p5"));
            signParams.put("recordtime", body.getString("recordtime"));
            JSONArray jsonArray_content_sign = body.getJSONArray("contentSign");
            // Entries are joined with "|": ["a","b","c"] gives "a|b|c", and an empty array gives
            // "". A JSON error while joining falls back to "".
            StringBuilder cs = new StringBuilder();
            String contentSign;
            try {
                for (int i = 0; i < jsonArray_content_sign.length(); i++) {
                    if (i > 0) {
                        cs.append("|");
                    }
                    cs.append(jsonArray_content_sign.getString(i));
                }
                contentSign = cs.toString();
            } catch (JSONException e2) {
                Logger2.get("SignatureUtil").log("Error: Failed to join JSONArray due to JSON issue.");
                contentSign = "";
            }
            signParams.put("contentSign", contentSign);
            String sessionKey = (String) extra;
            // The signature is written into the JSONObject returned by request.getBody(). That
            // body is then nested under "data", beside the shared header, in the string the API
            // sends.
            body.put("sign", SignatureUtil.sign(sessionKey, signParams));
            SignatureUtil.sign(sessionKey, signParams);
            JSONObject clientInfo = new JSONObject();
            clientInfo.put("data", body);
            clientInfo.put("header", header);
            return ((SignedRequestApi) payload).send(clientInfo.toString());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the signing key given to the type 8 constructor.
     */
    public final String getKey() {
        return (String) extra;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        FailureInfo failureInfo = new FailureInfo(-1, -1, "IO Exception, see Exception for details", iOException);
        int httpCode = failureInfo.getHttpCode();
        RemoteConfigTracker remoteConfigTracker = (RemoteConfigTracker) payload;
        remoteConfigTracker.attributes.put("fetch_config_net_status_code", String.valueOf(httpCode));
        StringBuilder stringBuilder = new StringBuilder("IO Exception: ");
        Exception exception = failureInfo.getException();
        remoteConfigTracker.setFetchErrorMessage(stringBuilder.append(exception != null ? AppUtils.INSTANCE.stackTraceString(exception) : (String) null).toString());
        remoteConfigTracker.reportAttributes();
        kotlin.jvm.functions.Function1 failureListener = ((RemoteConfigFetcher) extra).failureListener;
        if (failureListener != null) {
            failureListener.invoke(failureInfo);
        } else {
            RemoteConfigFetcher.logError("No available onFailureListener");
        }
    }

    /**
     * Expects payload to be the RemoteConfigTracker and extra the RemoteConfigFetcher. Each branch
     * sets failed and, on success, list and version. After the switch the response is closed and
     * the tracker reports its attributes. Only when failed is false is the request time saved and
     * the success listener called with list and version.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // This one timestamp is both recorded as end_req_time and, on success, saved as the
            // last request time.
            String currentTimeMillis = String.valueOf(System.currentTimeMillis());
            RemoteConfigTracker remoteConfigTracker = (RemoteConfigTracker) payload;
            ConcurrentHashMap<String, Object> attributes = remoteConfigTracker.attributes;
            attributes.put("end_req_time", currentTimeMillis);
            int code = response.code();
            attributes.put("fetch_config_net_status_code", String.valueOf(code));
            response.headers().toString();
            ResponseBody responseBody = response.body();
            String bodyText;
            // A missing body, or one whose text is null, becomes "{}".
            if (responseBody == null || (bodyText = responseBody.string()) == null) {
                bodyText = "{}";
            }
            // Defaults of an empty list and version -1. The 100429 branch keeps them when its
            // database or preferences read fails.
            List list = Collections.emptyList();
            int version = -1;
            boolean failed;
            RemoteConfigFetcher fetcher = (RemoteConfigFetcher) extra;
            kotlin.jvm.functions.Function1 failureListener;
            switch (code) {
                case 200:
                    Gson gson = new Gson();
                    GsonBuilder jsonConfig = gson.newBuilder();
                    jsonConfig.registerTypeAdapter(ConfigResponseBody.class, new ResponseBodyDeserializer());
                    Gson deGson = jsonConfig.create();
                    ConfigResponseBody parsed = null;
                    try {
                        parsed = deGson.fromJson(bodyText, ConfigResponseBody.class);
                    } catch (Exception e) {
                        // an unparsable body is reported below
                    }
                    // A parse exception is swallowed and leaves parsed null. The failure listener,
                    // if set, then gets a FailureInfo with codes -1, and the method returns at
                    // once.
                    if (parsed == null) {
                        failureListener = fetcher.failureListener;
                        if (failureListener != null) {
                            failureListener.invoke(new FailureInfo(-1, -1, "Failed to parse server response, see body for details", null));
                        }
                        return;
                    }
                    attributes.put("fetch_config_service_code", String.valueOf(parsed.getStatusCode()));
                    remoteConfigTracker.setFetchErrorMessage(parsed.getStatusMessage());
                    // Service status 0 is success. Old items are cleared before the new ones are
                    // inserted, and the returned version is saved as "cacheVersion". A failed
                    // clear or preferences write is only logged, and so is an SQLiteException from
                    // the insert, so failed is still false afterwards.
                    if (parsed.getStatusCode() == 0) {
                        list = parsed.getConfigItems();
                        version = parsed.getConfigVersion();
                        try {
                            try {
                                RemoteConfigDatabase database = (RemoteConfigDatabase) fetcher.dbManager.target;
                                database.getDatabase().clear();
                            } catch (Exception e) {
                                Log.e("RemoteConfigDbManager", "clear: Failed due to " + e.getMessage());
                            }
                            fetcher.dbManager.insertConfigItems(list);
                            int configVersion = parsed.getConfigVersion();
                            Context context = fetcher.context;
                            String prefsName = fetcher.prefsName;
                            try {
                                SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
                                editor.putInt("cacheVersion", configVersion);
                                editor.apply();
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } catch (SQLiteException sQLiteException) {
                            RemoteConfigFetcher.logError("Failed to update DB: " + sQLiteException);
                        }
                        failed = false;
                    } else {
                        // Any other service status is a failure that carries the HTTP code, the
                        // service code and the service message.
                        failureListener = fetcher.failureListener;
                        if (failureListener != null) {
                            failureListener.invoke(new FailureInfo(code, parsed.getStatusCode(), parsed.getStatusMessage(), null));
                        } else {
                            RemoteConfigFetcher.logError("No available onFailureListener");
                        }
                        failed = true;
                    }
                    break;

                // On 401 the body is parsed as a FailureInfo. If parsing throws, a fallback with
                // service code -1 is used. Either way the HTTP code is forced to 401 and the
                // result counts as failed.
                case 401:
                    Gson gson2 = new Gson();
                    GsonBuilder jsonConfig2 = gson2.newBuilder();
                    jsonConfig2.registerTypeAdapter(FailureInfo.class, new FailureInfoDeserializer());
                    Gson deGson2 = jsonConfig2.create();
                    FailureInfo parsed2;
                    try {
                        parsed2 = deGson2.fromJson(bodyText, FailureInfo.class);
                    } catch (Exception e) {
                        parsed2 = new FailureInfo(401, -1, "Auth invalid and failed to parse body, see body for details", null);
                    }
                    parsed2.setHttpCode(401);
                    attributes.put("fetch_config_service_code", String.valueOf(parsed2.getServiceCode()));
                    remoteConfigTracker.setFetchErrorMessage(parsed2.getMessage());
                    failureListener = fetcher.failureListener;
                    if (failureListener == null) {
                        RemoteConfigFetcher.logError("No available onFailureListener");
                        // without a failure listener the failure is only logged
                        failed = true;
                    } else {
                        failureListener.invoke(parsed2);
                        failed = true;
                    }
                    break;

                // Code 100429 counts as a success served from local data. The items come from the
                // database and the version from "cacheVersion" in preferences, defaulting to -1.
                // If the database read fails, list stays empty.
                case 100429:
                    attributes.put("fetch_config_net_status_code", String.valueOf(code));
                    remoteConfigTracker.setFetchErrorMessage(bodyText);
                    try {
                        Dispatcher dbManager = fetcher.dbManager;
                        try {
                            RemoteConfigDatabase database = (RemoteConfigDatabase) dbManager.target;
                            list = database.getDatabase().getAll();
                        } catch (Exception e) {
                            Log.e("RemoteConfigDbManager", "getAll: Failed due to " + e.getMessage());
                        }
                    } catch (Exception sQLiteException) {
                        RemoteConfigFetcher.logError("Error getting all configItems: " + sQLiteException.getMessage());
                    }
                    Context context = fetcher.context;
                    String prefsName0 = fetcher.prefsName;
                    try {
                        SharedPreferences mPreferences = context.getSharedPreferences(prefsName0, Context.MODE_PRIVATE);
                        int i = mPreferences.getInt("cacheVersion", -1);
                        version = i;
                    } catch (Exception e11) {
                        e11.getMessage();
                        version = -1;
                    }
                    failed = false;
                    break;

                default:
                    // Every other code is a failure whose FailureInfo uses the code as both HTTP
                    // and service code, with the raw body as its message.
                    attributes.put("fetch_config_net_status_code", String.valueOf(code));
                    remoteConfigTracker.setFetchErrorMessage(bodyText);
                    failureListener = fetcher.failureListener;
                    if (failureListener != null) {
                        failureListener.invoke(new FailureInfo(code, code, bodyText, null));
                    } else {
                        RemoteConfigFetcher.logError("No available onFailureListener");
                    }
                    failed = true;
                    break;
            }

            response.close();
            remoteConfigTracker.reportAttributes();
            if (failed) {
                return;
            }
            // Reached only on a success path, that is 200 with service status 0, or 100429.
            PrefsUtil.saveValue(fetcher.context, fetcher.configTag, "last-request-timestamp", Long.parseLong(currentTimeMillis));
            ReducingFunction successListener = fetcher.successListener;
            if (successListener != null) {
                successListener.invoke(list, version);
            } else {
                RemoteConfigFetcher.logError("No available OnSuccessListener");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void writeTo(ValueWriter statement) {
        Object[] bindArgs = (Object[]) this.extra;
        if (bindArgs == null) {
            return;
        }
        int length = bindArgs.length;
        for (int i = 0; i < length; i++) {
            Object arg = bindArgs[i];
            int position = i + 1;
            if (arg == null) {
                statement.writeInt(position);
            } else if (arg instanceof byte[]) {
                statement.writeByteArray((byte[]) arg, position);
            } else if (arg instanceof Float) {
                statement.writeDouble(position, (double) ((Float) arg).floatValue());
            } else if (arg instanceof Double) {
                statement.writeDouble(position, ((Double) arg).doubleValue());
            } else if (arg instanceof Long) {
                statement.writeLong(position, ((Long) arg).longValue());
            } else if (arg instanceof Integer) {
                statement.writeLong(position, (long) ((Integer) arg).intValue());
            } else if (arg instanceof Short) {
                statement.writeLong(position, (long) ((Short) arg).shortValue());
            } else if (arg instanceof Byte) {
                statement.writeLong(position, (long) ((Byte) arg).byteValue());
            } else if (arg instanceof String) {
                statement.writeString(position, (String) arg);
            } else if (arg instanceof Boolean) {
                statement.writeLong(position, ((Boolean) arg).booleanValue() ? 1L : 0L);
            } else {
                StringBuilder stringBuilder = new StringBuilder("Cannot bind ");
                stringBuilder.append(arg);
                stringBuilder.append(" at index ");
                stringBuilder.append(position);
                stringBuilder.append(" Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                throw new IllegalArgumentException(stringBuilder.toString());
            }
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as is. The RuntimeException return
        // type lets callers write throw sneakyThrow(t), which ends the branch for the compiler.
        throw (T) thrown;
    }
}
