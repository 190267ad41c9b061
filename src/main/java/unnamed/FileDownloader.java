/*
 * Bundles several callback roles in one class: an RxJava mapping function, an Observable source
 * that downloads a URL into a file, and three SDK callbacks that forward to static helpers. The
 * two untyped fields carry whatever each role needs, so which casts succeed depends on the role
 * the instance was built for. As a download source, subscribe blocks on the HTTP call, streams the
 * body into the file, emits 100 once the byte count matches the declared length, then completes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.calrorix.sms.model.EntitiesKt;
import com.calrorix.sms.model.TedMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.internal.connection.RealCall;
import io.reactivex.rxjava3.functions.Function;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.Dns;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Cancellable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FileDownloader implements Function, ObservableOnSubscribe, com.hihonor.adsdk.base.dialog.installnotify.b.d,
        com.hihonor.adsdk.base.i.c, com.hihonor.hianalytics.hnha.b3 {
    /**
     * Only read by the result callback, where it picks which static helper receives the result.
     */
    public final int kind;
    /**
     * Role-dependent payload: the URL string for downloads, the message for apply, or the helper's
     * owner object for the SDK callbacks.
     */
    public final Object first;
    /**
     * Second payload: the target File for downloads, the list of parsed scenes for apply, or the
     * listener, request or list handed to the helpers.
     */
    public final Object second;

    public FileDownloader(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void hnadsa(int code, long value, int extra) {
        // Passes the stored dialog object, the dismiss listener and the three callback values to a
        // static dialog helper.
        com.hihonor.adsdk.base.dialog.a.a((com.hihonor.adsdk.base.dialog.a) this.first,
                (PopupWindow.OnDismissListener) this.second, code, value, extra);
    }

    @Override
    public void hnadsa(com.hihonor.adsdk.base.i.j.b result) {
        // Kind 3 routes to one helper; every other value falls to the default helper, which takes
        // the same argument shapes.
        switch (this.kind) {
            case 3:
                com.hihonor.adsdk.base.f.d.b((com.hihonor.adsdk.base.f.d) this.first,
                        (com.hihonor.adsdk.base.f.a.b) this.second, result);
                break;
            default:
                com.hihonor.adsdk.base.f.l.e.b((com.hihonor.adsdk.base.f.l.e) this.first,
                        (com.hihonor.adsdk.base.f.a.b) this.second, result);
        }

    }

    @Override
    public Object apply(Object value) throws Exception {
        // Requires value to be a JsonObject and, when it has menus, second to be a non-empty list
        // whose first element is a ParsedScene; otherwise a cast or get(0) throws.
        JsonElement element = (JsonElement) value;
        JsonObject target = (JsonObject) element;
        RenderQueue result;
        // The message type is added before serializing so the filled JSON carries it; only the
        // first scene's params fill the placeholders.
        if (target.get("menus") != null) {
            target.addProperty("k_msg_type", ((TedMessage) this.first).getMsgType());
            result = RenderQueue.create(16, AppUtils2.fillParamPlaceholders(EntitiesKt.getGson().toJson(element),
                    ((ParsedScene) ((ArrayList) this.second).get(0)).params));
        } else {
            // Without menus the shared cached value is returned and no new queue is built.
            result = TedButtonConstants.stringCache;
        }

        return result;
    }

    @Override
    public Object a() {
        // Delegates to a static helper with the stored owner and list.
        return com.hihonor.hianalytics.hnha.y.k((com.hihonor.hianalytics.hnha.y) this.first, (List) this.second);
    }

    public void subscribe(ObservableEmitter emitter) {
        String url = (String) this.first;
        File file = (File) this.second;
        boolean downloaded = false;

        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.dns(Dns.SYSTEM);
            Call call = new OkHttpClient(clientBuilder).newCall(request);
            RealCall realCall = (RealCall) call;
            // disposing the emitter cancels the running call
            Cancellable cancelAction = () -> realCall.cancel();
            emitter.setCancellable(cancelAction);
            // Blocks the subscribing thread; a cancel from disposal makes this call or a later
            // read throw, which lands in the outer catch.
            Response response = call.execute();

            try {
                // Any status other than 200, including other 2xx codes, is reported as an error
                // and nothing is written to the file.
                if (response.code() != 200) {
                    emitter.onError(new ErrorCodeException(response.code(), response.message()));
                } else {
                    ResponseBody body = response.body();
                    if (body == null) {
                        emitter.onError(new ErrorCodeException(response.code(), "Body is null."));
                    } else {
                        // Can be -1 when the length is unknown; then total never matches and no
                        // progress value is emitted.
                        long contentLength = body.contentLength();
                        BufferedSource source = body.source();

                        try {
                            BufferedSink sink = Okio.buffer(Okio.sink(file));

                            try {
                                // Reads go straight into the sink's own buffer, up to 8192 bytes
                                // at a time, and emit pushes those bytes on to the file without an
                                // extra copy.
                                Buffer buffer = sink.getBuffer();
                                long total = 0L;
                                while (true) {
                                    long read = source.read(buffer, 8192L);
                                    if (read == -1L) {
                                        break;
                                    }

                                    sink.emit();
                                    total += read;
                                    // Progress is only reported at the end: with length 20000 and
                                    // full reads, totals run 8192, 16384, 20000, and 100 is
                                    // emitted once, on the third read.
                                    if (total == contentLength) {
                                        Integer progress = 100;
                                        if (!emitter.isDisposed()) {
                                            emitter.onNext(progress);
                                        }
                                    }
                                }

                                sink.flush();
                            } catch (Throwable sinkError) {
                                // These nested catches close the sink, then the source, then the
                                // response on failure, attaching close failures as suppressed
                                // before rethrowing.
                                try {
                                    sink.close();
                                } catch (Throwable closeError) {
                                    sinkError.addSuppressed(closeError);
                                }
                                throw sinkError;
                            }

                            sink.close();
                        } catch (Throwable writeError) {
                            if (source != null) {
                                try {
                                    source.close();
                                } catch (Throwable closeError) {
                                    writeError.addSuppressed(closeError);
                                }
                            }
                            throw writeError;
                        }

                        source.close();
                        // Set only after the body was fully copied and both streams closed.
                        downloaded = true;
                    }
                }
            } catch (Throwable responseError) {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable closeError) {
                        responseError.addSuppressed(closeError);
                    }
                }
                throw responseError;
            }

            response.close();
        } catch (Exception error) {
            // Failures are logged with the file name; the error reaches the emitter only while it
            // is still subscribed, so a cancelled download ends without an error event.
            Logger2.of("TedHttpLoader").error(file.getName() + " download error:" + error);
            if (!emitter.isDisposed()) {
                emitter.onError(error);
            }
            return;
        }

        // Non-200 and null-body responses leave downloaded false, so onComplete is skipped after
        // their onError.
        if (downloaded && !emitter.isDisposed() && !emitter.isDisposed()) {
            emitter.onComplete();
        }

    }
}
